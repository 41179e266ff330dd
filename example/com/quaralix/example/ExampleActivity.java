/*
 * Minimal host activity: onCreate prints the SDK version name and code, then starts the SDK with a
 * debug config for APP_ID and prints whichever init callback arrives. print writes to standard
 * output with an "[example]" prefix, and ExampleHost reuses it for its own lines.
 */
package com.quaralix.example;

import android.app.Activity;
import android.os.Bundle;

import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YoMoreAd;

/**
 * The example host app: it starts the SDK as a host would and prints every callback.
 */
public class ExampleActivity extends Activity {
    public static final String APP_ID = "demo-app";

    public static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("SDK " + YoMoreAd.getSdkVersionName() + " (" + YoMoreAd.getSdkVersionCode() + ")");
        YoMoreAd.init(this, YMConfig.newBuilder().setAppId(APP_ID).setDebug(true).build(), new YMInitCallback() {
            @Override
            public void onSuccess() {
                print("init onSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                print("init onFailure " + code + " " + msg);
            }
        });
    }
}
