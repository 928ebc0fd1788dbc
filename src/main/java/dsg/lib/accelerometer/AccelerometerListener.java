/*
 * Callback contract with two events: acceleration changes on three axes, and shakes with a force
 * value.
 */
package dsg.lib.accelerometer;

public interface AccelerometerListener {

    public void onAccelerationChanged(float x, float y, float z);

    public void onShake(float force);

}
