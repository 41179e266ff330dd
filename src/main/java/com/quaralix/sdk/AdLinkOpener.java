/*
 * Opens ad landing targets and returns an int result code for each one: an in-app web page, a deep
 * link (first through QuaraLixAdLib when the ad data asks for it, then as a plain VIEW intent), or
 * an external browser. Each path builds an Intent and hands it to
 * IntentLauncher.startActivitySafely. A result of 1 from that call is replaced with a code that is
 * distinct for each path. AppMarketHelper's static marketType and browserPackages are resolved
 * lazily on first use and shared across calls.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.QuaraLixAdLib;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoWebViewActivity;

import java.util.ArrayList;

public final class AdLinkOpener {

    /**
     * Opens YoWebViewActivity with no extra bundle, so the caller gets 32 for an empty url, 3 on a
     * successful launch, or the launcher's own failure code.
     */
    public static int startWebView(Context context, String url) {
        Object[] objArr;
        objArr = new Object[]{"startWebView：url=", url};
        Logger.log(objArr);
        return startActivity(context, url, null, YoWebViewActivity.class);
    }

    /**
     * Generic launcher for an activity class that reads its target from the "url" extra; extras
     * from bundle are merged after "url", so a bundle carrying its own "url" key replaces it.
     */
    public static int startActivity(Context context, String url, Bundle bundle, Class<?> cls) {
        int startActivitySafely;
        if (TextUtils.isEmpty(url)) {
            startActivitySafely = 32;
        } else {
            Intent intent = new Intent(context, cls);
            intent.putExtra("url", url);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivitySafely = IntentLauncher.startActivitySafely(context, intent);
            // The launcher's 1 is remapped to 3 here, while deep links use 4 and the browser uses
            // 2, so callers can tell which path succeeded; any other launcher code passes through
            // unchanged.
            if (startActivitySafely == 1) {
                return 3;
            }
        }
        return startActivitySafely;
    }

    /**
     * Returns 42 for an empty deep link. When the proxy's jump type is positive, QuaraLixAdLib.s
     * is tried first; the plain deep link is then always attempted unless the library's code
     * counts as an install error. For example, if the library returns r and the plain launch does
     * not give an install error, r is returned; if the library was skipped or threw, resultCode
     * stays -1 and the plain launch result is returned.
     */
    public static int goDeepLinkDispatch(Context context, String deepLink, YoDataProxy dataProxy) {
        Object[] objArr;
        int marketType;
        objArr = new Object[]{"goDeepLinkDispatch：deepLink=", deepLink};
        Logger.log(objArr);
        if (TextUtils.isEmpty(deepLink)) {
            return 42;
        }
        // A null proxy gives jump type 0, which skips the library call and goes straight to the
        // plain deep link.
        int jumpType = dataProxy != null ? dataProxy.getJumpType() : 0;
        boolean hasJumpType = jumpType > 0;
        int resultCode = -1;
        if (hasJumpType) {
            marketType = AppMarketHelper.marketType;
            // A marketType of 0 means it has not been resolved yet, so the market package is
            // resolved once and the shared value is read again.
            if (marketType == 0) {
                AppMarketHelper.resolveMarketPackage();
                marketType = AppMarketHelper.marketType;
            }
            String targetLandPageUrl = dataProxy != null ? dataProxy.getTargetLandPageUrl() : null;
            int targetType = YoDataProxyHelper.getTargetType(dataProxy);
            String productPackageName = YoDataProxyHelper.getProductPackageName(dataProxy);
            String[] productInfo = new String[2];
            productInfo[0] = productPackageName;
            productInfo[1] = dataProxy != null ? dataProxy.getProductName() : null;
            try {
                // The product package name is passed in two argument positions, and the result
                // callback ignores its code; only the returned int is used.
                resultCode = QuaraLixAdLib.s(context, targetType, deepLink, targetLandPageUrl, productPackageName, productPackageName, marketType, Build.VERSION.SDK_INT, 32768, productInfo,
                        new QuaraLixAdLib.VC() {
                            @Override
                            public final void vr(int code) {
                            }
                        });
            } catch (Throwable unused) {
            }
            objArr = new Object[]{"goDeepLinkDispatch：QuaraLixAdLib resultCode", Integer.valueOf(resultCode)};
            Logger.log(objArr);
        }
        if (IntentLauncher.isInstallError(resultCode)) {
            return resultCode;
        }
        int goDeepLink = goDeepLink(context, deepLink);
        if (resultCode != -1 && !IntentLauncher.isInstallError(goDeepLink)) {
            return resultCode;
        }
        return goDeepLink;
    }

    /**
     * Fires a BROWSABLE ACTION_VIEW intent for the URI. It returns 42 for an empty string, 4 on
     * success, 43 if building or parsing throws, and otherwise the launcher's code.
     */
    public static int goDeepLink(Context context, String deepLink) {
        Object[] objArr;
        objArr = new Object[]{"goDeepLink：deepLink=", deepLink};
        Logger.log(objArr);
        if (TextUtils.isEmpty(deepLink)) {
            return 42;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addFlags(268517377);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector keeps the intent implicit, so the system
            // resolves it from the URI alone.
            intent.setComponent(null);
            intent.setSelector(null);
            int startActivitySafely = IntentLauncher.startActivitySafely(context, intent);
            if (startActivitySafely == 1) {
                return 4;
            }
            return startActivitySafely;
        } catch (Throwable unused) {
            return 43;
        }
    }

    /**
     * Returns 31 for an empty url. Otherwise it opens the url in the first installed browser from
     * the shared package list, or leaves the choice to the system when none is installed, and
     * returns 2 on success.
     */
    public static int goBrowser(Context context, String url) {
        Object[] objArr;
        objArr = new Object[]{"goBrowser：url=", url};
        Logger.log(objArr);
        if (TextUtils.isEmpty(url)) {
            return 31;
        }
        // The shared list is filled lazily by resolveMarketPackage; if it is still null
        // afterwards, an empty list is created so the fixed names below can be appended.
        if (AppMarketHelper.browserPackages == null) {
            ContextUtil.getContext(context);
            AppMarketHelper.resolveMarketPackage();
        }
        if (AppMarketHelper.browserPackages == null) {
            AppMarketHelper.browserPackages = new ArrayList<>();
        }
        // These names are appended after any packages resolveMarketPackage already put in the
        // list, so those earlier entries are checked first by the loop.
        AppMarketHelper.browserPackages.add("com.UCMobile");
        AppMarketHelper.browserPackages.add("com.tencent.mtt");
        AppMarketHelper.browserPackages.add("com.qihoo.browser");
        AppMarketHelper.browserPackages.add("com.baidu.browser.apps");
        AppMarketHelper.browserPackages.add("sogou.mobile.explorer");
        AppMarketHelper.browserPackages.add("com.sogou.android.websearch");
        AppMarketHelper.browserPackages.add("com.quark.browser");
        AppMarketHelper.browserPackages.add("com.cat.readall");
        AppMarketHelper.browserPackages.add("com.opera.browser");
        AppMarketHelper.browserPackages.add("com.microsoft.emmx");
        ArrayList arrayList = AppMarketHelper.browserPackages;
        String str = null;

        // Prefer the first installed browser from the list
        if (arrayList != null && !arrayList.isEmpty()) {
            for (Object o : arrayList) {
                String packageName = (String) o;
                if (IntentLauncher.isPackageInstalled(context, packageName)) {
                    str = packageName;
                    break;
                }
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With no installed match, str stays null and no package is set, so any handler for the
        // URI may open it.
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.addFlags(268435456);
        int startActivitySafely = IntentLauncher.startActivitySafely(context, intent);
        if (startActivitySafely == 1) {
            return 2;
        }
        return startActivitySafely;
    }
}
