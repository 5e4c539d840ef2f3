// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.CircleShape (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(float radius) {
		s.setRadius(radius);
	}
}
