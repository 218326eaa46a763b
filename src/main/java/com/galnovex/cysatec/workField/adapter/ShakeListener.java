/*
 * Detects shakes from the accelerometer. The constructor registers the listener at game rate. Each
 * sensor event at least 70 ms after the last accepted one is compared with the previous sample,
 * and a large enough change per millisecond calls the OnShakeListener. stop() unregisters the
 * listener, and start() can register it again.
 */
package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，两次采样间速度超过阈值时回调 onShake（考勤打卡用）。
 */
public class ShakeListener implements SensorEventListener {

    /** 速度阈值 */
    private static final int SPEED_SHRESHOLD = 3000;
    /** 两次检测的时间间隔（毫秒） */
    private static final int UPTATE_INTERVAL_TIME = 70;

    private final Context mContext;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * These start at zero, so the first accepted event is compared with (0,0,0) over a huge
     * interval, and its computed speed is tiny.
     */
    private long lastUpdateTime;

    public ShakeListener(Context c) {
        mContext = c;
        start();
    }

    public void start() {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor can return null on a device without an accelerometer, and registration
        // is then skipped.
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // An event that arrives sooner than 70 ms after the last accepted one is dropped, and the
        // stored sample is not updated.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the length of the change vector divided by the elapsed milliseconds, times
        // 10000. A change of length 22 over 70 ms gives about 3143, which reaches 3000 and fires
        // onShake. A change of length 20 gives about 2857, which does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // With no listener set, a shake is still computed but nothing is called.
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
