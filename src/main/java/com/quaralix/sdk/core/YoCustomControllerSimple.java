/*
 * Wraps an optional YoCustomController. Each permission flag returns the delegate's answer when a
 * delegate is set, and otherwise a fixed default. That default is true for every flag except
 * isSupportMultiProcess, which defaults to false. Identifier getters pass the delegate, which may
 * be null, to DeviceIdentifiers, and that class decides the value.
 */
package com.quaralix.sdk.core;

import com.quaralix.sdk.DeviceIdentifiers;

/**
 * 包装自定义控制器，未设置时使用默认值
 */
public class YoCustomControllerSimple implements YoCustomController {
    /**
     * Public and reassignable; null means the defaults below apply.
     */
    public YoCustomController delegate;

    public YoCustomControllerSimple() {
    }

    public YoCustomControllerSimple(YoCustomController delegate) {
        this.delegate = delegate;
    }

    /**
     * 是否允许使用手机信息
     * <p>
     * 如：获取imei
     */
    @Override
    public boolean isCanUsePhoneState() {
        return delegate != null ? delegate.isCanUsePhoneState() : true;
    }


    @Override
    public String getDevImei() {
        return DeviceIdentifiers.getImei(delegate);
    }

    @Override
    public String getDevImsi() {
        return DeviceIdentifiers.getImsi(delegate);
    }

    /**
     * 是否允许使用androidId信息
     */
    @Override
    public boolean isCanUseAndroidId() {
        return delegate != null ? delegate.isCanUseAndroidId() : true;
    }

    @Override
    public String getAndroidId() {
        // The androidId and OAID lookups pass true as an extra first argument, while the IMEI,
        // IMSI and MAC lookups take only the delegate.
        return DeviceIdentifiers.getAndroidId(true, delegate);
    }

    @Override
    public String getOaid() {
        return DeviceIdentifiers.getOaid(true, delegate);
    }

    @Override
    public boolean isCanUseWifiState() {
        return delegate != null ? delegate.isCanUseWifiState() : true;
    }

    @Override
    public String getMacAddress() {
        return DeviceIdentifiers.getMacAddress(delegate);
    }

    @Override
    public boolean isSupportMultiProcess() {
        return delegate != null ? delegate.isSupportMultiProcess() : false;
    }

    @Override
    public boolean isSupportAdvanceInteraction() {
        return delegate != null ? delegate.isSupportAdvanceInteraction() : true;
    }

    @Override
    public boolean isCanPersonalRecommend() {
        return delegate != null ? delegate.isCanPersonalRecommend() : true;
    }

    @Override
    public boolean isCanUseStoragePermission() {
        return delegate != null ? delegate.isCanUseStoragePermission() : true;
    }

    @Override
    public boolean isCanUseAppList() {
        return delegate != null ? delegate.isCanUseAppList() : true;
    }

    @Override
    public boolean isCanUseLocation() {
        return delegate != null ? delegate.isCanUseLocation() : true;
    }


    @Override
    public YoLocationProvider getLocation() {
        // The delegate's getLocation is called twice, once to test and once to return, so it must
        // give the same result both times.
        if (delegate != null && delegate.getLocation() != null) {
            return delegate.getLocation();
        } else {
            // Used when there is no delegate or it has no location. A null array, or one with
            // fewer than two entries, makes the method return null.
            double[] loc = DeviceIdentifiers.getLocation(delegate);
            if (loc != null && loc.length > 1) {
                return new LocationFromArray(loc);
            }
        }

        return null;
    }

}
