/*
 * Extends a fixed-step engine with helpers that take a shape out of a physics world and its scene,
 * plus a timed re-set of the ad publisher id. Each removal helper does the same steps: find the
 * shape's physics connector, unregister it, destroy its body, drop the shape's touch area, detach
 * it from one layer or from all layers, and free a sprite's vertex buffer. The "Instantly" forms
 * run these steps on the calling thread. The removeShape forms queue them with runOnUpdateThread.
 * findShapeByBody looks up a shape from its body.
 */
package com.nortator.engine;

import com.admob.android.ads.AdManager;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.anddev.andengine.engine.FixedStepEngine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class DEngine extends FixedStepEngine
{

	public DEngine( EngineOptions pEngineOptions )
	{
		// Without an explicit rate the engine steps 30 times per second.
		super(pEngineOptions, 30);
	}
	
	public DEngine( EngineOptions pEngineOptions , int fps )
	{
		super(pEngineOptions, fps);
	}
	
	public void setAdmobId(final String id )
	{
		AdManager.setPublisherId(id);
		// The id is set now and set again when the 60 second timer fires.
		this.registerUpdateHandler(new TimerHandler(60, new ITimerCallback()
		{
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
            	AdManager.setPublisherId(id);
            }
        })); 
	}
	
	public void removeShapeInstantly(final Shape shape , PhysicsWorld mPhysicsWorld)
	{
		final Scene scene = this.getScene();
		final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
		// A shape with no connector returns here, so it stays attached to its layer and keeps its
		// touch area.
		if(physicsConnector == null)
			return;
		mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
		final Body b = physicsConnector.getBody();
		if (b != null) {
			mPhysicsWorld.destroyBody(physicsConnector.getBody());
		}

		scene.unregisterTouchArea(shape);
		// Tries every direct child of the scene, so the caller need not know the layer; a shape
		// nested deeper than a layer is not reached.
		for(int i = 0 ; i < scene.getChildCount() ; i++)
			scene.getChild(i).detachChild(shape);

		// Only sprites have their vertex buffer unloaded; other shapes keep theirs.
		if(shape instanceof Sprite)
			BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite)shape).getVertexBuffer());
	}

	/**
	 * Detaches only from the child at index layer, which must be a valid child index of the scene.
	 */
	public void removeShapeInstantly(final Shape shape , int layer , PhysicsWorld mPhysicsWorld)
	{
		final Scene scene = this.getScene();
		final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
		if(physicsConnector == null)
			return;
		mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
		final Body b = physicsConnector.getBody();
		if (b != null) {
			mPhysicsWorld.destroyBody(physicsConnector.getBody());
		}
		scene.unregisterTouchArea(shape);
		scene.getChild(layer).detachChild(shape);
		if(shape instanceof Sprite)
			BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite)shape).getVertexBuffer());
	}

	/**
	 * The steps run later on the update thread, so the shape stays attached until then. They use
	 * whatever scene is current when they run.
	 */
	public void removeShape(final Shape shape , PhysicsWorld mPhysicsWorld)
	{
		final Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				final Scene scene = DEngine.this.getScene();
				final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
				if(physicsConnector == null)
					return;
				mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				final Body b = physicsConnector.getBody();
				if (b != null) {
					mPhysicsWorld.destroyBody(physicsConnector.getBody());
				}

				scene.unregisterTouchArea(shape);
				for(int i = 0 ; i < scene.getChildCount() ; i++)
					scene.getChild(i).detachChild(shape);

				if(shape instanceof Sprite)
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite)shape).getVertexBuffer());
			}
		};
		this.runOnUpdateThread(r);
	}

	public void removeShape(final Shape shape , int layer , PhysicsWorld mPhysicsWorld)
	{
		final Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				final Scene scene = DEngine.this.getScene();
				final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
				if(physicsConnector == null)
					return;
				mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				final Body b = physicsConnector.getBody();
				if (b != null) {
					mPhysicsWorld.destroyBody(physicsConnector.getBody());
				}

				scene.unregisterTouchArea(shape);
				scene.getChild(layer).detachChild(shape);
				if(shape instanceof Sprite)
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite)shape).getVertexBuffer());
			}
		};
		this.runOnUpdateThread(r);
	}
	
	/**
	 * Linear scan that compares bodies by reference and returns the first match, or null if no
	 * connector holds this body.
	 */
	public Shape findShapeByBody(Body body , PhysicsWorld mPhysicsWorld)
	{
		ArrayList<PhysicsConnector> pcv = mPhysicsWorld.getPhysicsConnectorManager();
		for(int i = 0 ; i < pcv.size() ; i++)
		{	
			PhysicsConnector pc = pcv.get(i);
			if(pc.getBody() == body)
				return (Shape)pc.getShape();
		}
		return null;
	}
}
