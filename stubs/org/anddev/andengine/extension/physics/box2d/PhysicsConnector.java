// Stand-in for AndEngine's Box2D extension org.anddev.andengine.extension.physics.box2d.PhysicsConnector:
// keeps a shape centred on its body and turned with it.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector {
	private final Shape mShape;
	private final Body mBody;
	private final float mShapeHalfWidth;
	private final float mShapeHalfHeight;

	public PhysicsConnector(final Shape pShape, final Body pBody) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mShapeHalfWidth = pShape.getWidth() * 0.5f;
		this.mShapeHalfHeight = pShape.getHeight() * 0.5f;
	}

	public Shape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final Vector2 position = this.mBody.getPosition();
		this.mShape.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT - this.mShapeHalfWidth, position.y * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT - this.mShapeHalfHeight);
		this.mShape.setRotation((float)Math.toDegrees(this.mBody.getAngle()));
	}
}
