/*
 * Holds the state of one returned ad and turns lifecycle notifications from the rendering and
 * download code into listener callbacks, tracking-URL hits and event reports. Each notify method
 * reads or advances one of the AtomicInteger status fields, so a repeated notification fires its
 * callback and tracking once, and most of them stop early once closeStatus is non-zero. Getters
 * read SlotConfig and its material and appInfo with null-checked fallbacks. buttonText is computed
 * by initButtonText at construction and rewritten by the download and install notifications, which
 * push it to the registered AdEventListener set. notifyClose drains the runtime tasks and drops
 * all action listeners.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.multi.pack.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * <p>作用: 对一次返回的广告进行状态存储、事件上报、监听管理等。</p>
 */
public final class AdInstanceProxy extends YoDataProxy {
    // 广告类型
    public int adType;

    // 是否已经通知过展示：0=未触发 2=触发失败 3=触发成功
    public final AtomicInteger showStatus = new AtomicInteger(0);
    // 是否已经通知过关闭：0=未触发 3=触发成功
    public final AtomicInteger closeStatus = new AtomicInteger(0);
    // 是否已经通知过激励：0=未触发 3=触发成功
    public final AtomicInteger rewardStatus = new AtomicInteger(0);

    // 是否已经通知过点击：0=未触发 3=触发成功
    public final AtomicInteger clickStatus = new AtomicInteger(0);
    // 点击有效状态：0未触发 2触发无效 3触发有效
    public final AtomicInteger clickValidStatus = new AtomicInteger(0);

    // 是否已经通知过下载：0=未触发 1=下载中 2=下载失败 3=下载完成
    public final AtomicInteger downloadStatus = new AtomicInteger(0);
    // 是否已经通知过安装：0=未触发 1=安装中 2=安装失败 3=安装成功
    public final AtomicInteger installStatus = new AtomicInteger(0);
    // 是否已经通知过激活：0=未触发 3=触发成功
    public final AtomicInteger activeStatus = new AtomicInteger(0);
    // 是否已经通知过深链：0=未触发 1=触发中 2=触发失败 3=触发成功
    public final AtomicInteger deeplinkStatus = new AtomicInteger(0);

    // 广告回调包装类
    public AdListenerWrapper adListener;
    // 广告交互监听
    public CopyOnWriteArraySet<AdEventListener> actionCallbacks;
    // 广告切面监听
    public CopyOnWriteArraySet<DoneCallback> runtimeTasks;

    // 广告请求参数
    public AdParams adParams;
    // 广告数据
    public SlotConfig adData;
    // 请求序列号
    public String sessionId;
    // 按钮文案
    public String buttonText;
    // 创建时间
    public long createTime;

    // 展示时间
    public long showTime;
    // 点击类型
    public int clickX;
    // 第一次点击时间
    public long clickTime;
    // 点下X坐标
    public float downX;
    // 点下Y坐标
    public float upX;
    // 实际广告点击行为
    public int actionRealType;

    // 下载任务ID
    public int downloadTaskId;
    // 下载进度
    public int downloadProgress = -1;

    // 下载文件路径
    public String downloadFilePath;
    // 后台时间
    public long backgroundTime;
    // 后台状态：0=未触发后台 2=已触发进入后台 3=已触发返回
    public final AtomicInteger backgroundState = new AtomicInteger(0);
    // 视频播放器
    public YoMediaPlayer mediaPlayer;
    // 视频播放位置
    public int videoStartPosition = 0;
    // 视频播放时长
    public int videoDuration = 0;

    /**
     * Stamps createTime, which the bid report and the show event use as their reference time, then
     * resolves the initial button text. adType and adData must be assigned before initButtonText
     * runs, because it reads both.
     */
    public AdInstanceProxy(int adType, String sessionId, AdParams adParams, SlotConfig adData) {
        this.adType = adType;
        this.adParams = adParams;
        this.adData = adData;
        this.sessionId = sessionId;
        this.createTime = System.currentTimeMillis();
        initButtonText();
    }

    /**
     * Picks the call-to-action text from local state. Only target types 2 and 4 with action type 2
     * probe the device. An installed package gives progress 101 and the open label. A cached APK
     * gives 100 and the install label. A partial .temp file gives a random value in 50..79 and the
     * continue label. Otherwise progress is 0 and the .temp path is stored as the file path. After
     * that the text falls back to the material actionText, then to a fixed string chosen by
     * adType.
     */
    public final void initButtonText() {
        // A missing adData counts as target type 1, which skips the local download probing
        // entirely.
        int interactionType = adData != null ? adData.targetType : 1;
        if (interactionType == 2 || interactionType == 4) {
            int apkDownloadType = AdResponseParser.getActionType(this);
            if (apkDownloadType == 2) {
                int progressAndPath = 0;
                String packageName = AdResponseParser.getCoverUrl(this);
                String downloadUrl = null;
                if (adData != null && adData.material != null) downloadUrl = adData.material.downloadUrl;

                Pair<Integer, String> progressInfo;
                // The package name comes from AdResponseParser.getCoverUrl. An installed package
                // takes precedence over any cached file, so an installed app reads as "open" even
                // when its APK is still cached.
                if (packageName != null && !TextUtils.isEmpty(packageName) &&
                        IntentLauncher.isPackageInstalled(ContextUtil.getContext(), packageName)) {
                    progressInfo = new Pair<>(101, "");
                } else {
                    // The cache path is derived from the download URL. A finished file sits at the
                    // path itself, while an unfinished one carries the .temp suffix checked next.
                    String apkPath = ApkCacheUtil.getCachePath(ContextUtil.getContext(), downloadUrl);
                    if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
                        progressInfo = new Pair<>(100, apkPath);
                    } else if (new File(apkPath + ".temp").exists()) {
                        // Math.random() lies in [0,1), so the shown progress lands in 50..79; for
                        // example 0.5 gives 50 + 15 = 65.
                        progressInfo = new Pair<>(50 + (int) (Math.random() * 30), "");
                    } else {
                        progressInfo = new Pair<>(0, apkPath + ".temp");
                    }
                }

                // One value drives both downloadProgress and the label choice below. 101 stays
                // above 100 so an installed app can be told apart from a finished download.
                downloadProgress = progressAndPath = progressInfo.first;
                downloadFilePath = progressInfo.second;
                if (progressAndPath > 100) {
                    buttonText = ResourceHelper.getString(R.string.yo_open);
                } else if (progressAndPath == 100) {
                    buttonText = ResourceHelper.getString(R.string.yo_install);
                } else if (progressAndPath > 0) {
                    buttonText = ResourceHelper.getString(R.string.yo_download_continue);
                }
                // At progress 0 none of the branches above set a label, so the plain download text
                // applies.
                if (TextUtils.isEmpty(buttonText)) {
                    buttonText = ResourceHelper.getString(R.string.yo_download);
                }
            }
        }
        // Reached for non-download ads, or when the resource strings above came back empty.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = adData != null && adData.material != null ? adData.material.actionText : null;
        }
        if (TextUtils.isEmpty(buttonText)) {
            // Ad types 1, 3 and 4 get the longer jump prompt; every other type gets the short view
            // prompt.
            buttonText = adType != 1 && adType != 4 && adType != 3 ? "立即查看" : "点击前往三方应用或查看详情页";
        }
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final int getAdType() {
        return adType;
    }

    @Override
    public final int getAdStyle() {
        // Passes 0 as the default style when the parser finds none.
        return AdResponseParser.getAdTypeWithDefault(this, 0);
    }

    @Override
    public final int getAdNativeStyle() {
        // -1 marks that no request parameters were supplied.
        return adParams != null ? adParams.getNativeType() : -1;
    }

    @Override
    public final int getMaterialType() {
        // Without material the type defaults to 1.
        return adData != null && adData.material != null ? adData.material.materialType : 1;
    }

    @Override
    public final String getVideoUrl() {
        return AdResponseParser.getAdAppName(this);
    }

    @Override
    public final String getImageUrl() {
        return AdResponseParser.getVideoUrl(this);
    }

    @Override
    public final int getInteractionType() {
        return adData != null ? adData.interactionType : 0;
    }

    @Override
    public final int getSlidePx() {
        return adData != null ? adData.slidePx : 0;
    }

    @Override
    public final int getInteractionLimitCount() {
        // A global switch in AdSdkManager forces the limit to 0 before adData is consulted.
        if (AdSdkManager.SingletonHolder.INSTANCE.isAdvanceInteractionDisabled()) return 0;
        return adData != null ? adData.interactionLimitCount : 0;
    }

    @Override
    public final int getClickScope() {
        return adData != null && adData.material != null ? adData.material.clickScope : 0;
    }

    @Override
    public final String getTitle() {
        return adData != null && adData.material != null ? adData.material.title : null;
    }

    @Override
    public final String getDescription() {
        return adData != null && adData.material != null ? adData.material.description : null;
    }

    @Override
    public final String getButtonText() {
        return this.buttonText;
    }

    @Override
    public final String getProductIconUrl() {
        return adData != null && adData.material != null ? adData.material.iconUrl : null;
    }

    @Override
    public final long getSkipDealy() {
        return adData != null && adData.material != null ? adData.material.skipDelay : 0;
    }

    @Override
    public final int getTouchRate() {
        return adData != null ? adData.touchRate : 0;
    }

    @Override
    public final long getClickDelay() {
        return adData != null ? adData.clickDelay : 0;
    }

    @Override
    public final int getTargetType() {
        // Defaults to 1, the same fallback initButtonText uses, so both agree when adData is
        // missing.
        return this.adData != null ? adData.targetType : 1;
    }

    @Override
    public final int getTargetLandType() {
        return this.adData != null ? adData.targetLandType : 1;
    }

    @Override
    public final int getTargetDownloadType() {
        return AdResponseParser.getActionType(this);
    }

    @Override
    public final int getTargetDownloadLocalType() {
        return AdResponseParser.getVideoDuration(this);
    }

    @Override
    public final String getTargetLandPageUrl() {
        return adData != null && adData.material != null ? adData.material.landPageUrl : null;
    }

    @Override
    public final String getTargetQuickLink() {
        return adData != null && adData.material != null ? adData.material.quickLink : null;
    }

    @Override
    public final String getWechatAppId() {
        // Without adData the app id falls back to the one configured globally in AdSdkManager,
        // while the other WeChat fields become null.
        return adData != null ? adData.wechatAppId : AdSdkManager.SingletonHolder.INSTANCE.getWechatAppId();
    }

    @Override
    public final String getWechatSourceId() {
        return adData != null ? adData.wechatSourceId : null;
    }

    @Override
    public final String getWechatPath() {
        return adData != null ? adData.wechatPath : null;
    }

    @Override
    public final String getWechatExtData() {
        return adData != null ? adData.wechatExtData : null;
    }

    @Override
    public final String getTargetDeepLink() {
        return adData != null && adData.material != null ? adData.material.deepLink : null;
    }

    @Override
    public final boolean isCanSkipDeepLink() {
        // Returns true unless the slot sets deepLinkCheckType to 1. In that case the result is
        // whether the package from getCoverUrl is installed. With no adData the check is off and
        // the result is true.
        Context context = ContextUtil.getContext();
        boolean isNumberAllow = adData != null && adData.deepLinkCheckType == 1;
        return !isNumberAllow || IntentLauncher.isPackageInstalled(context, AdResponseParser.getCoverUrl(this));
    }

    @Override
    public final long getTargetDeepLinkCheckTime() {
        return adData != null ? adData.deepLinkCheckTime : 0;
    }

    @Override
    public final int getNotificationType() {
        return adData != null ? adData.notificationType : 0;
    }

    @Override
    public final int getDownloadTaskId() {
        return downloadTaskId;
    }

    @Override
    public final int getDownloadProgress() {
        return downloadProgress;
    }

    @Override
    public final String getDownloadFilePath() {
        return downloadFilePath;
    }

    @Override
    public final String getProductDownloadUrl() {
        return adData != null && adData.material != null ? adData.material.downloadUrl : null;
    }

    @Override
    public final String getProductPackageName() {
        return AdResponseParser.getCoverUrl(this);
    }

    @Override
    public final String getProductFunctionUrl() {
        return null;
    }

    @Override
    public final String getProductDeveloper() {
        return adData != null && adData.appInfo != null ? adData.appInfo.developer : null;
    }

    @Override
    public final String getProductName() {
        // Prefers appInfo.name and falls back to material.productName when that is null or empty.
        String productName = adData != null && adData.appInfo != null ? adData.appInfo.name : null;
        if (TextUtils.isEmpty(productName)) {
            productName = adData != null && adData.material != null ? adData.material.productName : null;
        }
        return productName;
    }

    @Override
    public final String getProductFunctionText() {
        return adData != null && adData.appInfo != null ? adData.appInfo.functionText : null;
    }

    @Override
    public final String getProductPermissionUrl() {
        return adData != null && adData.appInfo != null ? adData.appInfo.permissionUrl : null;
    }

    @Override
    public final String getProductPermissionText() {
        return adData != null && adData.appInfo != null ? adData.appInfo.permissionText : null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        return adData != null && adData.appInfo != null ? adData.appInfo.privacyUrl : null;
    }

    @Override
    public final String getProductPrivacyText() {
        return adData != null && adData.appInfo != null ? adData.appInfo.privacyText : null;
    }

    @Override
    public final String getProductIcpUrl() {
        return AdResponseParser.getMaterialUrl(this);
    }

    @Override
    public final String getProductIcpText() {
        return AdResponseParser.getMaterialUrl(this);
    }

    @Override
    public final long getProductFileSize() {
        // -1 without appInfo, so a missing size is distinguishable from a reported size of 0;
        // getProductVersionCode uses the same convention.
        return adData != null && adData.appInfo != null ? adData.appInfo.fileSize : -1;
    }

    @Override
    public final int getProductVersionCode() {
        return adData != null && adData.appInfo != null ? adData.appInfo.versionCode : -1;
    }

    @Override
    public final String getProductVersionName() {
        return adData != null && adData.appInfo != null ? adData.appInfo.versionName : null;
    }

    @Override
    public final List<AdvanceCallback> getMotionList() {
        // Returns a new list, so changes to it do not reach adData.motionList. A missing or empty
        // list yields null rather than an empty list.
        List<AdvanceCallback> advanceCallbacks = adData != null ? adData.motionList : null;
        if (advanceCallbacks != null && advanceCallbacks.size() > 0) {
            return new ArrayList<>(advanceCallbacks);
        }
        return null;
    }

    /**
     * <p>作用: 获取时长提示</p>
     *
     * @return time 时长数字
     */
    @Override
    public final String getDurationTipText() {
        // Remaining seconds come from the last notifyVideoProgress values, truncated by integer
        // division. For example, duration 15000 and position 4200 give 10800 / 1000 = 10.
        String duration = String.valueOf((videoDuration - videoStartPosition) / 1000);
        // Only ad type 3 fills the material template, replacing every __time__ with the seconds.
        // Other types, or a missing template, return the bare number.
        if (adType == 3) {
            String tpl = adData != null && adData.material != null ? adData.material.durationTipTemplate : null;
            if (!TextUtils.isEmpty(tpl)) {
                duration = tpl.replace("__time__", duration);
            }
        }
        return duration;
    }

    /**
     * <p>作用: 获取奖励提示</p>
     *
     * @return content 奖励提示
     */
    @Override
    public final String getRewardRemainText() {
        // For ad type 3 with a template, __time__ becomes the remaining seconds computed as in
        // getDurationTipText. Otherwise the result is null, not the bare number.
        if (adType == 3) {
            String rewardRemainTemplate = adData != null && adData.material != null ? adData.material.rewardRemainTemplate : null;
            return !TextUtils.isEmpty(rewardRemainTemplate) ? rewardRemainTemplate.replace("__time__", String.valueOf((videoDuration - videoStartPosition) / 1000)) : null;
        } else {
            return null;
        }
    }

    /**
     * <p>作用: 是否需要激励挽留</p>
     *
     * @return boolean 布尔值
     */
    @Override
    public final boolean isNeedRewardRetainType() {
        // True only while no reward has been granted and material retainType is 1. Once
        // notifyRewardVerify sets rewardStatus, it turns false for the rest of the ad's life.
        return rewardStatus.get() == 0 && (adData != null && adData.material != null ? adData.material.retainType : 0) == 1;
    }

    /**
     * <p>作用: 获取素材挽留类型</p>
     *
     * @return int 挽留类型
     */
    @Override
    public final int getMaterialRetainType() {
        return adData != null && adData.material != null ? adData.material.retainType : 0;
    }

    @Override
    public final YoMediaPlayer getMediaPlayer() {
        // The fallback player is built from getAdAppName's result and is not stored in
        // mediaPlayer.
        return mediaPlayer != null ? mediaPlayer : AdResponseParser.createMediaPlayer(AdResponseParser.getAdAppName(this), null);
    }

    @Override
    public final boolean hasNotifyShowResult() {
        // A show counts as settled once any show outcome was recorded or the ad was closed.
        return showStatus.get() != 0 || closeStatus.get() != 0;
    }

    @Override
    public final int getShowVerifyType() {
        return adData != null ? adData.showVerifyType : 0;
    }

    @Override
    public final double getSensitivity() {
        return adData != null ? adData.sensitivity : 10;
    }

    @Override
    public final int getCompleteType() {
        return adData != null ? adData.completeType : 0;
    }

    @Override
    public final int getCloseType() {
        return adData != null ? adData.closeType : 0;
    }

    @Override
    public final int getJumpType() {
        return adData != null ? adData.jumpType : 0;
    }

    @Override
    public final int getPlayDuration() {
        int playDuration = adData != null && adData.material != null ? adData.material.playDuration : 15;
        // Play duration is configured in seconds and returned in milliseconds; for example 6 gives
        // 6000. A missing or non-positive value gives 15000.
        playDuration = playDuration > 0 ? playDuration * 1000 : 15000;
        return playDuration;
    }

    @Override
    public final void notifyBidResult(final boolean isWinner, String from, int price, int failCode) {
        // The base class is told first. On a win the sourceName value is submitted as a request.
        // On a loss the sourceUrl value is submitted with __BLR__ replaced by failCode, e.g.
        // failCode 2 puts "2" in its place.
        super.notifyBidResult(isWinner, from, price, failCode);
        if (isWinner) {
            TrackingUrls videoConfig2 = AdResponseParser.getVideoConfig(this);
            if (videoConfig2 != null && !TextUtils.isEmpty(videoConfig2.sourceName)) {
                AdLoader3.submitRequest(videoConfig2.sourceName);
            }
        } else {
            TrackingUrls videoConfig3 = AdResponseParser.getVideoConfig(this);
            if (videoConfig3 != null && !TextUtils.isEmpty(videoConfig3.sourceUrl)) {
                AdLoader3.submitRequest(videoConfig3.sourceUrl.replace("__BLR__", String.valueOf(failCode)));
            }
        }

        final String sid = sessionId;
        final AdParams adParams = this.adParams;
        final SlotConfig adData = this.adData;
        final int adType = this.adType;
        final long createTime = this.createTime;
        // Sent only when the SDK lists ad_bid as enabled. Winners report code 0 and losers report
        // their failCode, together with source and price.
        if (AdSdkManager.SingletonHolder.INSTANCE.isEventValid("ad_bid")) {
            AdEventReporter.createEvent("ad_bid", sid, adParams, adData, adType, createTime)
                    .put("code", isWinner ? 0 : failCode)
                    .put("bidSource", from)
                    .put("bidPrice", price)
                    .send();
        }
    }

    @Override
    public final void notifyShow() {
        // Records the first successful show. A show after close is turned into failure 861, and a
        // second show is ignored. Otherwise showStatus becomes 3, showTime is stamped for later
        // click reports, impression URLs fire, a show event with code 1 is reported, and
        // onAdShowed is called.
        Logger.log(new Object[]{"触发notifyShow：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get()});
        if (closeStatus.get() != 0) {
            notifyShowFailure(861, "广告重复展示");
            return;
        }

        // 重复兼容
        if (showStatus.get() != 0) {
            return;
        }

        showStatus.set(3);
        showTime = System.currentTimeMillis();
        // The holder is created on the first show and then updated in place, so it carries the
        // session id of the most recently shown ad.
        if (RequestIdHolder.value == null) {
            RequestIdHolder.value = new AtomicReference<>(sessionId);
        } else {
            RequestIdHolder.value.set(sessionId);
        }

        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.impressionUrls);
        }
        // 事件上报
        AdEventReporter.reportShowEvent(sessionId, adParams, adData, adType, createTime, 1,
                null, AdResponseParser.hasWrappedListener(adListener));

        // 通用回调
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    @Override
    public final void notifyShowFailure(int errorCode, String errorMsg) {
        // The base class is notified even when the guards below drop the failure.
        super.notifyShowFailure(errorCode, errorMsg);
        Logger.log(new Object[]{"触发notifyShowFailure：closeStatus=", closeStatus.get(), ", showStatus=", showStatus.get()});
        // A notifyShow after close lands here with closeStatus still non-zero, so only the
        // listener hears 861. Nothing is recorded or reported.
        if (closeStatus.get() != 0) {
            // 通用回调
            if (adListener != null) {
                adListener.onAdShowFail(861, "广告重复展示");
            }
            return;
        }

        // 重复兼容
        if (showStatus.get() != 0) {
            return;
        }

        // A failure only counts when no show outcome exists yet. It is then recorded as 2, and
        // both the event and onAdShowFail carry the caller's code.
        showStatus.set(2);
        // 事件上报
        AdEventReporter.reportShowEvent(sessionId, adParams, adData, adType, createTime, errorCode, errorMsg,
                AdResponseParser.hasWrappedListener(adListener));
        if (adListener != null) {
            adListener.onAdShowFail(errorCode, errorMsg);
        }
    }

    @Override
    public final void notifyClick(int clickX, float downX, float upX, Bundle param) {
        Logger.log(new Object[]{"触发notifyClick：closeStatus=", closeStatus.get(), ", clickStatus=", clickStatus.get()});
        // Click position and time are stored on every call, even after close. Later download,
        // install, deeplink and background reports are timed from clickTime and carry
        // actionRealType.
        this.clickX = clickX;
        this.downX = downX;
        this.upX = upX;
        this.clickTime = System.currentTimeMillis();
        if (param != null) {
            // Without a bundle, actionRealType keeps the value from an earlier click.
            this.actionRealType = param.getInt("actionRealType", 0);
        }

        if (closeStatus.get() != 0) {
            return;
        }

        boolean isValid;
        // Validity is decided on the first click and cached. A click is invalid only when adData
        // exists, dcType is 0 and invalidClickTypes contains the click type. For example, dcType 0
        // with list [3] makes a first click of type 3 invalid, and that result then applies to
        // every later click regardless of its type.
        if (clickValidStatus.get() == 0) {
            isValid = adData == null || adData.dcType != 0 || adData.invalidClickTypes == null || !adData.invalidClickTypes.contains(clickX);
            clickValidStatus.set(isValid ? 3 : 2);
        } else {
            isValid = clickValidStatus.get() == 3;
        }
        Logger.log(new Object[]{"触发notifyClick-va：clickType=", clickX, ", isValid=", isValid});

        // 事件上报
        final String sid = this.sessionId;
        final AdParams adParams = this.adParams;
        final SlotConfig adData = this.adData;
        final int adType = this.adType;
        final long showTime = this.showTime;
        final boolean hasListener = AdResponseParser.hasWrappedListener(adListener);
        // Every click before close is reported, valid or not, with dcs marking validity. The value
        // passed as upX is reported under downY.
        if (AdSdkManager.SingletonHolder.INSTANCE.isEventValid("ad_click")) {
            EventParams ep = AdEventReporter.createEvent("ad_click", sid,
                    adParams, adData, adType, showTime);
            ep.put("code", 1);
            ep.put("cbType", hasListener ? 1 : 2);
            ep.put("clickType", clickX);
            ep.put("dcs", isValid ? 1 : 0);
            ep.put("downX", downX);
            ep.put("downY", upX);
            if (param != null) {
                // Sensor and gesture values are copied under shorter report keys; for example
                // shakeFinal is reported as shake.
                AdEventReporter.copyBundleFloat(ep, "shake", param, "shakeFinal");
                AdEventReporter.copyBundleFloat(ep, "rotateX", param, "rotateFinalX");
                AdEventReporter.copyBundleFloat(ep, "rotateY", param, "rotateFinalY");
                AdEventReporter.copyBundleFloat(ep, "rotateZ", param, "rotateFinalZ");
                AdEventReporter.copyBundleFloat(ep, "slideX", param, "slideFinalX");
                AdEventReporter.copyBundleFloat(ep, "slideY", param, "slideFinalY");
                AdEventReporter.copyBundleInt(ep, "actionType", param, "actionType");
                AdEventReporter.copyBundleInt(ep, "actionCode", param, "actionCode");
                AdEventReporter.copyBundleInt(ep, "actionRealType", param, "actionRealType");
                AdEventReporter.copyBundleInt(ep, "actionRealCode", param, "actionRealCode");
            }
            ep.send();
        }

        // 监控
        if (clickStatus.get() == 0) {
            TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
            if (videoConfig != null) {
                final int clks = this.clickX;
                final float px = this.downX;
                final float py = this.upX;
                final int dc = this.adData != null ? this.adData.dcType : -1;
                List<String> clickUrls = videoConfig.clickUrls;
                if (clickUrls != null && !clickUrls.isEmpty()) {
                    for (String url : clickUrls) {
                        url = url.replace("__CLKS__", String.valueOf(clks));
                        url = url.replace("__DOWNX__", String.valueOf(px));
                        url = url.replace("__DOWNY__", String.valueOf(py));
                        url = url.replace("__UPX__", String.valueOf(px));
                        url = url.replace("__UPY__", String.valueOf(py));
                        url = url.replace("__DC__", String.valueOf(dc));
                        url = url.replace("__DCS__", isValid ? "1" : "0");
                        AdLoader3.submitRequest(url);
                    }
                }
            }
            // Marked even when no tracking URLs exist, so later clicks never send them.
            clickStatus.set(3);
        }

        // 通用回调
        if (isValid && adListener != null) {
            adListener.onAdClicked();
        }
        // In a type 3 ad whose reward codes include 2, a click grants the reward.
        if (canTriggerReward(2)) {
            notifyRewardVerify(true, new Bundle());
        }
    }

    @Override
    public final void notifyClose() {
        // Cleanup runs on every call, before the duplicate check. Listeners are cleared, and each
        // runtime task gets onDone before its set is emptied and nulled, so a task registered once
        // runs at most once. Only the first close sets closeStatus to 3 and calls onAdClosed. From
        // then on the show, video, reward and click-callback paths return early.
        super.notifyClose();
        Logger.log(new Object[]{"触发notifyClose：closeStatus=", closeStatus.get()});
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            _actionCallbacks.clear();
            actionCallbacks = null;
        }
        CopyOnWriteArraySet<DoneCallback> _runtimeCallbacks = runtimeTasks;
        if (_runtimeCallbacks != null) {
            for (DoneCallback callback : _runtimeCallbacks) {
                if (callback != null) {
                    callback.onDone();
                }
            }
            _runtimeCallbacks.clear();
            runtimeTasks = null;
        }
        if (closeStatus.get() != 0) {
            return;
        }
        closeStatus.set(3);
        // 通用回调
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public final void notifyVideoStart() {
        // Video notifications only forward to the listener and are dropped once the ad is closed.
        Logger.log(new Object[]{"触发notifyVideoStart：closeStatus=", closeStatus.get()});
        if (closeStatus.get() != 0) {
            return;
        }
        // 通用回调
        if (adListener != null) {
            adListener.onVideoStart();
        }
    }

    @Override
    public final void notifyVideoComplete() {
        Logger.log(new Object[]{"触发notifyVideoComplete：closeStatus=", closeStatus.get()});
        if (closeStatus.get() != 0) {
            return;
        }
        // 通用回调
        if (adListener != null) {
            adListener.onVideoComplete();
        }
        // In a type 3 ad whose reward codes include 1, completion grants the reward, after
        // onVideoComplete is called.
        if (canTriggerReward(1)) {
            notifyRewardVerify(true, new Bundle());
        }
    }

    @Override
    public final void notifyVideoSkip() {
        Logger.log(new Object[]{"触发notifyVideoSkip：closeStatus=", closeStatus.get()});
        if (closeStatus.get() != 0) {
            return;
        }
        // 通用回调
        if (adListener != null) {
            adListener.onVideoSkipped();
        }
    }

    @Override
    public final void notifyVideoError(int errorCode, String errorMsg) {
        Logger.log(new Object[]{"触发notifyVideoError：closeStatus=", closeStatus.get()});
        if (closeStatus.get() != 0) {
            return;
        }
        // 通用回调
        if (adListener != null) {
            adListener.onVideoError(errorCode, errorMsg);
        }
    }

    @Override
    public final void notifyTimeOver() {
        Logger.log(new Object[]{"触发notifyTimeOver：closeStatus=", closeStatus.get()});
        if (closeStatus.get() != 0) {
            return;
        }
        // 通用回调
        if (adListener != null) {
            adListener.onTimeOver();
        }
    }

    // 激励视频中，该触发方式是否在素材配置的奖励方式内
    public final boolean canTriggerReward(int type) {
        // False for ads other than type 3, after close, or once a reward was granted. Otherwise
        // the result is whether material.rewardCodes contains the trigger; for example codes [1]
        // allow completion (1) but not a click (2).
        if (adType != 3 || closeStatus.get() != 0 ||
                rewardStatus.get() != 0) {
            return false;
        }
        List<Integer> rewardCodes = adData != null && adData.material != null ? adData.material.rewardCodes : null;
        return rewardCodes != null && rewardCodes.size() > 0 && rewardCodes.contains(type);
    }

    @Override
    public final void notifyRewardVerify(boolean success, Bundle rewardInfo) {
        // Grants at most one reward per ad. rewardStatus becomes 3 before the listener runs, even
        // when success is false, so no later trigger can grant again. Closed ads are ignored.
        Logger.log(new Object[]{"触发notifyRewardVerify：closeStatus=", closeStatus.get(), ", rewardStatus=", rewardStatus.get()});
        if (closeStatus.get() != 0) {
            return;
        }

        if (rewardStatus.get() != 0) {
            return;
        }

        rewardStatus.set(3);
        // 通用回调
        if (adListener != null) {
            adListener.onRewardVerify(success, rewardInfo);
        }
    }

    @Override
    public final void notifyVideoProgress(int curPosition, int duration) {
        // Only stores the values; the duration and reward texts compute remaining seconds from
        // them on demand.
        this.videoDuration = duration;
        this.videoStartPosition = curPosition;
    }

    @Override
    public final void notifyDownloadStart(int taskId, String filePath) {
        // Listeners hear onStart on every call. Event 11 is reported on each start until
        // activation. The download tracking URLs fire only on the first start, which moves
        // downloadStatus from 0 to 1.
        this.downloadTaskId = taskId;
        this.downloadFilePath = filePath;
        // 通知UI更新
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            for (AdEventListener callback : _actionCallbacks) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }

        Logger.log(new Object[]{"触发notifyDownloadStart：status=", downloadStatus.get()});
        // Once notifyActiveSuccess has run, further starts reach listeners but are not reported or
        // tracked.
        if (activeStatus.get() == 3) {
            return;
        }
        // 下载事件
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 11, actionRealType);

        if (downloadStatus.get() != 0) {
            return;
        }

        downloadStatus.set(1);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.downloadUrls);
        }
    }

    @Override
    public final void notifyDownloadProgress(int progress, int total) {
        // Raw progress becomes a percentage rounded up; for example 1 of 3 gives ceil(33.3) = 34.
        // Listeners receive the raw progress and the running label, which is delivered through
        // onError.
        this.downloadProgress = (int) Math.ceil(progress * 100.0 / total);
        this.buttonText = ResourceHelper.getString(R.string.yo_download_running);
        // 通知UI更新
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            for (AdEventListener callback : _actionCallbacks) {
                if (callback != null) {
                    callback.onProgress(progress);
                    callback.onError(this.buttonText);
                }
            }
        }
    }

    @Override
    public final void notifyDownloadComplete() {
        // Listeners get onShow and the install label on every call. installUrls fire only when
        // downloadStatus is 1, so a completion without a recorded start is reported as event 13
        // but not tracked. The state then becomes 3.
        this.buttonText = ResourceHelper.getString(R.string.yo_install);
        // 通知UI更新
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            for (AdEventListener callback : _actionCallbacks) {
                if (callback != null) {
                    callback.onShow();
                    callback.onError(this.buttonText);
                }
            }
        }
        Logger.log(new Object[]{"触发notifyDownloadComplete：status=", downloadStatus.get()});
        if (activeStatus.get() == 3) {
            return;
        }
        // 下载事件
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 13, actionRealType);

        if (downloadStatus.get() != 1) {
            return;
        }

        downloadStatus.set(3);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.installUrls);
        }
    }

    @Override
    public final void notifyDownloadError(int errorCode, String errorMsg) {
        // The continue label goes out through onClick and onError. The event carries errorCode and
        // is reported whatever the status. Only a download in state 1 moves to 2 and fires
        // errorUrls; there is no activation guard here.
        this.buttonText = ResourceHelper.getString(R.string.yo_download_continue);
        // 通知UI更新
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            for (AdEventListener callback : _actionCallbacks) {
                if (callback != null) {
                    callback.onClick();
                    callback.onError(this.buttonText);
                }
            }
        }
        Logger.log(new Object[]{"触发notifyDownloadError：status=", downloadStatus.get(), ", code=", errorCode, ", msg=", errorMsg});
        // 下载事件
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime, errorCode,
                15, actionRealType);
        if (downloadStatus.get() != 1) {
            return;
        }

        downloadStatus.set(2);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.errorUrls);
        }
    }

    @Override
    public final void notifyDownloadPause() {
        // Pause resets the label through refreshButtonText and reports event 12. downloadStatus is
        // left untouched, so a later completion or error still sees state 1.
        Logger.log(new Object[]{"触发notifyDownloadPause"});
        this.refreshButtonText();
        // 下载事件
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 12, actionRealType);
    }

    @Override
    public final void notifyDownloadCancel() {
        // Cancel resets the label like pause and reports event 14, also leaving downloadStatus as
        // it was.
        super.notifyDownloadCancel();
        Logger.log(new Object[]{"触发notifyDownloadCancel"});
        this.refreshButtonText();
        // 下载事件
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 14, actionRealType);
    }

    @Override
    public final void notifyInstallStart() {
        // The install-start event is reported on every call. openUrls fire, and installStatus
        // becomes 1, only on the first call.
        super.notifyInstallStart();
        Logger.log(new Object[]{"触发notifyInstallStart：status=", installStatus.get()});
        // 安装事件
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 21, actionRealType);
        if (installStatus.get() != 0) {
            return;
        }

        installStatus.set(1);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.openUrls);
        }
    }

    @Override
    public final void notifyInstallSuccess() {
        // Listeners get the open label. Event 22 is skipped only once installStatus is 3. The
        // success URLs need a prior notifyInstallStart (status 1), so a success without a start is
        // reported but not tracked and leaves the status unchanged.
        this.buttonText = ResourceHelper.getString(R.string.yo_open);
        // 通知UI更新
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            for (AdEventListener callback : _actionCallbacks) {
                if (callback != null) {
                    callback.onError(this.buttonText);
                }
            }
        }
        Logger.log(new Object[]{"触发notifyInstallSuccess：status=", installStatus.get()});
        if (installStatus.get() != 3) {
            // 安装事件
            AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                    1, 22, actionRealType);
        }
        if (installStatus.get() != 1) {
            return;
        }

        installStatus.set(3);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.installSuccessUrls);
        }
    }

    @Override
    public final void notifyInstallFailure() {
        // Reports event 23 unless a failure is already recorded. The status becomes 2 only when an
        // install was started, and no tracking URLs fire here.
        Logger.log(new Object[]{"触发notifyInstallFailure：status=", installStatus.get()});
        if (installStatus.get() != 2) {
            // 安装事件
            AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                    1, 23, actionRealType);
        }
        if (installStatus.get() != 1) {
            return;
        }

        installStatus.set(2);
    }

    @Override
    public final void notifyActiveSuccess() {
        // Activation is recorded once, with event 32 and activeUrls. After that, download start
        // and completion notify listeners but skip reporting.
        super.notifyActiveSuccess();
        Logger.log(new Object[]{"触发notifyInstallActive：status=", activeStatus.get()});
        if (activeStatus.get() != 0) {
            return;
        }

        activeStatus.set(3);

        // 事件上报
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 32, actionRealType);

        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.activeUrls);
        }
    }

    @Override
    public final void notifyWebLoaded() {
        // Reports event 1 on every call, timed from clickTime.
        super.notifyWebLoaded();
        Logger.log(new Object[]{"触发notifyWebLoaded"});
        // 事件上报
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 1, actionRealType);
    }

    @Override
    public final void notifyDeeplinkStart() {
        // Moves deeplinkStatus from 0 to 1 and ignores later starts. Nothing is reported or
        // tracked here.
        Logger.log(new Object[]{"触发notifyDeeplinkStart：status=", deeplinkStatus.get()});
        if (deeplinkStatus.get() != 0) {
            return;
        }
        deeplinkStatus.set(1);
    }

    @Override
    public final void notifyDeeplinkIntervalTime(long duration) {

    }

    @Override
    public final void notifyDeeplinkSuccess() {
        // A success after a success is ignored. After a failure it is still reported as event 4,
        // but the state stays 2 and the success URLs do not fire, so the first outcome wins. No
        // prior start is required.
        Logger.log(new Object[]{"触发notifyDeeplinkSuccess：status=", deeplinkStatus.get()});
        if (deeplinkStatus.get() == 3) {
            return;
        }
        // 事件上报
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 4, actionRealType);

        if (deeplinkStatus.get() == 2) {
            return;
        }

        deeplinkStatus.set(3);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.deeplinkSuccessUrls);
        }
    }

    @Override
    public final void notifyDeeplinkFailure(int errorCode) {
        // Mirrors notifyDeeplinkSuccess. A repeated failure is ignored, and a failure after a
        // success is reported as event 5 with errorCode but keeps state 3 and skips the failure
        // URLs.
        Logger.log(new Object[]{"触发notifyDeeplinkFailure：status=", deeplinkStatus.get()});
        if (deeplinkStatus.get() == 2) {
            return;
        }
        // 事件上报
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                errorCode, 5, actionRealType);

        if (deeplinkStatus.get() == 3) {
            return;
        }

        deeplinkStatus.set(2);
        // 监播
        TrackingUrls videoConfig = AdResponseParser.getVideoConfig(this);
        if (videoConfig != null) {
            TrackingSender.send(videoConfig.deeplinkFailureUrls);
        }
    }

    @Override
    public final void notifyAppEnterBackground() {
        super.notifyAppEnterBackground();
        // Consecutive background notifications are collapsed. Only the first one after start or
        // after a foreground return stamps backgroundTime and reports event 2.
        if (backgroundState.get() == 2) {
            return;
        }
        this.backgroundTime = System.currentTimeMillis();
        backgroundState.set(2);
        // 事件上报
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, clickTime,
                1, 2, actionRealType);
    }

    @Override
    public final void notifyAppEnterForeground(long backgroundDuration) {
        super.notifyAppEnterForeground(backgroundDuration);
        // The foreground event is timed from backgroundTime instead of clickTime. A foreground
        // before any background still reports, with backgroundTime 0, while a second foreground in
        // a row is ignored. backgroundDuration reaches only the base class.
        if (backgroundState.get() == 3) {
            return;
        }
        backgroundState.set(3);
        // 事件上报
        AdEventReporter.reportAdEvent(sessionId, adParams, adData, adType, backgroundTime,
                1, 3, actionRealType);
    }

    @Override
    public final void addActionCallback(AdEventListener callback) {
        // Null listeners are ignored, and the set is created on demand, including after
        // notifyClose nulled it. Adding the same listener twice keeps a single entry.
        if (callback == null) {
            return;
        }

        if (actionCallbacks == null) {
            actionCallbacks = new CopyOnWriteArraySet<>();
        }
        actionCallbacks.add(callback);
    }

    @Override
    public final void removeActionCallback(AdEventListener callback) {
        if (callback == null) {
            return;
        }

        if (actionCallbacks != null) {
            actionCallbacks.remove(callback);
        }
    }

    @Override
    public final void addAdRuntimeTask(DoneCallback task) {
        // The base class sees every task, null included, before the null check. Tasks kept here
        // run once, in notifyClose.
        super.addAdRuntimeTask(task);
        if (task == null) {
            return;
        }

        if (runtimeTasks == null) {
            runtimeTasks = new CopyOnWriteArraySet<>();
        }
        runtimeTasks.add(task);
    }

    @Override
    public final void removeAdRuntimeTask(DoneCallback task) {
        super.removeAdRuntimeTask(task);
        if (task == null) {
            return;
        }

        if (runtimeTasks != null) {
            runtimeTasks.remove(task);
        }
    }

    /**
     * Sets the continue label and pushes it to listeners through onPause followed by onError;
     * pause and cancel both use it.
     */
    public final void refreshButtonText() {
        // 通知UI更新
        this.buttonText = ResourceHelper.getString(R.string.yo_download_continue);
        CopyOnWriteArraySet<AdEventListener> _actionCallbacks = actionCallbacks;
        if (_actionCallbacks != null) {
            for (AdEventListener callback : _actionCallbacks) {
                if (callback != null) {
                    callback.onPause();
                    callback.onError(this.buttonText);
                }
            }
        }
    }
}
