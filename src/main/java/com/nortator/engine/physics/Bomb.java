/*
 * Plain data holder pairing a Box2D body with radius, power and threshold values; it has no
 * behaviour of its own.
 */
package com.nortator.engine.physics;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * 爆炸
 */
public class Bomb {
    public Bomb(Body b, float radius, float power, float t) {
        body = b;
        this.radius = radius;
        this.power = power;
        this.threshold = t;
    }

    public Body body;
    public float radius;
    public float power;
    public float threshold;

}
