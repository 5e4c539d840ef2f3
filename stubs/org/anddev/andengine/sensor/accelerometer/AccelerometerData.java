// Stand-in for AndEngine's org.anddev.andengine.sensor.accelerometer.AccelerometerData (no sensor here).
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
}
