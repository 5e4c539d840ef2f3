/*
 * Pulley joint data that uses all four anchor slots and adds a ratio, serialized after the shared
 * joint fields.
 */
package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DPulleyJointDef extends DJointDef {
	/// The pulley ratio, used to simulate a block-and-tackle.
	public float ratio = 1;

	public DPulleyJointDef() {
		type = PulleyJoint;
	}

	/**
	 * The given vectors are stored as references, not copies. joint1 and joint2 take the ground
	 * anchors, and joint3 and joint4 take the body anchors.
	 */
	public void initialize(int bodyA, int bodyB, Vector2 groundAnchorA, Vector2 groundAnchorB, Vector2 anchorA, Vector2 anchorB,
                           float ratio) {
		this.bodyAId = bodyA;
		this.bodyBId = bodyB;
		this.joint1 = groundAnchorA;
		this.joint2 = groundAnchorB;
		this.joint3 = anchorA;
		this.joint4 = anchorB;
		this.ratio = ratio;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		ratio=din.readFloat();
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeFloat(ratio);
	}
}
