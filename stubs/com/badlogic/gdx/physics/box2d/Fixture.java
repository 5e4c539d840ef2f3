// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.Fixture (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body body;
	private final org.jbox2d.dynamics.Fixture f;

	Fixture(Body body, org.jbox2d.dynamics.Fixture f) {
		this.body = body;
		this.f = f;
		f.setUserData(this);
	}

	public Body getBody() {
		return body;
	}

	public float getDensity() {
		return f.getDensity();
	}
}
