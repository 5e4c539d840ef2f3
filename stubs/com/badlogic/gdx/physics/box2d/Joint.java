// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.Joint (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Joint {
	final org.jbox2d.dynamics.joints.Joint j;

	Joint(org.jbox2d.dynamics.joints.Joint j) {
		this.j = j;
		j.setUserData(this);
	}
}
