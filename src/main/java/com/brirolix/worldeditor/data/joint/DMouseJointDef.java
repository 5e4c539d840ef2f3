package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Mouse joint record adds three floats, 12 bytes. The 5 Hz and 0.7 defaults last only until read
 * replaces them.
 */
public class DMouseJointDef extends DJointDef {
	/// The maximum constraint force that can be exerted
	/// to move the candidate body. Usually you will express
	/// as some multiple of the weight (multiplier * mass * gravity).
	public float maxForce = 0;

	/// The response speed.
	public float frequencyHz = 5;

	/// The damping ratio. 0 = no damping, 1 = critical damping.
	public float dampingRatio = 0.7f;

	public DMouseJointDef() {
		type = MouseJoint;
	}

	/// Set the initial world target point.
	public void initialize(Vector2 target) {
		// Only the target is set, so body ids stay -1 unless assigned elsewhere. The vector is
		// kept by reference.
		this.joint1 = target;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		maxForce=din.readFloat();
		frequencyHz=din.readFloat();
		dampingRatio=din.readFloat();
	}
	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeFloat(maxForce);
		dou.writeFloat(frequencyHz);
		dou.writeFloat(dampingRatio);
	}
}
