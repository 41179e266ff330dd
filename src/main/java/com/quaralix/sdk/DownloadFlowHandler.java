/*
 * Routes an ad click to an install, store, download, browser or web-page action and returns an int
 * result code. If the product package is already installed, it first tries a deeplink and falls
 * back to the landing page. Otherwise the target download type picks the route: 1 opens the app
 * store detail page, 2 downloads or installs an APK, 3 opens the download URL in a browser.
 * Callers decide success with IntentLauncher.isInstallError, which each step here also uses to
 * choose the next step.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoDownloadPreDialog;
import com.quaralix.sdk.core.view.YoWebViewActivity;

/**
 * 负责下载/安装流程的处理.
 */
public final class DownloadFlowHandler {

    /**
     * 处理下载点击的逻辑
     * @return 结果码
     */
    public static int handleDownloadClick(Context ctx, YoDataProxy yoData, AdActionTarget adAction) {
        // An installed product skips every download route and goes straight to activation.
        String pkg = YoDataProxyHelper.getProductPackageName(yoData);
        if (IntentLauncher.isPackageInstalled(ctx, pkg)) {
            return activateThenDownload(ctx, yoData);
        }

        // -1 is kept for any download type other than 1, 2 or 3, and for type 2 when no action
        // target is passed.
        int errorCode = -1;
        int downloadType = YoDataProxyHelper.getTargetDownloadType(yoData);
        Logger.debug("click-goDownloadApp：downloadType=", downloadType);

        if (downloadType == 1) {
            if (TextUtils.isEmpty(pkg)) {
                // 41 is returned for a missing package name, and the same code is used again on
                // the store path below.
                errorCode = 41;
            } else if (IntentLauncher.isPackageInstalled(ContextUtil.getContext(), pkg)) {
                errorCode = activateThenDownload(ctx, yoData);
            } else {
                Logger.debug("goStoreDetail：packageName=", pkg);
                int storeCode;
                if (TextUtils.isEmpty(pkg)) {
                    storeCode = 41;
                } else {
                    Context appContext = ContextUtil.getContext(ctx);
                    if (appContext == null) {
                        // 42 is returned when no usable context can be obtained to open the store.
                        storeCode = 42;
                    } else {
                        storeCode = AppMarketHelper.goStoreDetail(appContext, pkg);
                    }
                }
                // When the store result passes isInstallError, an InstallTask is started for the
                // package.
                if (IntentLauncher.isInstallError(storeCode)) {
                    InstallTask.start(yoData, pkg);
                }
                errorCode = storeCode;
            }
            // Applies to both the activation result and the store result; on success it reports
            // the deeplink start and starts a DeepLinkTask listening.
            if (IntentLauncher.isInstallError(errorCode)) {
                Logger.debug("YoTaskAppStore：调用操作成功， packageName=", pkg);
                yoData.notifyDeeplinkStart();
                final DeepLinkTask deepLinkTask = new DeepLinkTask(yoData);
                deepLinkTask.startListening();
            }
        } else if (downloadType == 2) {
            String apkUrl = YoDataProxyHelper.getProductDownloadUrl(yoData);
            if (TextUtils.isEmpty(apkUrl)) {
                // 43 is returned when type 2 has no download URL.
                errorCode = 43;
            } else if (Integer.valueOf(yoData.getTargetDownloadLocalType()) == 101) {
                errorCode = AppDownloader.startDownload(ctx, yoData, false);
            } else {
                int process = YoDataProxyHelper.getDownloadProgress(yoData);
                // A progress value of exactly 100 means the file is treated as fully downloaded
                // and is installed from its stored path instead of being fetched again.
                if (process == 100) {
                    errorCode = InstallTask.install(yoData, yoData.getDownloadFilePath());
                } else {
                    if (adAction != null) {
                        // adAction must be an AdUi.AdActionListener here, or the cast throws
                        // ClassCastException.
                        AdUi.AdActionListener listener = (AdUi.AdActionListener) adAction;
                        if (listener.ui.dialogShown.get()) {
                            // While a dialog is already showing, 7 is returned and no second
                            // dialog is opened.
                            errorCode = 7;
                        } else {
                            // The UI is marked closed before the dialog opens, and the dialog
                            // reports back through an ActivityStateCallback wrapping the listener.
                            listener.ui.closed.set(true);
                            ActivityStateCallback activityStateCallback = new ActivityStateCallback(listener);
                            errorCode = YoDownloadPreDialog.showDialog(ctx, yoData, activityStateCallback);
                        }
                    }
                }
            }
        } else if (downloadType == 3) {
            String url = YoDataProxyHelper.getProductDownloadUrl(yoData);
            errorCode = BrowserTask.openBrowser(ctx, yoData, url);
        }
        return errorCode;
    }

    /**
     * 尝试启动deeplink, 失败则打开落地页
     */
    public static int activateThenDownload(Context ctx, YoDataProxy yoData) {
        // When the deeplink result passes isInstallError, the activation is reported as a success;
        // any other result falls back to the landing page.
        int errorCode = DeepLinkTask2.tryStartDeepLink(ctx, yoData);
        if (IntentLauncher.isInstallError(errorCode)) {
            if (yoData != null) {
                yoData.notifyActiveSuccess();
            }
        } else {
            errorCode = openLandingPage(ctx, yoData);
        }
        return errorCode;
    }

    /**
     * 打开落地页
     */
    public static int openLandingPage(Context ctx, YoDataProxy yoData) {
        int errorCode;
        // A null yoData leaves land type 0 and a null URL, which sends the call down the web-view
        // path.
        int targetLandType = 0;
        if (yoData != null) {
            targetLandType = yoData.getTargetLandType();
        }
        String landUrl = null;
        if (yoData != null) {
            landUrl = yoData.getTargetLandPageUrl();
        }
        if (targetLandType == 2) {
            errorCode = BrowserTask.openBrowser(ctx, yoData, landUrl);
        } else {
            Bundle extras = new Bundle();
            // The web-view activity gets yoData through a key in the shared YoChannelDataManager,
            // passed in the extras as keyParamData.
            String dataKey = YoChannelDataManager.getInstance().addDataProxy(yoData);
            extras.putString("keyParamData", dataKey);
            Logger.debug("startWebView：url=", landUrl);
            errorCode = AdLinkOpener.startActivity(ctx, landUrl, extras, YoWebViewActivity.class);
            // If the launch result fails isInstallError, the stored entry is removed so no data is
            // left behind for an activity that never started.
            if (!IntentLauncher.isInstallError(errorCode)) {
                YoChannelDataManager.getInstance().removeData(dataKey);
            }
        }
        return errorCode;
    }
}
