package com.zenrovia.ragdollcannon;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * A transporter: a ragdoll touching inBody is moved to outSprite with the speed (speedX, speedY).
 */
public class Trans {
	public Body inBody;
	public Sprite outSprite;
	/**
	 * The x and y parts of the speed the ragdoll leaves outSprite with.
	 */
	public float speedX;
	public float speedY;
}
