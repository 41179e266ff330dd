/*
 * Fetches the ad configuration at most once every ten minutes, based on a last-fetch time kept in
 * memory and loaded from preferences. Inside that window, no request is sent. Instead, it either
 * queues a RepExitTask or sends event report 107 and unregisters the report receiver. Outside the
 * window, it decrypts a parameter template and fills in the time, app identity, user, app key and
 * channel. It then signs the result and sends the signed URL asynchronously, with ConfigCallback
 * handling the reply.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告配置拉取任务
 * 负责发送配置拉取请求，携带应用信息。
 * 包含时间窗口控制，避免频繁请求。
 */
public final class ConfigFetchTask implements Runnable {

    public ConfigFetchTask() {
    }

    @Override
    public void run() {
        Context preContext = SdkContextHolder.appContext;
        String preKey = ReportSender.secretKey;
        // The time is read from preferences only while the field is unset. A missing value or
        // missing preferences gives 0, which always falls outside the window and forces a fetch.
        if (AdConfig2.lastReportTime == null) {
            AnalyticsPrefs analyticsPrefs = AnalyticsPrefs.getInstance();
            long lastGetConfig = 0L;
            SharedPreferences preferences;
            if ((preferences = analyticsPrefs.preferences) != null) {
                lastGetConfig = preferences.getLong("lastGetConfig", lastGetConfig);
            }
            AdConfig2.lastReportTime = lastGetConfig;
        }
        long lastTime = AdConfig2.lastReportTime.longValue();
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // 距上次获取配置是否不足 10 分钟
        if (Math.abs(diff) < 600000L) {
            if (AdConfig2.shouldPoll()) {
                ReportReceiver receiver = ReportManager.receiver;
                synchronized ("c") {
                    TaskExecutor.execute(new RepExitTask());
                }
            }
            else {
                // This branch runs only when no polling is due. The receiver is unregistered
                // whether or not the report is sent.
                if (AdConfig2.isReportEnabled()) {
                    ReportSender.sendEventReport(SdkContextHolder.appContext, 107, 0);
                } else {
                    AnalyticsLog.logDebug("r", "not Rep");
                }
                ReportManager.unregisterReceiver();
            }
            return;
        }

        // The path and the signature key both depend on this decrypted base value, so it must be
        // decrypted first.
        String baseUrl = CryptoUtil.decrypt("6FB70C969FFEACA6F6A455CF7BCFC6C30177B6E3BB6790CF3105145A50DF3906", CryptoUtil.defaultKey());
        String urlPath = CryptoUtil.decrypt("4396D340FB807D8A67259790D847A16647FFF1FB7C32FF404B1375FC5B1A85EF32A4ACE25A60E41FF3AEB643DA1F75F32337BC51E5433D30CE9DA08EAF584E23FD6BA201ED927001AEE52265080C9AFC", CryptoUtil.deriveKey(baseUrl));
        String pkgName = preContext.getPackageName();

        String paramTemplate = CryptoUtil.decrypt("0EE57E7037BBC923A1E9382C66549150EDF790B49295C0988A15654438F90D9D405BEE7FED857DD405D1217F31913F623FC87D6B041F8C0B8D6F407B6923D811BC99261A2C287BA21A0818456A635EF6D60F205DAA35B1CEF2018239C59EFF2ECDCB7CF6CAD0F34B5332814EA89569C6FC4EBB628AAAE8625E7B12E6D11C22765E96974F030EF908F184A785777D53F8", CryptoUtil.defaultKey());
        // Each token is decrypted once and kept in a static field, so later runs reuse it.
        if (ConfigStrings.keyTokenO == null) {
            ConfigStrings.keyTokenO = CryptoUtil.decrypt("7372AA16C9BF193464EDFE1C391CBF81", CryptoUtil.deriveKey(ConfigStrings.getKeySeed()));
        }
        // In seconds: for example, 123456789 ms becomes "123456".
        String timestampVal = String.valueOf(System.currentTimeMillis() / 1000);
        String paramStep1 = StringUtils.replaceSafe(paramTemplate, ConfigStrings.keyTokenO, timestampVal);
        String paramStep2 = StringUtils.replaceSafe(paramStep1, ConfigStrings.getKeyTokenD(), pkgName);

        String verName = PackageInfoUtils.getVersionName(preContext, pkgName);
        String paramStep3 = StringUtils.replaceSafe(paramStep2, ConfigStrings.getKeyTokenE(), verName);

        if (ConfigStrings.keyTokenN == null) {
            ConfigStrings.keyTokenN = CryptoUtil.decrypt("D5F0BBAC85264283C9C51D1F633332AC688B1CFE3E533126475354638346FA24", CryptoUtil.deriveKey(ConfigStrings.getKeySeed()));
        }
        int verCode = PackageInfoUtils.getVersionCode(preContext, pkgName);
        String Param = StringUtils.replaceSafe(paramStep3, ConfigStrings.keyTokenN, String.valueOf(verCode));
        Param = StringUtils.replaceSafe(Param, ConfigStrings.getKeyTokenB(), AdConfig2.getUserId());

        if (ConfigStrings.keyTokenQ == null) {
            ConfigStrings.keyTokenQ = CryptoUtil.decrypt("5128BAA8E6C0F6F55479BA5F94E826E2", CryptoUtil.deriveKey(ConfigStrings.getKeySeed()));
        }
        // A null app key is replaced with an empty string before it is substituted, and the
        // replacement stays in the static field.
        if (AdConfig2.appKey == null) {
            AdConfig2.appKey = "";
        }
        Param = StringUtils.replaceSafe(Param, ConfigStrings.keyTokenQ, AdConfig2.appKey);
        Param = StringUtils.replaceSafe(Param, ConfigStrings.getKeyTokenA(), AdConfig2.getChannelId());

        String token = CryptoUtil.decrypt("F8BC8D3202E47F45D5FAF39FF2948666", CryptoUtil.defaultKey());
        // The signed text is the filled-in template, followed by a decrypted suffix and the
        // platform type.
        Param = StringBuilderUtils.newStringBuilder(Param).append(token).append(SdkContextHolder.platformType).toString();
        String baseSignature = CryptoUtil.sign(Param, CryptoUtil.deriveKey(baseUrl));
        // The request URL is the decrypted path followed directly by the signature.
        String target = StringBuilderUtils.newStringBuilder(urlPath).append(baseSignature).toString();

        HttpUtil.sendAsync(HttpUtil.client, target, null, new ConfigCallback(baseUrl));
    }
}
