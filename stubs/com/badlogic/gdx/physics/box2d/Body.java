// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.Body (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;
import java.util.List;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body b;
	private final List<Fixture> fixtures = new ArrayList<>();
	private Object userData;

	Body(org.jbox2d.dynamics.Body b) {
		this.b = b;
		b.setUserData(this);
	}

	private static Vector2 v(Vec2 v) {
		return new Vector2(v.x, v.y);
	}

	private static Vec2 j(Vector2 v) {
		return new Vec2(v.x, v.y);
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = def.shape.s;
		d.density = def.density;
		d.friction = def.friction;
		d.restitution = def.restitution;
		d.isSensor = def.isSensor;
		Fixture f = new Fixture(this, b.createFixture(d));
		fixtures.add(f);
		return f;
	}

	public List<JointEdge> getJointList() {
		List<JointEdge> l = new ArrayList<>();
		for (org.jbox2d.dynamics.joints.JointEdge e = b.getJointList(); e != null; e = e.next) {
			l.add(new JointEdge((Body) e.other.getUserData(), (Joint) e.joint.getUserData()));
		}
		return l;
	}

	public List<Fixture> getFixtureList() {
		return new ArrayList<>(fixtures);
	}

	public void setLinearVelocity(Vector2 v) {
		setLinearVelocity(v.x, v.y);
	}

	public void setLinearVelocity(float vx, float vy) {
		b.setLinearVelocity(new Vec2(vx, vy));
		// Wakes the body even for a zero velocity; Box2D wakes it only when the new velocity is
		// nonzero.
		b.setAwake(true);
	}

	public Vector2 getLinearVelocity() {
		return v(b.getLinearVelocity());
	}

	public void setAngularVelocity(float omega) {
		b.setAngularVelocity(omega);
	}

	public void setTransform(Vector2 position, float angle) {
		b.setTransform(j(position), angle);
		// Wakes the body after moving it, which Box2D's SetTransform does not do.
		b.setAwake(true);
	}

	public Vector2 getPosition() {
		return v(b.getPosition());
	}

	public Vector2 getWorldCenter() {
		return v(b.getWorldCenter());
	}

	public float getAngle() {
		return b.getAngle();
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public void applyForce(Vector2 force, Vector2 point) {
		b.applyForce(j(force), j(point));
	}

	public float getMass() {
		return b.getMass();
	}

	public void setLinearDamping(float d) {
		b.setLinearDamping(d);
	}

	public void setAngularDamping(float d) {
		b.setAngularDamping(d);
	}

	public BodyDef.BodyType getType() {
		return BodyDef.BodyType.values()[b.getType().ordinal()];
	}
}
