package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Distance joint record: the base fields, then frequencyHz and dampingRatio as two floats, 8 extra
 * bytes.
 */
public class DDistanceJointDef extends DJointDef {
	/// The mass-spring-damper frequency in Hertz. A value of 0
	/// disables softness.
	public float frequencyHz = 0;

	/// The damping ratio. 0 = no damping, 1 = critical damping.
	public float dampingRatio = 0;

	public DDistanceJointDef() {
		type = DistanceJoint;
	}

	/// Initialize the bodies and anchors using the world
	/// anchors.
	public void initialize(int bodyA, int bodyB, Vector2 anchorA, Vector2 anchorB) {
		// Keeps the passed vectors themselves in place of the ones the base constructor made, so
		// later changes to anchorA or anchorB show up here.
		this.bodyAId = bodyA;
		this.bodyBId = bodyB;
		this.joint1 = anchorA;
		this.joint2 = anchorB;
	}
	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// Must match the order in write: frequency, then damping.
		frequencyHz=din.readFloat();
		dampingRatio=din.readFloat();
	}
	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeFloat(frequencyHz);
		dou.writeFloat(dampingRatio);
	}
}
