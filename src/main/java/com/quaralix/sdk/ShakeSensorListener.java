/*
 * Turns accelerometer and rotation-vector events into shake and rotation callbacks for the given
 * SensorHub. It reads the hub's thresholds and writes its timing and baseline state. A sensor type
 * does work only while the hub has callbacks for it, and each type fires at most once per 1000 ms.
 * A trigger builds a Bundle of measured values and passes it to each non-null callback of that
 * type.
 */
package com.quaralix.sdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 传感器监听器（处理摇一摇和旋转事件）
 */
public final class ShakeSensorListener implements SensorEventListener {
    
    public final SensorHub sensorHub;
    
    public ShakeSensorListener(SensorHub sensorHub) {
        this.sensorHub = sensorHub;
    }
    
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 摇一摇检测（类型 1）
            CopyOnWriteArraySet<SensorHub.SensorCallback> shakeListeners = sensorHub.listenersByType.get(1);
            if (shakeListeners == null || shakeListeners.isEmpty()) {
                return;
            }
            
            final float currAccelX = event.values[0];
            final float currAccelY = event.values[1];
            final float currAccelZ = event.values[2];
            
            // This is the magnitude of the acceleration vector, about gravity at rest, so
            // subtracting GRAVITY_EARTH (about 9.81) leaves the shake strength. For example,
            // values (0, 0, 25) give 25 - 9.81 ≈ 15.2, which is above the default threshold of 10.
            final float currAccel = (float) Math.sqrt(currAccelX * currAccelX + currAccelY * currAccelY + currAccelZ * currAccelZ);
            final float current = currAccel - SensorManager.GRAVITY_EARTH;
            
            if (current > sensorHub.shakeThreshold) {
                long now = SystemClock.elapsedRealtime();
                
                // 防抖逻辑
                if (sensorHub.debounceEnabled) {
                    if (!sensorHub.debouncing) {
                        sensorHub.lastDebounceTime = now;
                        sensorHub.debouncing = true;
                        return;
                    }
                    
                    if ((now - sensorHub.lastDebounceTime) > 1000) {
                        sensorHub.lastDebounceTime = now;
                        return;
                    }
                }
                
                // Cool-down allows at most one shake per 1000 ms of elapsedRealtime, a clock that
                // keeps counting through deep sleep.
                if ((now - sensorHub.lastShakeTime) < 1000) {
                    return;
                }
                
                // Clearing the flag means the next shake must again be armed by a first strong
                // reading.
                sensorHub.debouncing = false;
                sensorHub.lastShakeTime = now;
                if (Logger.debugEnabled) Logger.debug(new Object[]{"interaction-shake : " 
                            + "current=" + current + ", shakeThreshold=" + sensorHub.shakeThreshold});
                Bundle bundle = new Bundle();
                bundle.putFloat("shakeFinal", (float) current);
                for (SensorHub.SensorCallback cb : shakeListeners) {
                    if (cb != null) {
                        cb.onSensorEvent(bundle);
                    }
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // 旋转检测（类型 2）
            CopyOnWriteArraySet<SensorHub.SensorCallback> rotateListeners = sensorHub.listenersByType.get(2);
            if (rotateListeners == null || rotateListeners.isEmpty()) {
                return;
            }
            
            long now = SystemClock.elapsedRealtime();
            // The cool-down is checked before the baseline is set, so after a trigger no new
            // baseline is recorded until 1000 ms have passed.
            if ((now - sensorHub.lastRotateTime) < 1000) {
                return;
            }
            
            // 计算旋转矩阵
            float[] rotationMatrix = new float[16];
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            
            // 获取方向角（弧度）
            float[] orientationAngles = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            
            // 转换为度数
            final double rotationOfX = Math.toDegrees(orientationAngles[1]);
            final double rotationOfY = Math.toDegrees(orientationAngles[2]);
            final double rotationOfZ = Math.toDegrees(orientationAngles[0]);
            
            // 首次调用，记录基准值
            if (sensorHub.baseRotX == -999) {
                sensorHub.baseRotX = rotationOfX;
            }
            if (sensorHub.baseRotY == -999) {
                sensorHub.baseRotY = rotationOfY;
            }
            if (sensorHub.baseRotZ == -999) {
                sensorHub.baseRotZ = rotationOfZ;
            }
            
            // 计算旋转角度变化
            double rotX = Math.abs(rotationOfX - sensorHub.baseRotX);
            double rotY = Math.abs(rotationOfY - sensorHub.baseRotY);
            double rotZ = Math.abs(rotationOfZ - sensorHub.baseRotZ);
            if (Logger.debugEnabled) Logger.debug(new Object[]{"interaction-rotation : " 
                            + "rotX=" + rotX + ", rotY=" + rotY + ", rotZ=" + rotZ + ", x【",
                            rotationOfX, "-", sensorHub.baseRotX,
                            "】, y【", rotationOfY, "-", sensorHub.baseRotY,
                            "】, z【", rotationOfZ, "-", sensorHub.baseRotZ,
                            "】, rotateDegreesX=", sensorHub.rotateThresholdX});
            // 检查是否超过阈值
            if (rotX > sensorHub.rotateThresholdX || rotY > sensorHub.rotateThresholdY || rotZ > sensorHub.rotateThresholdZ) {
                // 重置基准值，避免重复触发
                sensorHub.baseRotX = -999;
                sensorHub.baseRotY = -999;
                sensorHub.baseRotZ = -999;
                sensorHub.lastRotateTime = now;
                
                Bundle bundle = new Bundle();
                bundle.putFloat("rotateFinalX", (float) rotX);
                bundle.putFloat("rotateFinalY", (float) rotY);
                bundle.putFloat("rotateFinalZ", (float) rotZ);
                
                for (SensorHub.SensorCallback cb : rotateListeners) {
                    if (cb != null) {
                        cb.onSensorEvent(bundle);
                    }
                }
            }
        }
    }
    
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不需要处理
    }
}
