package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Friction joint record: the base fields plus maxForce and maxTorque, 8 extra bytes. joint2 to
 * joint4 keep their defaults.
 */
public class DFrictionJointDef extends DJointDef {
	/// The maximum friction force in N.
	public float maxForce = 0;

	/// The maximum friction torque in N-m.
	public float maxTorque = 0;

	public DFrictionJointDef() {
		type = FrictionJoint;
	}

	/// Initialize the bodies and anchor using the world anchor.
	public void initialize(int bodyA, int bodyB, Vector2 anchor ) {

		this.bodyAId = bodyA;
		this.bodyBId = bodyB;
		// The anchor vector is kept by reference, not copied.
		this.joint1 = anchor;
	}
	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// Read order mirrors write: force, then torque.
		maxForce=din.readFloat();
		maxTorque=din.readFloat();
	}
	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeFloat(maxForce);
		dou.writeFloat(maxTorque);
	}
}
