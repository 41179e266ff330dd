/*
 * Fills a decrypted text template once per report entry and joins the results with commas. It also
 * reads an installed package's version name or code through PackageManager, falling back to an
 * empty string or 0 on failure.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;

public final class PackageInfoUtils {

    public static String cachedValue;

    public static String buildParamString(ArrayList<ReportEntry> entries) {
        // Null or empty input returns an empty string before any decryption runs.
        if (entries == null || entries.isEmpty()) {
            return "";
        }
        String param = CryptoUtil.decrypt("AB8EDC6555903E4CBAE791636B590ACD6DF0CE92B432B4CCBECBE97125DFE9F4C07F3A708D7871DE2B8E193BB7D308358A7513C5CB47ACCF6A1D4D1C26B185B6E56070379F5ADBD4FBBE84B8F2F6C5866BF5ABF177F8F3D9335D457F8471499D029F9588031C72EA0D23201501A7DCFA",
                CryptoUtil.getKey());
        StringBuilder sb = new StringBuilder();
        // first puts commas only between entries, so two entries give filled1,filled2 with no
        // leading or trailing comma.
        boolean first = true;
        for (ReportEntry entry : entries) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            // Each entry fills a fresh copy of the template: url and name replace two tokens from
            // ConfigStrings, then count and time replace two more.
            String replaced = param
                    .replace(ConfigStrings.getKeyTokenD(), entry.url)
                    .replace(ConfigStrings.getKeyTokenC(), entry.name);
            // Both tokens are decrypted on first use and cached in static ConfigStrings fields for
            // later entries and calls.
            if (ConfigStrings.keyTokenR == null) {
                ConfigStrings.keyTokenR = CryptoUtil.decrypt("C3B30B8BE38B7F43239AE36C13A63A28", CryptoUtil.deriveKey(ConfigStrings.getKeySeed()));
            }
            replaced = replaced.replace(ConfigStrings.keyTokenR, entry.count + "");
            if (ConfigStrings.keyTokenS == null) {
                ConfigStrings.keyTokenS = CryptoUtil.decrypt("4CA41B2630E8DAB1D1BFC812FBEB4E06", CryptoUtil.deriveKey(ConfigStrings.getKeySeed()));
            }
            sb.append(replaced.replace(ConfigStrings.keyTokenS, entry.time + ""));
        }
        return sb.toString();
    }

    public static String getVersionName(Context context, String packageName) {
        // An empty name, missing info or any lookup exception, including a package that is not
        // installed, yields an empty string.
        if (StringUtils.isNullOrEmpty(packageName)) {
            return "";
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo == null ? "" : packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getVersionCode(Context context, String packageName) {
        long versionCode = 0L;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(packageName, 0);
            // API 28 and later read the long version code; older releases use the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception ignored) {

        }
        return versionCode;
    }

}
