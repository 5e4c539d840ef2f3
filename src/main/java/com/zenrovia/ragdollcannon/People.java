package com.zenrovia.ragdollcannon;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Vector;

/**
 * A fired ragdoll: the bodies of its parts.
 */
public class People {
	public Vector<Body> body;

	public People(Vector<Body> body) {
		// This holds the caller's Vector itself, so the caller's later changes show here.
		this.body = body;
	}
}
