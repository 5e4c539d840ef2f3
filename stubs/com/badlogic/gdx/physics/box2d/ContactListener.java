// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.ContactListener (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
	void beginContact(Contact contact);

	void endContact(Contact contact);

	void preSolve(Contact contact, Manifold oldManifold);

	void postSolve(Contact contact, ContactImpulse impulse);
}
