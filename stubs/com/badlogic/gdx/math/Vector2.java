// Stand-in for libgdx's com.badlogic.gdx.math.Vector2 (2D vector used by the Box2D API).
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 cpy() {
		return new Vector2(x, y);
	}

	public Vector2 mul(float s) {
		x *= s;
		y *= s;
		return this;
	}

	public Vector2 add(Vector2 v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public float dst(float x, float y) {
		float dx = x - this.x, dy = y - this.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public String toString() {
		return "[" + x + ":" + y + "]";
	}
}
