// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.joints.WeldJointDef (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;
import org.jbox2d.common.Vec2;

public class WeldJointDef extends JointDef {
	private final org.jbox2d.dynamics.joints.WeldJointDef d = new org.jbox2d.dynamics.joints.WeldJointDef();

	public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		// Anchors stay private here; libgdx exposes localAnchorA, localAnchorB and referenceAngle.
		d.initialize(jbox(bodyA), jbox(bodyB), new Vec2(anchor.x, anchor.y));
	}

	protected org.jbox2d.dynamics.joints.JointDef make() {
		return d;
	}
}
