/*
 * Base ad data object that implements AdNative with default answers. Text and URL getters return
 * null, most numeric getters return -1 or 0, and every notify, listener and task hook is empty, so
 * a subclass overrides only what its ad carries. YoAdvanceViewImpl reads the video and image URLs
 * and the two display flags from it to pick and shape its view.
 */
package com.quaralix.sdk.core.impl.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.NativeViewProvider;
import com.quaralix.sdk.core.scene.base.AdNative;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.DoneCallback;
import com.quaralix.sdk.multi.pack.R;
import com.quaralix.sdk.AdEventListener;
import com.quaralix.sdk.AdvanceCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class YoDataProxy implements AdNative {

    /**
     * The default logo is the bundled yo_logo mipmap, so a subclass that does not override this
     * still returns a real resource id.
     */
    @Override
    public int getAdLogoResource() {
        return R.mipmap.yo_logo;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getProductIconUrl() {
        return null;
    }

    @Override
    public String getProductName() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * The default is an empty list rather than null, so callers can iterate it without a null
     * check, unlike the single-image getter above.
     */
    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    /**
     * With this default of null, YoAdvanceViewImpl builds an ImageView from getImageUrl; any
     * non-empty URL selects a YoVideoView backed by a media player.
     */
    @Override
    public String getVideoUrl() {
        return null;
    }

    /**
     * The default of -1 lies outside any real duration, so callers can tell an unset value from
     * zero.
     */
    @Override
    public long getVideoDuration() {
        return -1;
    }

    /**
     * YoAdvanceViewImpl does not read this; it gets its player from MediaHelper in prepare.
     */
    public YoMediaPlayer getMediaPlayer() {
        return null;
    }

    /**
     * Both display flags default to true, so YoAdvanceViewImpl hides the duration view or the
     * progress bar only when a subclass returns false.
     */
    public boolean isShowDurationView() {
        return true;
    }

    public boolean isShowProgressBar() {
        return true;
    }

    /**
     * The style and interaction type default to -1, as do getAdType, getAdNativeStyle and
     * getDownloadTaskId below; a subclass must override them to report a set value.
     */
    @Override
    public int getAdStyle() {
        return -1;
    }

    @Override
    public int getInteractionType() {
        return -1;
    }

    public String getProductDownloadUrl() {
        return null;
    }

    public String getProductPackageName() {
        return null;
    }

    public String getTargetDeepLink() {
        return null;
    }

    /**
     * Deep-link skipping is off unless a subclass returns true.
     */
    public boolean isCanSkipDeepLink() {
        return false;
    }

    /**
     * This defaults to 1000 and getPlayDuration to 15000; unlike most numeric getters here these
     * are non-zero, so a subclass that leaves them alone still reports these values.
     */
    public long getTargetDeepLinkCheckTime() {
        return 1000;
    }

    public int getNotificationType() {
        return 0;
    }

    @Override
    public int getProductVersionCode() {
        return 0;
    }

    @Override
    public String getProductVersionName() {
        return null;
    }

    @Override
    public String getProductDeveloper() {
        return null;
    }

    @Override
    public String getProductPrivacyUrl() {
        return null;
    }

    @Override
    public String getProductPrivacyText() {
        return null;
    }

    @Override
    public String getProductPermissionUrl() {
        return null;
    }

    @Override
    public String getProductPermissionText() {
        return null;
    }

    @Override
    public String getProductFunctionUrl() {
        return null;
    }

    @Override
    public String getProductFunctionText() {
        return null;
    }

    @Override
    public String getProductIcpUrl() {
        return null;
    }

    @Override
    public String getProductIcpText() {
        return null;
    }

    @Override
    public long getProductFileSize() {
        return 0;
    }

    public String getSessionId() {
        return null;
    }

    public int getAdType() {
        return -1;
    }

    public int getAdNativeStyle() {
        return -1;
    }

    public int getContentType() {
        return 0;
    }

    /**
     * The material type defaults to 1, not to 0 like the numeric getters around it.
     */
    public int getMaterialType() {
        return 1;
    }

    public int getSlidePx() {
        return 0;
    }

    public int getInteractionLimitCount() {
        return 0;
    }

    public int getClickScope() {
        return 0;
    }

    public int getTouchRate() {
        return 0;
    }

    public long getClickDelay() {
        return 0;
    }

    public long getSkipDealy() {
        return 0;
    }

    public int getTargetType() {
        return 0;
    }

    public int getTargetLandType() {
        return 0;
    }

    public int getTargetDownloadType() {
        return 0;
    }

    public int getTargetDownloadLocalType() {
        return 0;
    }

    public String getTargetLandPageUrl() {
        return null;
    }

    public String getTargetQuickLink() {
        return null;
    }

    public String getWechatAppId() {
        return null;
    }

    public String getWechatSourceId() {
        return null;
    }

    public String getWechatPath() {
        return null;
    }

    public String getWechatExtData() {
        return null;
    }

    public int getDownloadTaskId() {
        return -1;
    }

    public int getDownloadProgress() {
        return 0;
    }

    public String getDownloadFilePath() {
        return null;
    }

    public String getDurationTipText() {
        return null;
    }

    public String getRewardRemainText() {
        return null;
    }

    /**
     * This flag and hasNotifyShowResult default to true, unlike the other boolean getters here.
     */
    public boolean isNeedRewardRetainType() {
        return true;
    }

    public int getMaterialRetainType() {
        return 0;
    }

    public boolean hasNotifyShowResult() {
        return true;
    }

    public int getShowVerifyType() {
        return 0;
    }

    /**
     * Sensitivity defaults to 100.0, the only double getter here.
     */
    public double getSensitivity() {
        return 100.0;
    }

    public int getCompleteType() {
        return 0;
    }

    public int getCloseType() {
        return 0;
    }

    public int getJumpType() {
        return 0;
    }

    public int getPlayDuration() {
        return 15000;
    }

    /**
     * Returns null unless a subclass builds its own view for the given container.
     */
    @Override
    public View getAdvanceView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * Unlike getImageUrlList, this default is null, so callers must check before iterating.
     */
    public List<AdvanceCallback> getMotionList() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    /**
     * Does nothing by default, so registering views on a base proxy has no effect until a subclass
     * implements it.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, NativeViewProvider nativeViewProvider) {

    }

    /**
     * The base class keeps no listener list, so a listener added here receives no events unless a
     * subclass stores it.
     */
    public void addActionCallback(AdEventListener listener) {

    }

    public void removeActionCallback(AdEventListener listener) {

    }

    /**
     * Runtime tasks are ignored unless a subclass overrides these methods.
     */
    public void addAdRuntimeTask(DoneCallback callback) {

    }

    public void removeAdRuntimeTask(DoneCallback callback) {

    }

    /**
     * Every notify method from here down is an empty hook; a call to one that a subclass has not
     * overridden is silently dropped.
     */
    public void notifyBidResult(boolean isWinner, String reason, int winnerPrice, int tacticsType) {

    }

    public void notifyShow() {

    }

    public void notifyShowFailure(int code, String msg) {

    }

    public void notifyClick(int clickType, float touchX, float touchY, Bundle params) {

    }

    public void notifyClose() {

    }

    public void notifyVideoStart() {

    }

    public void notifyVideoComplete() {

    }

    public void notifyVideoSkip() {

    }

    public void notifyVideoError(int code, String message) {

    }

    /**
     * Progress arrives as a current value and the total duration, in the same units.
     */
    public void notifyVideoProgress(int current, int duration) {

    }

    public void notifyTimeOver() {

    }

    public void notifyRewardVerify(boolean rewardVerify, Bundle bundle) {

    }

    public void notifyInstallStart() {

    }

    public void notifyInstallSuccess() {

    }

    public void notifyInstallFailure() {

    }

    public void notifyActiveSuccess() {

    }

    public void notifyDownloadStart(int totalBytes, String mimeType) {

    }

    public void notifyDownloadProgress(int downloadBytes, int totalBytes) {

    }

    public void notifyDownloadComplete() {

    }

    public void notifyDownloadError(int error, String message) {

    }

    public void notifyDownloadPause() {

    }

    public void notifyDownloadCancel() {

    }

    public void notifyWebLoaded() {

    }

    public void notifyDeeplinkStart() {

    }

    public void notifyDeeplinkIntervalTime(long millis) {

    }

    public void notifyDeeplinkSuccess() {

    }

    public void notifyDeeplinkFailure(int code) {

    }

    public void notifyAppEnterBackground() {

    }

    public void notifyAppEnterForeground(long duration) {

    }

}
