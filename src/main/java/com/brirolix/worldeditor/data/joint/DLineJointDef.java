package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Line joint record: base fields, then limit flag, two translations, motor flag, max force and
 * speed. That is 2 booleans and 4 floats, 18 extra bytes.
 */
public class DLineJointDef extends DJointDef {
	/// A flag to enable joint limits.
	public boolean enableLimit = false;

	/// The lower translation limit, usually in meters.
	public float lowerTranslation = 0;

	/// The upper translation limit, usually in meters.
	public float upperTranslation = 0;

	/// A flag to enable the joint motor.
	public boolean enableMotor = false;

	/// The maximum motor force, usually in N.
	public float maxMotorForce = 0;

	/// The desired motor speed. Usually in meters per second.
	public float motorSpeed = 0;

	public DLineJointDef() {
		type = LineJoint;
	}

	/// Initialize the bodies, anchor and axis using the world
	/// anchor and world axis.
	public void initialize(int bodyA, int bodyB, Vector2 anchor, Vector2 axis) {
		this.bodyAId = bodyA;
		this.bodyBId = bodyB;
		// joint1 holds the anchor and joint2 the axis, not a point. Both vectors are kept by
		// reference.
		this.joint1 = anchor;
		this.joint2 = axis;
	}
	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// The two booleans and four floats must be read in exactly the order write emits them.
		enableLimit=din.readBoolean();
		lowerTranslation=din.readFloat();
		upperTranslation=din.readFloat();
		enableMotor=din.readBoolean();
		maxMotorForce=din.readFloat();
		motorSpeed=din.readFloat();
	}
	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeBoolean(enableLimit);
		dou.writeFloat(lowerTranslation);
		dou.writeFloat(upperTranslation);
		dou.writeBoolean(enableMotor);
		dou.writeFloat(maxMotorForce);
		dou.writeFloat(motorSpeed);
	}
}
