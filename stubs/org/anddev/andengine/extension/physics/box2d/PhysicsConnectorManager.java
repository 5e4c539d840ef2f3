// Stand-in for AndEngine's Box2D extension org.anddev.andengine.extension.physics.box2d.PhysicsConnectorManager.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public void onUpdate(final float pSecondsElapsed) {
		for(int i = this.size() - 1; i >= 0; i--) {
			this.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for(int i = this.size() - 1; i >= 0; i--) {
			if(this.get(i).getShape() == pShape) {
				return this.get(i);
			}
		}
		return null;
	}
}
