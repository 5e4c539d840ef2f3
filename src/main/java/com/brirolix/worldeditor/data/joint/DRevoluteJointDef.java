package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Revolute joint record: limit flag, two angles, motor flag, then motor speed before max torque.
 * This is the reverse of the prismatic force-then-speed order. 18 extra bytes.
 */
public class DRevoluteJointDef extends DJointDef {
	/// A flag to enable joint limits.
	public boolean enableLimit = false;

	/// The lower angle for the joint limit (radians).
	public float lowerAngle = 0;

	/// The upper angle for the joint limit (radians).
	public float upperAngle = 0;

	/// A flag to enable the joint motor.
	public boolean enableMotor = false;

	/// The desired motor speed. Usually in radians per second.
	public float motorSpeed = 0;

	/// The maximum motor torque used to achieve the desired motor speed.
	/// Usually in N-m.
	public float maxMotorTorque = 0;

	public DRevoluteJointDef() {
		type = RevoluteJoint;
	}

	/// Initialize the bodies and anchor using a world
	/// anchor point.
	public void initialize(int bodyA, int bodyB, Vector2 anchor) {
		this.bodyAId = bodyA;
		this.bodyBId = bodyB;
		// Only joint1 is set, and the anchor vector is kept by reference.
		this.joint1 = anchor;
	}
	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		enableLimit=din.readBoolean();
		lowerAngle=din.readFloat();
		upperAngle=din.readFloat();
		enableMotor=din.readBoolean();
		// Speed is read before torque to match write.
		motorSpeed=din.readFloat();
		maxMotorTorque=din.readFloat();
	}
	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeBoolean(enableLimit);
		dou.writeFloat(lowerAngle);
		dou.writeFloat(upperAngle);
		dou.writeBoolean(enableMotor);
		dou.writeFloat(motorSpeed);
		dou.writeFloat(maxMotorTorque);
	}
}
