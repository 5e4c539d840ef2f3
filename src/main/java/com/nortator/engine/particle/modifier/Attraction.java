/*
 * Holds one acceleration applied to a particle, tagged with the id of the node that produced it.
 */
package com.nortator.engine.particle.modifier;

public class Attraction {
	/**
	 * nodeID
	 */
	public int id;
	/**
	 * attraction accelerationX
	 */
	public float accx;
	/**
	 * attraction accelerationY
	 */
	public float accy;

	public Attraction(int id, float accx, float accy) {
		this.id = id;
		this.accx = accx;
		this.accy = accy;
	}
}
