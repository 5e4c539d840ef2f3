// Stand-in for AndEngine's org.anddev.andengine.entity.sprite.Sprite: a shape showing a texture region.
package org.anddev.andengine.entity.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class Sprite extends Shape {
	protected final TextureRegion mTextureRegion;
	private final RectangleVertexBuffer mVertexBuffer;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, new RectangleVertexBuffer());
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
		this.mVertexBuffer = pRectangleVertexBuffer;
		BufferObjectManager.getActiveInstance().loadBufferObject(pRectangleVertexBuffer);
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public RectangleVertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);
		// The texture region is never bound here, unlike AndEngine's Sprite, which applies it
		// before drawing.
		pGL.glEnable(GL10.GL_TEXTURE_2D);
	}
}
