package com.brirolix.worldeditor.data.joint;

/// Gear joint definition.
public class DGearJointDef extends DJointDef {
	/// The gear ratio.
	public float ratio = 1;
	public DGearJointDef() {
		type = GearJoint;
	}
}
