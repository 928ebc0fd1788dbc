package dsg.lib.accelerometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the device's accelerometer readings to one AccelerometerListener at a time.
 */
public class AccelerometerManager {
	/** How far, in m/s², the reading's strength must stray from gravity to count as a shake. */
	static final float SHAKE_THRESHOLD = 10f;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;

	private static SensorEventListener sensorEventListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			listener.onAccelerationChanged(x, y, z);
			float force = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
			if (Math.abs(force) > SHAKE_THRESHOLD)
				listener.onShake(force);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static boolean isSupported(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static boolean isListening() {
		return running;
	}

	/**
	 * Readings go to the latest listener; registering again with the same SensorManager is
	 * harmless.
	 */
	public static void startListening(AccelerometerListener accelerometerListener) {
		listener = accelerometerListener;
		sensorManager.registerListener(sensorEventListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		running = true;
	}

	public static void stopListening() {
		sensorManager.unregisterListener(sensorEventListener);
		running = false;
	}
}
