// Stand-in for AndEngine's org.anddev.andengine.opengl.buffer.BufferObjectManager: records the loaded buffer objects.
package org.anddev.andengine.opengl.buffer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	private final Set<BufferObject> mLoadedBufferObjects = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<BufferObject, Boolean>()));

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	/**
	 * Only recorded; AndEngine uploads it to GL on the next update.
	 */
	public void loadBufferObject(final BufferObject pBufferObject) {
		this.mLoadedBufferObjects.add(pBufferObject);
	}

	public void unloadBufferObject(final BufferObject pBufferObject) {
		this.mLoadedBufferObjects.remove(pBufferObject);
	}
}
