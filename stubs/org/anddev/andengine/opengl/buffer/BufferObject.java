// Stand-in for AndEngine's org.anddev.andengine.opengl.buffer.BufferObject (no GL: nothing is uploaded).
package org.anddev.andengine.opengl.buffer;

public abstract class BufferObject {
}
