package com.zenrovia.ragdollcannon;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * A transporter: a ragdoll touching body1 is moved to rect2 with the speed (speedX, speedY).
 */
public class Trans {
	public Body body1;
	public Sprite rect2;
	public float speedX;
	public float speedY;
}
