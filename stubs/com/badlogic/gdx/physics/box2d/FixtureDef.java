// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.FixtureDef (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float density, friction = 0.2f, restitution;
	public boolean isSensor;
}
