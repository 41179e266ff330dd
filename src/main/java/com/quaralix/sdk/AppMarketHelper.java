/*
 * Opens an app store page for a package, choosing the store app and the intent form from the
 * device's manufacturer and brand strings plus a few system properties. launchMarket resolves the
 * store package on first need through resolveMarketPackage and caches it in a static field.
 * Detection also sets static flags that pick between an app-detail action, a market search URI or
 * a market details URI, and records a store type code and a list of browser package names.
 * getSystemProperty reads properties by reflection and turns any failure into an empty string. All
 * state is static and shared across the process.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

public final class AppMarketHelper {

    /**
     * Store type code set by detection: 1 to 4 for a recognized device family and -1 when none
     * matches; it stays 0 until detection has run.
     */
    public static int marketType = 0;
    public static String cachedBrand = null;
    /**
     * Cached result of resolveMarketPackage. Null means both "not yet resolved" and "no store
     * found", so on an unrecognized device detection runs again on every launchMarket call.
     */
    public static String marketPackage = null;
    /**
     * Set to true only by detection and never cleared here. launchMarket checks this flag before
     * useSearchIntent, so the detail action wins if both are set.
     */
    public static boolean useAppDetailIntent = false;
    public static boolean useSearchIntent = false;
    /**
     * Browser package names for the detected family; each detection run replaces it with a fresh
     * list, which stays empty when no family matches.
     */
    public static ArrayList browserPackages;

    /**
     * Returns 41 for an empty or null package name; otherwise returns the code from
     * IntentLauncher.startActivitySafely, with 1 remapped to 5.
     */
    public static int launchMarket(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return 41;
        }

        if (AppMarketHelper.marketPackage == null) {
            AppMarketHelper.marketPackage = AppMarketHelper.resolveMarketPackage();
        }

        int status = 0;

        String marketPkg = AppMarketHelper.marketPackage;
        Intent intentCat = null;
        if (useAppDetailIntent) {
            // "Go to App Details"
            intentCat = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            // An empty or null store package leaves the intent implicit, so the system resolves
            // whichever app can handle it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intentCat.setPackage(marketPkg);
            }
            // The detail action carries the target package as an extra instead of in a URI.
            intentCat.putExtra("APP_PACKAGENAME", pkgName);
            intentCat.addFlags(0x10000000);
            status = IntentLauncher.startActivitySafely(context, intentCat);
        } else if (useSearchIntent) {
            // "Go Search"
            Uri uri = Uri.parse("market://search?q=" + pkgName);
            intentCat = new Intent("android.intent.action.VIEW", uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intentCat.setPackage(marketPkg);
            }
            intentCat.addFlags(0x10000000);
            status = IntentLauncher.startActivitySafely(context, intentCat);
        } else {
            // "Go Details"
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            intentCat = new Intent("android.intent.action.VIEW", uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intentCat.setPackage(marketPkg);
            }

            // Adding the browsable category and clearing any component and selector leaves the
            // action, data, category and optional package as the only things that drive
            // resolution.
            intentCat.addCategory("android.intent.category.BROWSABLE");
            intentCat.setComponent(null);
            intentCat.setSelector(null);
            intentCat.addFlags(0x10008000);
            status = IntentLauncher.startActivitySafely(context, intentCat);
        }

        // For example, a launcher result of 1 reaches the caller as 5, while any other code passes
        // through unchanged.
        if (status == 1) {
            status = 5;
        }

        return status;
    }


    /**
     * Tests device families in a fixed order and returns the first matching store package, or null
     * when nothing matches or any step throws. As side effects it resets browserPackages, sets
     * marketType and may set one intent flag.
     */
    public static String resolveMarketPackage() {
        try {
            String marketPkg = null;

            String brand = Build.MANUFACTURER;
            // Missing values become empty strings so the equalsIgnoreCase tests below never run on
            // null.
            if (TextUtils.isEmpty(brand)) {
                brand = "";
            }
            String subBa = Build.BRAND;
            if (TextUtils.isEmpty(subBa)) {
                subBa = "";
            }

            AppMarketHelper.browserPackages = new ArrayList();

            // This family is checked first. A reflective OS-brand probe decides the path: unless
            // the probe reports the named OS, the device gets its own store and the method returns
            // at once; otherwise control falls through to the next family test.
            if (brand.equalsIgnoreCase("HONOR")) {
                boolean isHarmony = false;
                try {
                    Class buildExClass = Class.forName("com.huawei.system.BuildEx");
                    Object buildObject = buildExClass.getMethod("getOsBrand", new Class[0])
                            .invoke(buildExClass, new Object[0]);
                    if ("Harmony".equalsIgnoreCase(buildObject.toString())) {
                        isHarmony = true;
                    }
                } catch (Throwable e) {
                    // A missing class or method, or a null result whose toString throws, counts as
                    // not that OS.
                    isHarmony = false;
                }
                // Honor devices without HarmonyOS use the Honor app market
                if (!isHarmony) {
                    marketType = 2;
                    browserPackages.add("com.hihonor.baidu.browser");
                    browserPackages.add("com.huawei.browser");
                    return "com.hihonor.appmarket";
                }
            }

            // Each family test mixes manufacturer, brand and a vendor system property. Because ||
            // short-circuits, the property lookup runs only when the earlier clauses fail.
            if (brand.equalsIgnoreCase("HUAWEI") ||
                    subBa.equalsIgnoreCase("HUAWEI") ||
                    subBa.equalsIgnoreCase("HONOR") ||
                    subBa.equalsIgnoreCase("HINOVA") ||
                    subBa.equalsIgnoreCase("NZONE")
                    || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {

                useAppDetailIntent = true;
                marketType = 2;
                marketPkg = "com.huawei.appmarket";

                browserPackages.add("com.huawei.browser");
                browserPackages.add("com.hicloud.browser");

            } else if (brand.equalsIgnoreCase("OPPO") ||
                    subBa.equalsIgnoreCase("OPPO") ||
                    subBa.equalsIgnoreCase("REALME") ||
                    !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))
                    || brand.equalsIgnoreCase("ONEPLUS") ||
                    subBa.equalsIgnoreCase("ONEPLUS")) {

                marketType = 3;

                // The store package depends on the API level: one name below 29, another from 29
                // up.
                marketPkg = Build.VERSION.SDK_INT < 29 ? "com.oppo.market" : "com.heytap.market";

                browserPackages.add("com.heytap.browser");
                browserPackages.add("com.oneplus.browser");
                browserPackages.add("com.android.browser");

            } else if (brand.equalsIgnoreCase("VIVO") ||
                    subBa.equalsIgnoreCase("VIVO") ||
                    !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {

                marketType = 4;
                marketPkg = "com.bbk.appstore";

                browserPackages.add("com.vivo.browser");

            } else if (brand.equalsIgnoreCase("XIAOMI") ||
                    subBa.equalsIgnoreCase("XIAOMI") ||
                    subBa.equalsIgnoreCase("REDMI") ||
                    !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {

                useSearchIntent = true;
                marketType = 1;
                marketPkg = "com.xiaomi.market";

                browserPackages.add("com.android.browser");
                browserPackages.add("com.mi.globalbrowser");

            } else if (brand.equalsIgnoreCase("HISENSE") ||
                    subBa.equalsIgnoreCase("HISENSE")) {

                marketType = 1;
                marketPkg = "cn.hisense.hiphone.appstore";

                browserPackages.add("com.hisense.browser");

            } else if (brand.equalsIgnoreCase("NUBIA") ||
                    subBa.equalsIgnoreCase("NUBIA")) {

                marketType = 1;
                marketPkg = "cn.nubia.neostore";

                browserPackages.add("cn.nubia.browser");

            } else if (brand.equalsIgnoreCase("LENOVO") ||
                    subBa.equalsIgnoreCase("LENOVO") ||
                    subBa.equalsIgnoreCase("ZUK") ||
                    brand.equalsIgnoreCase("MOTOROLA") ||
                    subBa.equalsIgnoreCase("MOTOROLA")) {

                marketType = 1;
                marketPkg = "com.lenovo.leos.appstore";

                browserPackages.add("com.zui.browser");
                browserPackages.add("com.lenovo.browser");
                browserPackages.add("com.motorola.motoguc");

            } else if (brand.equalsIgnoreCase("MEIZU") ||
                    subBa.equalsIgnoreCase("MEIZU") ||
                    Build.DISPLAY.toUpperCase().contains("FLYME")) {

                marketType = 1;
                marketPkg = "com.meizu.mstore";

                browserPackages.add("com.android.browser");

            } else if (brand.equalsIgnoreCase("BLACKSHARK") ||
                    subBa.equalsIgnoreCase("BLACKSHARK")) {

                marketType = 1;
                marketPkg = "com.blackshark.market";

                browserPackages.add("com.ume.browser.hs");

            } else {
                // No family matched, so marketPkg stays null and launchMarket then fires an
                // implicit intent.
                marketType = -1;
            }

            return marketPkg;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Calls SystemProperties.get(name, "") through reflection. Any exception is swallowed and a
     * null result becomes "", so callers always get a non-null string and can test it with
     * isEmpty.
     */
    public static String getSystemProperty(String propertyName) {
        String propertyValue = null;

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            propertyValue = (String) systemPropertiesClass
                    .getMethod("get", new Class[]{String.class, String.class}).invoke(systemPropertiesClass,
                            new Object[]{propertyName, ""});
        } catch (Exception e) {
        }


        if (propertyValue == null) {
            propertyValue = "";
        }

        return propertyValue;
    }
}
