// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.World (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

public class World {
	private final org.jbox2d.dynamics.World w;
	private final Manifold manifold = new Manifold();
	private final ContactImpulse impulse = new ContactImpulse();

	public World(Vector2 gravity, boolean doSleep) {
		w = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		w.setAllowSleep(doSleep);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		w.step(timeStep, velocityIterations, positionIterations);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		d.type = org.jbox2d.dynamics.BodyType.values()[def.type.ordinal()];
		d.position.set(def.position.x, def.position.y);
		d.angle = def.angle;
		return new Body(w.createBody(d));
	}

	public void destroyBody(Body body) {
		w.destroyBody(body.b);
	}

	public Joint createJoint(JointDef def) {
		org.jbox2d.dynamics.joints.JointDef d = def.make();
		d.bodyA = def.bodyA.b;
		d.bodyB = def.bodyB.b;
		d.collideConnected = def.collideConnected;
		return new Joint(w.createJoint(d));
	}

	public void destroyJoint(Joint joint) {
		w.destroyJoint(joint.j);
	}

	public void setContactListener(final ContactListener l) {
		w.setContactListener(l == null ? null : new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				l.beginContact(new Contact(c));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				l.endContact(new Contact(c));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
				// Passes one shared empty Manifold, unlike libgdx, which passes the contact's real
				// manifold, so no contact points or normal reach the listener.
				l.preSolve(new Contact(c), manifold);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
				// Likewise passes a shared empty ContactImpulse rather than the solved impulses.
				l.postSolve(new Contact(c), impulse);
			}
		});
	}

	public void QueryAABB(QueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		w.queryAABB(f -> callback.reportFixture((Fixture) f.getUserData()),
				new AABB(new Vec2(lowerX, lowerY), new Vec2(upperX, upperY)));
	}

	public void setWarmStarting(boolean flag) {
		w.setWarmStarting(flag);
	}

	public void dispose() {
		for (org.jbox2d.dynamics.Body b = w.getBodyList(), n; b != null; b = n) {
			n = b.getNext();
			w.destroyBody(b);
		}
	}
}
