/*
 * A particle that turns about the Z axis when drawn and is pushed by a set of attractions, one per
 * attractor id. The summed attraction accelerations are added to the physics handler only around
 * the base update, so a pull lasts while its attraction is stored and stops once deleteAttraction
 * removes it.
 */
package com.nortator.engine.particle;

import com.nortator.engine.particle.modifier.Attraction;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 粒子：被吸引子吸引时加速，并可绕Z轴旋转
 */
public class DParticle extends Particle {
	/**
	 * 当前受到的吸引，每个吸引子一个
	 */
	private Vector<Attraction> attractions = new Vector<Attraction>();
	private float rotationZ;

	public DParticle(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	/**
	 * 加入或替换吸引子id的吸引
	 */
	public void addAttraction(int id, float accx, float accy) {
		// Removing first keeps one entry per id, so a second add for the same id replaces the pull
		// instead of adding to it.
		deleteAttraction(id);
		attractions.add(new Attraction(id, accx, accy));
	}

	public void deleteAttraction(int id) {
		for (int i = 0; i < attractions.size(); i++) {
			if (attractions.get(i).id == id) {
				attractions.remove(i);
				return;
			}
		}
	}

	public float getRotationZ() {
		return rotationZ;
	}

	public void setRotationZ(float rotationZ) {
		this.rotationZ = rotationZ;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float accx = 0;
		float accy = 0;
		for (int i = 0; i < attractions.size(); i++) {
			accx += attractions.get(i).accx;
			accy += attractions.get(i).accy;
		}
		/* the attractions act as acceleration during this update only */
		getPhysicsHandler().accelerate(accx, accy);
		super.onManagedUpdate(pSecondsElapsed);
		// Takes the sum back off so the base acceleration is unchanged for the next frame, while
		// the velocity gained in this update stays.
		getPhysicsHandler().accelerate(-accx, -accy);
	}

	@Override
	protected void applyRotation(GL10 pGL) {
		super.applyRotation(pGL);
		pGL.glRotatef(rotationZ, 0, 0, 1);
	}
}
