/*
 * Callbacks fired for each shape placed in the scene (with a null body when the shape is
 * non-physical) and once more after all shapes are placed.
 */
package com.nortator.engine.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.brirolix.worldeditor.data.ShapeInBody;

import org.anddev.andengine.entity.sprite.Sprite;

public interface ObjectTracer {
    /**
     * 当一个物体被添加到场景中时，被调用
     */
    void OnObjectAdded(Body body, Sprite sprite, ShapeInBody so);


	/**
	 * 所有的物体被添加到场景中后，被调用。
	 * 对有一些需要绑定的物品，在这个方法中处理
	 */
    void OnObjectAddFinished();
}
