/*
 * Reports sudden changes in the device's orientation reading to a ShakeListener. start looks up
 * the orientation sensor and registers this object for UI-rate updates. stop unregisters it and
 * needs start to have run first, because that is where sensorManager is set. onSensorChanged
 * compares each reading with the one before it.
 */
package com.ralvotec.android.mainframe.view.main.secondpage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
    private ShakeListener listener;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * The previous first orientation value; it is 0 until the first event arrives.
     */
    private float lastValue;
    private Context context;

    public ShakeDetector(Context context)
    {
        this.context = context;
    }

    public void start()
    {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
        {
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensor != null)
        {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop()
    {
        sensorManager.unregisterListener(this);
    }

    public void onSensorChanged(SensorEvent se)
    {
        int sensorType = se.sensor.getType();
        switch (sensorType)
        {
        case Sensor.TYPE_ORIENTATION:
            float value = se.values[SensorManager.DATA_X];
            // For example, a move from 10.0 to 11.5 differs by 1.5 and calls onShake(11.5), while
            // a move from 10.0 to 10.8 does not. lastValue is updated in both cases.
            if (Math.abs(value - lastValue) > 1)
            {
                if (listener != null)
                {
                    listener.onShake(value);
                }
            }
            lastValue = value;
            break;
        }
    }

    public void setListener(ShakeListener listener)
    {
        this.listener = listener;
    }

    public interface ShakeListener
    {
        public void onShake(float value);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
