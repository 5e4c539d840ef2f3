// Stand-in for AndEngine's org.anddev.andengine.opengl.vertex.RectangleVertexBuffer.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * Empty: no vertex data.
 */
public class RectangleVertexBuffer extends BufferObject {
}
