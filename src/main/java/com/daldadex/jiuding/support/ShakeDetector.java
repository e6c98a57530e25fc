/*
 * Watches the default accelerometer and calls the Callback's onComplete when the change between
 * readings is fast enough to count as a shake. The constructor registers at game rate right away.
 * setListener must be called before a qualifying reading arrives, and unregister stops delivery.
 */
package com.daldadex.jiuding.support;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

//自定义监听器
public class ShakeDetector implements SensorEventListener {

	private SensorManager sensorManager;

	private Sensor accelerometer;

	private long lastTime;

	private float lastX;

	private float lastY;

	private float lastZ;
	
	private Callback listener;
	
	private Context context;

	public ShakeDetector(Context context) {
	
		this.context=context;
		register();
	}
	
	public void register() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (accelerometer != null) {// 注册监听器
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void setListener(Callback listener) {
		this.listener = listener;
	}

	// 取消注册
	public void unregister() {
		sensorManager.unregisterListener(this, accelerometer);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		long thisTime = System.currentTimeMillis();
		// 距上次检测不足70毫秒则忽略本次数据
		long diffTime = thisTime - lastTime;
		if (diffTime < 70) {
			return;
		}
		lastTime = thisTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;
		// 以沿着坐标轴匀速移动手机为例：梯形的面积:
		// S=(X1+X2)*t/2+(Y1+Y2)*t/2+(Z1+Z2)*t/2 = t * Sqrt（x* x+y * y+Z * Z）
		double speed = Math
				.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ diffTime * 10000;

		// 达到速度阀值，侦听器则发送响应数据
		if (speed >= 3500) {
			listener.onComplete();
		}
	}
}
