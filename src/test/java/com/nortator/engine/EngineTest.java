/*
 * Robolectric tests of the engine's activity, scene and engine classes: that DScene layers swallow
 * errors from their children, that DEngine removes shapes at once or on the next tick and finds a
 * shape by its body, that it restores the AdMob publisher id, and that both activity kinds
 * register with Tool and clear Player's action-file cache on destroy.
 */
package com.nortator.engine;

import com.admob.android.ads.AdManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.nortator.engine.sprite.Player;
import com.nortator.engine.util.Tool;
import com.zenrovia.ragdollcannon.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/** A layout game as its callers write one. */
	public static class LayoutGame extends DLayoutGameActivity {
		/**
		 * Reuses TestGame's engine so the layout activity runs on the same 800x480 engine.
		 */
		public Engine onLoadEngine() {
			return new TestGame().onLoadEngine();
		}

		public Scene onLoadScene() {
			return new DScene(1);
		}

		public void onLoadComplete() {
		}

		protected int getLayoutID() {
			return R.layout.ragdoll;
		}

		protected int getRenderSurfaceViewID() {
			return R.id.ragdoll_rendersurfaceview;
		}
	}

	@Test
	public void sceneLayersCatchTheirErrors() {
		DScene scene = new DScene(3);
		assertEquals(3, scene.getLayerCount());
		assertSame(scene.getLastChild(), scene.getTopLayer());
		assertSame(scene.getChild(1), scene.getLayer(1));
		scene.getLayer(0).attachChild(new Entity() {
			protected void onManagedUpdate(float pSecondsElapsed) {
				throw new IllegalStateException("update");
			}

			protected void onManagedDraw(GL10 pGL, Camera pCamera) {
				throw new IllegalStateException("draw");
			}
		});
		// Neither call may throw: DScene must catch the child's errors in both update and draw.
		scene.onUpdate(0.1f);
		scene.onDraw(TestGame.recordingGL(new ArrayList<String>()), new Camera(0, 0, 800, 480));
	}

	@Test
	public void engineRemovesShapesAndFindsThem() {
		DEngine engine = TestGame.start().getEngine();
		DScene scene = (DScene) engine.getScene();
		PhysicsWorld world = new PhysicsWorld(new Vector2(), false);
		Rectangle[] shapes = new Rectangle[4];
		Body[] bodies = new Body[4];
		for (int i = 0; i < shapes.length; i++) {
			shapes[i] = new Rectangle(i * 50, 0, 20, 20);
			bodies[i] = PhysicsFactory.createBoxBody(world, shapes[i], BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
			world.registerPhysicsConnector(new PhysicsConnector(shapes[i], bodies[i]));
			// i % 2 + 1 puts shapes 0 and 2 on layer 1 and shapes 1 and 3 on layer 2.
			scene.getLayer(i % 2 + 1).attachChild(shapes[i]);
			scene.registerTouchArea(shapes[i]);
		}
		assertSame(shapes[2], engine.findShapeByBody(bodies[2], world));
		engine.removeShapeInstantly(shapes[0], world);
		// The layer argument names where shape 1 sits, layer 2.
		engine.removeShapeInstantly(shapes[1], 2, world);
		assertNull(shapes[0].getParent());
		assertNull(shapes[1].getParent());
		// Once removed, the body no longer leads back to its shape.
		assertNull(engine.findShapeByBody(bodies[0], world));
		// Removing twice must not throw.
		engine.removeShapeInstantly(shapes[0], world); // removed already
		engine.removeShapeInstantly(shapes[1], 2, world);
		engine.removeShape(shapes[2], world);
		engine.removeShape(shapes[3], 2, world);
		// removeShape only queues: shape 2 stays on its layer until the next tick.
		assertSame(scene.getLayer(1), shapes[2].getParent());
		engine.onTickUpdate();
		assertNull(shapes[2].getParent());
		assertNull(shapes[3].getParent());
		// The tick also dropped both connectors and unregistered shape 3's touch area.
		assertEquals(0, world.getPhysicsConnectorManager().size());
		assertTrue(!scene.unregisterTouchArea(shapes[3]));
		// Queuing an already removed shape and ticking again must not throw either.
		engine.removeShape(shapes[3], world);
		engine.onTickUpdate();
	}

	@Test
	public void engineSetsTheAdMobIdNowAndAgainAfterAMinute() {
		DEngine engine = TestGame.start().getEngine();
		engine.setAdmobId("a14c");
		assertEquals("a14c", AdManager.getPublisherId());
		AdManager.setPublisherId("other");
		// Overwrites the id, then ticks 30 * 61 times; by then the engine has set its own id
		// again.
		for (int i = 0; i < 30 * 61; i++) {
			engine.onTickUpdate();
		}
		assertEquals("a14c", AdManager.getPublisherId());
	}

	@Test
	public void activitiesHandTheirEngineToToolAndClearThePlayerCacheOnDestroy() {
		// setup drives the activity to resumed, so it has registered with Tool by now.
		ActivityController<TestGame> controller = Robolectric.buildActivity(TestGame.class).setup();
		TestGame game = controller.get();
		assertSame(game, Tool.getMainActivity());
		assertSame(game.getEngine(), Tool.getEngine());
		// Loading a Player adds to the shared action-file cache that destroy must clear.
		new Player("sprite/Aim");
		controller.pause().stop().destroy();
		assertEquals(0, Player.loadedActionFile.size());

		// The same checks for the layout-based activity.
		ActivityController<LayoutGame> layout = Robolectric.buildActivity(LayoutGame.class).setup();
		assertSame(layout.get(), Tool.getMainActivity());
		assertSame(layout.get().getEngine(), Tool.getEngine());
		new Player("sprite/Aim");
		layout.pause().stop().destroy();
		assertEquals(0, Player.loadedActionFile.size());
	}
}
