// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.Contact (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact c;

	Contact(org.jbox2d.dynamics.contacts.Contact c) {
		this.c = c;
	}

	public Fixture getFixtureA() {
		return (Fixture) c.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) c.getFixtureB().getUserData();
	}
}
