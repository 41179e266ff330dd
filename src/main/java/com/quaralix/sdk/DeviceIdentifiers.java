/*
 * Reads device identifiers and location for request payloads. Most getters first ask the host's
 * YoCustomController whether a read is permitted, and when it is not they return the value the
 * host supplied instead. Each device read is wrapped, so a missing permission, service or saved
 * context yields null rather than an exception. A null controller allows every read.
 */
package com.quaralix.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.YoCustomController;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备标识。接入方通过 YoCustomController 禁止时，只使用其传入的值；未设置 controller 视为允许。
 */
public final class DeviceIdentifiers {

    /**
     * A new random id each call. Ad requests (forAd) get the current time appended.
     */
    public static String generateRequestId(boolean forAd, YoCustomController controller) {
        String id = UUID.randomUUID().toString().replace("-", "");
        // For ad requests, the millisecond time is appended to the 32 hex characters of the
        // dashless UUID.
        return forAd ? id + System.currentTimeMillis() : id;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(YoCustomController controller) {
        // When the host forbids phone-state access, its own value is returned, which may be null.
        if (controller != null && !controller.isCanUsePhoneState()) {
            return controller.getDevImei();
        }
        try {
            TelephonyManager tm = (TelephonyManager) ContextUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws SecurityException; any failure gives
            // null.
            return tm.getImei();
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getImsi(YoCustomController controller) {
        if (controller != null && !controller.isCanUsePhoneState()) {
            return controller.getDevImsi();
        }
        try {
            TelephonyManager tm = (TelephonyManager) ContextUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getMacAddress(YoCustomController controller) {
        if (controller != null && !controller.isCanUseWifiState()) {
            return controller.getMacAddress();
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the wlan0 interface counts; other interfaces, and any interface without a
                // hardware address, are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes an uppercase hex pair, joined by colons; for example, six
                    // bytes give 17 characters. %02X prints a negative byte as its unsigned value,
                    // so 0xFF stays two digits.
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * With allowed false nothing is read from the device.
     */
    public static String getAndroidId(boolean allowed, YoCustomController controller) {
        // The controller's refusal is checked before allowed, so a refusing host gets its own
        // value even when allowed is false.
        if (controller != null && !controller.isCanUseAndroidId()) {
            return controller.getAndroidId();
        }
        if (!allowed) {
            return null;
        }
        try {
            return Settings.Secure.getString(ContextUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The OAID needs a vendor service that is not part of this SDK, so only the host's value is
     * used.
     */
    public static String getOaid(boolean allowed, YoCustomController controller) {
        // Null when allowed is false or no controller is set; the controller's isCanUse flags are
        // not consulted here.
        return allowed && controller != null ? controller.getOaid() : null;
    }

    /**
     * {latitude, longitude} of the last known location, or null.
     */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(YoCustomController controller) {
        // Unlike the other getters, a refusal gives null rather than a host-supplied value.
        if (controller != null && !controller.isCanUseLocation()) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) ContextUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
            // Enabled providers are tried in the order LocationManager returns them, and the first
            // one with a cached fix wins. No new fix is requested.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String getUserAgent() {
        // The JVM's http.agent property, which may be null.
        return System.getProperty("http.agent");
    }
}
