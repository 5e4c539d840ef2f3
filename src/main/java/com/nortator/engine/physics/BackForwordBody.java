/*
 * Moves a Box2D body back and forth along a straight segment at constant speed. The constructor
 * sets a velocity of displacement over time, and move(), called each world update, reverses that
 * velocity once the body is farther than the segment length from the end it left.
 */
package com.nortator.engine.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.nortator.engine.util.Tool;

/**
 * 一个物体从起点运动到一个指定点，再折返运动到起点
 */
public class BackForwordBody {
    /**
     * Example: from (0,0) to (30,40) over time 5 gives distance 50 and velocity (6,8) per unit
     * time, scaled by Tool.M2P; the body starts on it at once.
     */
    public BackForwordBody(Body b, float x, float y, float tox, float toy,
                           float time) {
        this.body = b;
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        distance = Math.sqrt((tox - x) * (tox - x) + (toy - y) * (toy - y));
        this.time = time;
        speedForword = new Vector2((tox - x) / time, (toy - y) / time)
                .mul(Tool.M2P);
        speedBack = new Vector2(-speedForword.x, -speedForword.y);
        b.setLinearVelocity(speedForword);
    }

    /**
     * Position is scaled by Tool.P2M to match x, y and distance; because the turn comes only after
     * passing an end, each leg can overshoot slightly.
     */
    public void move() {
        Vector2 loc = body.getPosition().mul(Tool.P2M);
        if (forword == true) {
            double currDis = Math.sqrt((loc.x - x) * (loc.x - x) + (loc.y - y)
                    * (loc.y - y));
            if (currDis > distance) {
                body.setLinearVelocity(speedBack);
                forword = false;
            }
        } else {
            double currDis = Math.sqrt((loc.x - tox) * (loc.x - tox)
                    + (loc.y - toy) * (loc.y - toy));
            if (currDis > distance) {
                body.setLinearVelocity(speedForword);
                forword = true;
            }
        }

    }

    public Body body;
    public float x;
    public float y;
    public float tox;
    public float toy;
    private boolean forword = true;
    private double distance;
    public float time;
    private Vector2 speedForword;
    private Vector2 speedBack;

}
