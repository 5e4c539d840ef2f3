package com.nortator.engine;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;

/** A game built on the engine library, as its callers write one: the host for the library's tests. */
public class TestGame extends DGameActivity {
	public Engine onLoadEngine() {
		// The camera is 800x480, the same size as the Camera used in EngineTest's draw.
		return new DEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(800, 480), new ZoomCamera(0, 0, 800, 480)));
	}

	public Scene onLoadScene() {
		return new DScene(3);
	}

	public void onLoadComplete() {
	}

	/** Starts the game with its engine stopped, so that a test ticks it by hand. */
	public static TestGame start() {
		TestGame game = Robolectric.buildActivity(TestGame.class).setup().get();
		// With the engine stopped, the only updates are the tick and update calls the test makes
		// itself.
		game.getEngine().stop();
		return game;
	}

	/** A GL10 that records each call as "name[arguments]". */
	public static GL10 recordingGL(final List<String> calls) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// args is null for calls with no arguments, and Arrays.toString then gives
					// "null".
					calls.add(method.getName() + Arrays.toString(args));
					// Returning null suits void and object results only; a GL call that returns a
					// primitive would throw NullPointerException.
					return null;
				});
	}
}
