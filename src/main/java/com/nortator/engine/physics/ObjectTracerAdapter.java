/*
 * Abstract base with empty bodies for both tracer callbacks, so subclasses override only the ones
 * they need.
 */
package com.nortator.engine.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.brirolix.worldeditor.data.ShapeInBody;

import org.anddev.andengine.entity.sprite.Sprite;

public abstract class ObjectTracerAdapter implements ObjectTracer {

	@Override
	public void OnObjectAdded(Body body, Sprite sprite, ShapeInBody so) {
		
	}

	@Override
	public void OnObjectAddFinished() {

	}

}
