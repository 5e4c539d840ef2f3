// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.JointEdge (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class JointEdge {
	public final Body other;
	public final Joint joint;

	JointEdge(Body other, Joint joint) {
		this.other = other;
		this.joint = joint;
	}
}
