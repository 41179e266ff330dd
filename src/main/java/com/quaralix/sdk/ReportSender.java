/*
 * Builds and sends two kinds of encrypted reports. Each path decrypts a string template at
 * runtime, fills its placeholder tokens with app, device and user values, encrypts the result and
 * sends it asynchronously, and the callbacks only log. The placeholder tokens live in static
 * ConfigStrings fields that are decrypted lazily on first use and then cached, so both methods
 * share them. sendEventReport puts the encrypted text in the URL of a bodiless POST. sendReport
 * posts the encrypted text as the body to the address held in secretKey.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

public final class ReportSender {
    /**
     * Decrypted once when the class loads. sendReport passes it as the destination argument of its
     * request.
     */
    public static String secretKey = CryptoUtil.decrypt("375CD4F3CC109D80FD1E490616F2CEB31D3517BF63EF4B56CCAAD7C4F6DF832F56A31CDFD1265B9072FBAC4C14E4BB54DAAA9DCDDDC7B687B65B5E5EF1E03DBF", CryptoUtil.getKey());

    /**
     * The value i fills one token and appears in both log lines. i2 is appended as an "iType"
     * parameter only when positive: 0 adds nothing, while 3 adds "&iType=3" before encryption.
     */
    public static void sendEventReport(final Context context, final int i, int i2) {
        // Serves as the seed for deriveKey both when decrypting the base URL and when encrypting
        // the query, so the same seed must be used in both places.
        String str4 = CryptoUtil.decrypt("6FB70C969FFEACA6F6A455CF7BCFC6C30177B6E3BB6790CF3105145A50DF3906", CryptoUtil.getKey());
        String packageName = context.getPackageName();  // 获取应用包名

        // 事件上报接口地址
        String baseUrl = CryptoUtil.decrypt("4396D340FB807D8A67259790D847A16647FFF1FB7C32FF404B1375FC5B1A85EF7F562F219A81B10A9ED7CA02FCB1ED5972F68587F09EC601D6297F19649FA837CBBF3E458236D15AEF05FB8C100871B7", CryptoUtil.deriveKey(str4));
        String replaceSafe = CryptoUtil.decrypt("0EE57E7037BBC923A1E9382C66549150EDF790B49295C0988A15654438F90D9D405BEE7FED857DD405D1217F31913F623FC87D6B041F8C0B8D6F407B6923D811BC99261A2C287BA21A0818456A635EF6D60F205DAA35B1CEF2018239C59EFF2ECDCB7CF6CAD0F34B5332814EA89569C671BC0433EFB9793EE8B07A64681D58CAD8753EE0D82DFF1B8E03869B0CCCC24AB51EF7A08A42767C82917B2FE41C91BB80252433FB9AE3027FE531342B11C518", CryptoUtil.getKey());
        // This lazy pattern repeats for every token: a token is decrypted once per process and
        // then reused from the static field, including by the other method.
        if (ConfigStrings.keyTokenO == null) {
            ConfigStrings.keyTokenO = CryptoUtil.decrypt("7372AA16C9BF193464EDFE1C391CBF81", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
        }
        // The timestamp is whole Unix seconds, derived as milliseconds divided by 1000.
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenO, String.valueOf(System.currentTimeMillis() / 1000));
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.getKeyTokenD(), packageName);
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.getKeyTokenE(), PackageInfoUtils.getVersionName(context, packageName));
        if (ConfigStrings.keyTokenN == null) {
            ConfigStrings.keyTokenN = CryptoUtil.decrypt("D5F0BBAC85264283C9C51D1F633332AC688B1CFE3E533126475354638346FA24", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
        }
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenN, String.valueOf(PackageInfoUtils.getVersionCode(context, packageName)));
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.getKeyTokenB(), UserIdentity.getUserId());
        if (ConfigStrings.keyTokenQ == null) {
            ConfigStrings.keyTokenQ = CryptoUtil.decrypt("5128BAA8E6C0F6F55479BA5F94E826E2", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
        }
        String str = ConfigStrings.keyTokenQ;
        // The app key is normalized to an empty string before substitution, which also changes the
        // shared UserIdentity value for later callers.
        if (UserIdentity.appKey == null) {
            UserIdentity.appKey = "";
        }
        replaceSafe = StringUtils.replaceSafe(replaceSafe, str, UserIdentity.appKey);
        String channelId = UserIdentity.getChannelId();
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.getKeyTokenA(), channelId);
        if (ConfigStrings.keyTokenP == null) {
            ConfigStrings.keyTokenP = CryptoUtil.decrypt("BDF1E98AF3B61FB28BC57D90E87DD5C6", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
        }
        replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenP, String.valueOf(i));
        // The value is appended after all token replacement, so it is encrypted together with the
        // rest of the query.
        if (i2 > 0) {
            replaceSafe = replaceSafe + "&iType=" + i2;
        }

        // The encrypted query is concatenated directly onto the base URL, and the request carries
        // a null body, so all the data travels in the URL.
        final String url = baseUrl + CryptoUtil.encrypt(replaceSafe, CryptoUtil.deriveKey(str4));
        // Both outcomes are only logged, with no retry and no result returned to the caller.
        HttpUtil.SuccessCallback mVar = new HttpUtil.SuccessCallback() {
            @Override
            public final void onSuccess(Object obj) {
                String str5 = (String) obj;
                String str6 = ReportSender.secretKey;
                AnalyticsLog.logDebug("r", "eventReport onSuccess " + i + ", msg = " + str5);
            }

            @Override
            public final void onError(int i3, Exception exc) {
                String str5 = ReportSender.secretKey;
                AnalyticsLog.logDebug("r", "eventReport onFailure " + i + ", code =" + i3 + ", Exception = " + exc);
            }
        };
        HttpUtil.sendAsync(HttpUtil.POST_METHOD, url, (String) null, mVar);
    }

    /**
     * Returns early only when both inputs are empty. Otherwise exactly one branch fills the
     * content tokens: a non-empty str wins and the list is ignored, while an empty str uses the
     * list.
     */
    public static void sendReport(final String str, ArrayList<ReportEntry> arrayList) {
        if (TextUtils.isEmpty(str) && (arrayList == null || arrayList.isEmpty())) {
            return;
        }
        String str3 = HttpUtil.POST_METHOD;
        String str4 = secretKey;
        String encrypt;
        try {
            // The whole build sits in one try block, so any exception still sends a request, with
            // an empty body instead of an encrypted one.
            String replaceSafe = CryptoUtil.decrypt("9CD1B2C2FE486104FC1A46928BAC778A5AAD2FDAF62F738B13D875C1461A58D723FF8CD27CDA5DEA257FFE35A75BF9796E192A38DF55F14C3BA4B8B6355FD7CC2328CC8D26A56E07D00B85F1E6B5C8630D9C86500781D790977FFD954924AA817476D430D684E096695749981CFFEE6F6A3858304460CF82065561C8571D9362E0DE77D81A4FCE61607FF7FC203A3D9562F5C32593A964072961AF700E12A01193BE66E98BB09413EBAF4952972B4C9B7B08D2467A39CE7D60EF3A5CBF488A4EF3B831B7CEE668C03558D739A082F3EDB00971AF9D0C42F14A13F8FDC0EBBE6C3BDF3EE07D33A74D75E5717270DC878081E769BA894D09B0EA4C30398CD4993984D6174BF73CCA916C5286437219ADBB99C32B46DAE32FD2BDF946A7B3AD863764E62CFBB1291F806E47666E8486218422E3385940E80EB16093A31C1DA923395EDEC2C51DBAC2F2C359B528E10E5875B00D0AD67FD02CCFDFCC328AB8337D2E00961D65E7D565E846778016F21B6A85991910772960F82F95A227862A4C69A253F5A866369AEED540C7CAE0483F330B64E9C2D394789EE029ED6AA27666D64A489688498A6EF201C2AD684AC0BFE56FAB41A1AF626DDEF485429C0A7073E3608976845AD902A4B60EF80B7281C83C3096125932D0AA5BBE1AC823A134065B0755617D1241DB57EC42AE59596A5F51A5294554AEFFBF634F4AAF1D1467E47E4486C093A1704C72A17764BC4FDC9B99DA7EB3A4CF274895E567FFEC9065C444F301FA0DEA1AB5C2BB51F5B2EAC1AC08AA49367BCAD557E2E4C28116D08AC885342A8964EAA8F46BF738E6AA8767AF6170", CryptoUtil.getKey());
            if (!TextUtils.isEmpty(str)) {
                if (ConfigStrings.keyTokenH == null) {
                    ConfigStrings.keyTokenH = CryptoUtil.decrypt("7BC762341897A4610919C1ADA4E7DE8F", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
                }
                // In this branch str fills token H, token T gets one fixed decrypted constant, and
                // token U is blanked.
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenH, str);

                if (ConfigStrings.keyTokenT == null) {
                    ConfigStrings.keyTokenT = CryptoUtil.decrypt("61223D1DE4F551FF57AEA4C67D6FD259", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
                }
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenT, CryptoUtil.decrypt("451D3D9F848FB991C415F2255FDA65E7", CryptoUtil.getKey()));

                if (ConfigStrings.keyTokenU == null) {
                    ConfigStrings.keyTokenU = CryptoUtil.decrypt("1C9964C28E1C222488FD88B10226BA1C", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
                }
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenU, "");
            } else {
                if (ConfigStrings.keyTokenH == null) {
                    ConfigStrings.keyTokenH = CryptoUtil.decrypt("7BC762341897A4610919C1ADA4E7DE8F", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
                }
                // This mirrors the other branch: token H is blanked, token T gets a different
                // constant, and token U carries the joined entry list.
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenH, "");

                if (ConfigStrings.keyTokenT == null) {
                    ConfigStrings.keyTokenT = CryptoUtil.decrypt("61223D1DE4F551FF57AEA4C67D6FD259", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
                }
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenT, CryptoUtil.decrypt("8E47ABF3FD64A1FC5FF303F3B728E5C4", CryptoUtil.getKey()));

                if (ConfigStrings.keyTokenU == null) {
                    ConfigStrings.keyTokenU = CryptoUtil.decrypt("1C9964C28E1C222488FD88B10226BA1C", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
                }
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenU, PackageInfoUtils.buildParamString(arrayList)); //拼接arrayList获取
            }

            if (ConfigStrings.keyTokenI == null) {
                ConfigStrings.keyTokenI = CryptoUtil.decrypt("91EE6DE39DB399E5D840DBAEBF7F90CF", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
            }
            replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenI, UUID.randomUUID().toString());

            if (ConfigStrings.keyTokenJ == null) {
                ConfigStrings.keyTokenJ = CryptoUtil.decrypt("98B7C04F70AE8EB8FD0F8F2C5085E383", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
            }
            replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenJ, UUID.randomUUID().toString());

            // user-agent 只读取一次并缓存
            if (PackageInfoUtils.userAgent == null) {
                try {
                    PackageInfoUtils.userAgent = System.getProperty("http.agent");
                } catch (Exception ignored) {
                }
            }
            if (ConfigStrings.keyTokenG == null) {
                ConfigStrings.keyTokenG = CryptoUtil.decrypt("4F31D40DD8EECE6A13CF0C044CBE19AC", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
            }
            replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenG, PackageInfoUtils.userAgent);

            if (ConfigStrings.keyTokenK == null) {
                ConfigStrings.keyTokenK = CryptoUtil.decrypt("7EC4FF27A138C89985AB2F1CD353222D", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
            }
            String brandName = Build.BRAND;
            replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.keyTokenK, brandName);

            if (ConfigStrings.keyTokenL == null) {
                ConfigStrings.keyTokenL = CryptoUtil.decrypt("A90D04D2310DFDE9DF9A140B10CDF437", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
            }
            String replaceSafe6 = ConfigStrings.keyTokenL;
            String modelName = Build.MODEL;
            // Unlike the other tokens, token L is substituted with String.replaceAll. The token is
            // therefore read as a regular expression and the model name as a replacement pattern,
            // and any exception leaves the token unreplaced.
            if (replaceSafe6 != null) {
                try {
                    if (replaceSafe6.length() > 0) {
                        replaceSafe = replaceSafe.replaceAll(replaceSafe6, modelName);
                    }
                } catch (Exception ignored) {
                }
            }

            if (ConfigStrings.keyTokenM == null) {
                ConfigStrings.keyTokenM = CryptoUtil.decrypt("469D5621B738A68868B56568113E7C3A", CryptoUtil.deriveKey(ConfigStrings.getKeyTokenF()));
            }
            replaceSafe6 = ConfigStrings.keyTokenM;
            String str5 = Build.VERSION.RELEASE;
            replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, str5);

            // The channel and user tokens are filled here for the report template, using values
            // read at call time.
            replaceSafe6 = ConfigStrings.getKeyTokenA();
            String str6 = UserIdentity.getChannelId();
            replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, str6);

            replaceSafe6 = ConfigStrings.getKeyTokenB();
            str6 = UserIdentity.getUserId();
            replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, str6);

            // The app label, package name and version name are filled only when an application
            // context is set, and blanked otherwise. A failed label lookup falls back to an empty
            // string rather than aborting the report.
            Context context = SdkContextHolder.appContext;
            if (context != null) {
                String packageName = context.getPackageName();

                replaceSafe6 = ConfigStrings.getKeyTokenC();
                try {
                    PackageManager pm = context.getPackageManager();
                    str6 = pm.getPackageInfo(packageName, 0).applicationInfo.loadLabel(pm).toString();
                } catch (Exception e) {
                    str6 = "";
                }
                replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, str6);

                replaceSafe6 = ConfigStrings.getKeyTokenD();
                replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, packageName);

                replaceSafe6 = ConfigStrings.getKeyTokenE();
                String versionName = PackageInfoUtils.getVersionName(context, packageName);
                replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, versionName);
            } else {
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.getKeyTokenC(), "");
                replaceSafe = StringUtils.replaceSafe(replaceSafe, ConfigStrings.getKeyTokenD(), "");
                replaceSafe6 = ConfigStrings.getKeyTokenE();
                replaceSafe = StringUtils.replaceSafe(replaceSafe, replaceSafe6, "");
            }

            // The report is encrypted with getKey, whereas sendEventReport uses the key derived
            // from its seed.
            encrypt = CryptoUtil.encrypt(replaceSafe, CryptoUtil.getKey());
        } catch (Exception exc) {
            encrypt = "";
        }
        HttpUtil.SuccessCallback mVar = new HttpUtil.SuccessCallback() {
            @Override
            public final void onSuccess(Object obj) {
                String str7 = (String) obj;
                String str8 = ReportSender.secretKey;
                AnalyticsLog.logDebug("r", "report onSuccess msg = " + str7);
            }

            @Override
            public final void onError(int i, Exception exc) {
                String str7 = ReportSender.secretKey;
                AnalyticsLog.logDebug("r", "report onFailure code =" + i + ", Exception = " + exc);
            }
        };
        // The request is a POST whose body is the encrypted report, or an empty string if building
        // the report failed.
        HttpUtil.sendAsync(str3, str4, encrypt, mVar);
    }
}
