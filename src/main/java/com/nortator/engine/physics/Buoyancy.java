/*
 * Update handler that, on each frame, applies a vertical force to every listed body whose world
 * center has a y greater than the water level. setBuoyancyBodies keeps the given vector itself
 * rather than a copy.
 */
package com.nortator.engine.physics;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.Vector;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * 浮力控制类
 */
public class Buoyancy implements IUpdateHandler {
    public void setWaterLevel(float l) {
        waterLevel = l;
    }

    public void setBuoyancyBodies(Vector<Body> bodies) {
        floatBodies = bodies;
    }

    public void reset() {
    }

    public void onUpdate(float pSecondsElapsed) {

        for (int i = 0; i < floatBodies.size(); i++) {
            Body b = floatBodies.get(i);
            Vector2 center = b.getWorldCenter();
            // Only the first fixture's density is used; the force is (density - 2) × GRAVITY_EARTH
            // × mass, so density 1 gives -g·mass and density 3 gives +g·mass.
            if (center.y > waterLevel) {
                float density = b.getFixtureList().get(0).getDensity();
                // Apply to the world center of the body
                b.applyForce(new Vector2(0, (density - 2)
                        * SensorManager.GRAVITY_EARTH * b.getMass()), center);
            }
        }
    }

    private float waterLevel;

    private Vector<Body> floatBodies = new Vector<Body>();

}
