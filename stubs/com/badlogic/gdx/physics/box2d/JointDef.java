// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.JointDef (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public abstract class JointDef {
	public boolean collideConnected;
	public Body bodyA, bodyB;

	protected static org.jbox2d.dynamics.Body jbox(Body b) {
		return b.b;
	}

	protected abstract org.jbox2d.dynamics.joints.JointDef make();
}
