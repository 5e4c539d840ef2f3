// Stand-in for AndEngine's org.anddev.andengine.engine.Engine: one tick runs the runnables posted to the update thread,
// the update handlers and the scene update, then draws the scene through a GL10 that does nothing.
// start() runs the ticks on an update thread (30 a second unless the subclass sets its own rate); stop() ends it; onTickUpdate() ticks by hand.
package org.anddev.andengine.engine;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	/**
	 * Every GL call does nothing here, unlike a real GL context, so nothing is drawn. A method
	 * with a primitive return, such as glGetError, throws NullPointerException, because the
	 * handler gives null.
	 */
	private static final GL10 GL = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (pProxy, pMethod, pArgs) -> null);

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;
	private Thread mUpdateThread;
	private volatile boolean mRunning;
	private long mLastTick = -1;
	protected long mTickMillis = 1000 / 30;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	public synchronized void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = -1;
			this.mUpdateThread = new Thread(() -> {
				Looper.prepare();
				try {
					while(this.mRunning) {
						final long started = System.currentTimeMillis();
						this.onTickUpdate();
						Thread.sleep(Math.max(0, this.mTickMillis - (System.currentTimeMillis() - started)));
					}
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}, "UpdateThread");
			this.mUpdateThread.start();
		}
	}

	public void stop() {
		final Thread updateThread;
		synchronized(this) {
			this.mRunning = false;
			updateThread = this.mUpdateThread;
			this.mUpdateThread = null;
		}
		if(updateThread != null && updateThread != Thread.currentThread()) {
			try {
				updateThread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Called when the activity resumes after a pause: the textures are reloaded on the next draw. */
	public void onResume() {
		this.mTextureManager.reloadTextures();
	}

	public boolean onTouch(final View pView, final MotionEvent pSurfaceMotionEvent) {
		final Camera camera = this.getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		final TouchEvent touchEvent = new TouchEvent(pSurfaceMotionEvent.getAction(), camera.getMinX() + pSurfaceMotionEvent.getX() * scaleX, camera.getMinY() + pSurfaceMotionEvent.getY() * scaleY);
		this.runOnUpdateThread(() -> {
			if(this.mScene != null) {
				this.mScene.onSceneTouchEvent(touchEvent);
			}
		});
		return true;
	}

	/** One tick: the seconds since the last tick are handed to {@link #onUpdate(float)}. */
	public synchronized void onTickUpdate() {
		final long now = System.currentTimeMillis();
		final float secondsElapsed = this.mLastTick < 0 ? 0 : (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		this.onUpdate(secondsElapsed);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		this.mUpdateThreadRunnableHandler.onUpdate(pSecondsElapsed);
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		this.mTextureManager.updateTextures();
		if(scene != null) {
			scene.onDraw(GL, this.getCamera());
		}
	}
}
