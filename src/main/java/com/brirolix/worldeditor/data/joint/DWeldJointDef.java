/*
 * Weld joint data with no fields of its own, so it reads and writes only the shared base block.
 */
package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;

/// Weld joint definition.
public class DWeldJointDef extends DJointDef {
	public DWeldJointDef() {
		type = WeldJoint;
	}

	public void initialize(int bodyA, int bodyB, Vector2 anchor) {
		this.bodyAId = bodyA;
		this.bodyBId = bodyB;
		this.joint1 = anchor;
	}
}
