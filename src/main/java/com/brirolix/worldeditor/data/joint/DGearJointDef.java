/*
 * Gear joint data with a ratio, defaulting to 1, that is serialized after the shared joint fields.
 */
package com.brirolix.worldeditor.data.joint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/// Gear joint definition.
public class DGearJointDef extends DJointDef {
	/// The gear ratio.
	public float ratio = 1;
	public DGearJointDef() {
		type = GearJoint;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		super.read(din);
		// The ratio is read from the same position write puts it, after every base field.
		ratio=din.readFloat();
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {
		super.write(dou);
		dou.writeFloat(ratio);
	}
}
