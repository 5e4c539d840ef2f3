// Stand-in for AndEngine's org.anddev.andengine.opengl.texture.TextureManager, with the patched reload listener:
// textures are loaded on the next draw; after a pause they are reloaded and the listener is told.
package org.anddev.andengine.opengl.texture;

import com.nortator.engine.patch.ReloadFinishListener;

import java.util.ArrayList;
import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesManaged = new HashSet<Texture>();
	private final ArrayList<Texture> mTexturesToBeLoaded = new ArrayList<Texture>();
	private ReloadFinishListener mReloadFinishListener;
	private boolean mReloading;

	public synchronized boolean loadTexture(final Texture pTexture) {
		if(this.mTexturesManaged.add(pTexture)) {
			this.mTexturesToBeLoaded.add(pTexture);
			return true;
		}
		return false;
	}

	public void loadTextures(final Texture... pTextures) {
		for(final Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	/**
	 * Drops it at once; AndEngine queues a loaded texture and deletes it from GL on the next
	 * update.
	 */
	public synchronized boolean unloadTexture(final Texture pTexture) {
		this.mTexturesToBeLoaded.remove(pTexture);
		return this.mTexturesManaged.remove(pTexture);
	}

	public synchronized void reloadTextures() {
		this.mTexturesToBeLoaded.clear();
		this.mTexturesToBeLoaded.addAll(this.mTexturesManaged);
		this.mReloading = true;
	}

	public synchronized void setReloaddListener(final ReloadFinishListener pReloadFinishListener) {
		this.mReloadFinishListener = pReloadFinishListener;
	}

	public synchronized void removeReloaddListener() {
		this.mReloadFinishListener = null;
	}

	/**
	 * Takes no GL and uploads nothing.
	 */
	public void updateTextures() {
		final ArrayList<Texture> textures;
		final ReloadFinishListener listener;
		synchronized(this) {
			textures = new ArrayList<Texture>(this.mTexturesToBeLoaded);
			this.mTexturesToBeLoaded.clear();
			listener = this.mReloading ? this.mReloadFinishListener : null;
			this.mReloading = false;
		}
		for(final Texture texture : textures) {
			texture.loadToHardware();
		}
		if(listener != null) {
			listener.onReloadFinish();
		}
	}
}
