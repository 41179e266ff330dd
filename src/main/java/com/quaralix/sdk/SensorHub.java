/*
 * Keeps one process-wide registry of shake (type 1) and rotation (type 2) callbacks, together with
 * the thresholds and timing state that ShakeSensorListener reads and writes. addListener registers
 * a shared listener with the system sensor service when a type gets its first callback.
 * removeListener drops empty sets and unregisters once no type has callbacks left.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 摇一摇、旋转管理器
 */
public final class SensorHub {
    
    public static final class Holder {
        public static final SensorHub INSTANCE = new SensorHub();
    }
    
    /**
     * Acceleration above gravity, in m/s², that counts as a shake.
     */
    public double shakeThreshold = 10.0;
    public long lastShakeTime = 0;
    public boolean debounceEnabled = false;
    public boolean debouncing = false;
    public long lastDebounceTime = 0;
    
    /**
     * -999 marks an unset rotation baseline, and the listener records the next reading as the new
     * baseline.
     */
    public double baseRotX = -999;
    public double baseRotY = -999;
    public double baseRotZ = -999;
    /**
     * Degrees of change from the baseline on a single axis that trigger a rotation event.
     */
    public double rotateThresholdX = 50.0;
    public double rotateThresholdY = 50.0;
    public double rotateThresholdZ = 50.0;
    public long lastRotateTime = 0;
    public ShakeSensorListener sensorListener;
    public SensorManager sensorManager;
    /**
     * Keys are the types 1 and 2. Copy-on-write sets let the listener iterate while callbacks are
     * being added or removed.
     */
    public final ConcurrentHashMap<Integer, CopyOnWriteArraySet<SensorCallback>> listenersByType = new ConcurrentHashMap<>();
    
    public final void removeListener(int type, SensorCallback cb) {
        if (cb == null) {
            return;
        }
        CopyOnWriteArraySet<SensorCallback> set = listenersByType.get(type);
        if (set != null) {
            set.remove(cb);
            if (set.isEmpty()) {
                listenersByType.remove(type);
            }
            // Clearing both fields forces a new SensorManager lookup and a new listener on the
            // next add.
            if (listenersByType.isEmpty() && sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorListener = null;
                sensorManager = null;
            }
        }
    }
    
    public final void addListener(int type, SensorCallback cb) {
        if (cb == null) {
            return;
        }
        
        CopyOnWriteArraySet<SensorCallback> set = listenersByType.get(type);
        // An existing set means the sensor for this type is already registered, so the callback
        // just joins the set.
        if (set != null) {
            set.add(cb);
            return;
        }
        
        // 确定系统传感器类型（1：摇一摇，2：旋转）
        int sensorType;
        if (type == 1) {
            sensorType = Sensor.TYPE_ACCELEROMETER;
        } else if (type == 2) {
            sensorType = Sensor.TYPE_ROTATION_VECTOR;
        } else {
            sensorType = -1;
        }
        
        // Types other than 1 and 2 map to -1 and return without registering anything.
        if (sensorType < 1) {
            return;
        }
        
        // 获取 SensorManager
        if (sensorManager == null && ContextUtil.getContext() != null) {
            sensorManager = (SensorManager) ContextUtil.getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }
        
        // 注册传感器监听器
        if (sensorListener == null) {
            sensorListener = new ShakeSensorListener(this);
        }
        // The same listener object serves both sensor types, so both kinds of event arrive in one
        // onSensorChanged.
        sensorManager.registerListener(sensorListener, 
            sensorManager.getDefaultSensor(sensorType), 
            SensorManager.SENSOR_DELAY_NORMAL);
        
        // 注册回调
        set = new CopyOnWriteArraySet<SensorCallback>();
        set.add(cb);
        listenersByType.put(type, set);
    }
    
    public interface SensorCallback {
        void onSensorEvent(Bundle bundle);
    }
}
