// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.Shape (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape s;

	Shape(org.jbox2d.collision.shapes.Shape s) {
		this.s = s;
	}

	/**
	 * Does nothing; libgdx frees the shape's native memory here.
	 */
	public void dispose() {
	}
}
