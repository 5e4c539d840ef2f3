/*
 * Extends AndEngine's Sprite with wrap-around movement applied on each draw, a camera-based
 * parallax offset applied only at translation time, a zoom factor that damps scaling, and a touch
 * handler consulted before the default handling. Each draw first refreshes the parallax offset and
 * then advances the position. It draws through the superclass only when paintSelf is set; the
 * no-argument constructor clears paintSelf and supplies a placeholder region.
 */
package com.nortator.engine.sprite;

import com.nortator.engine.util.Tool;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class CatSprite extends Sprite {

	private float speedx;
	private float speedy;
	private float fromx;
	private float fromy;
	private float worldwidth;
	private float worldheight;
	private boolean paintSelf;
	protected Camera cam;
	protected float moveFactor = 1f;
	protected float addX = 0;
	protected float addY = 0;
	protected float zoomFactor = 1f;
	private IAreaTouchedHandler handler;
	private boolean enableX;
	private boolean enableY;

	public CatSprite() {
		super(0, 0, 0, 0, Tool.getFakeTextureRegion());
		paintSelf = false;
	}

	public CatSprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
		paintSelf = true;
	}

	public CatSprite(final float pX, final float pY, final float pWidth,
			final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		paintSelf = true;
	}

	public CatSprite(final float pX, final float pY, TextureRegion texture,
			final RectangleVertexBuffer pSpriteVertexBuffer) {
		super(pX, pY, texture.getWidth(), texture.getHeight(), texture, pSpriteVertexBuffer);
		paintSelf = true;
	}

	public CatSprite(final float pX, final float pY, final float width, final float height,
			TextureRegion texture, final RectangleVertexBuffer pSpriteVertexBuffer) {
		super(pX, pY, width, height, texture, pSpriteVertexBuffer);
		paintSelf = true;
	}

	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		updateAddOffset();
		// Speed is added once per draw pass, and leaving one side of the from/world range
		// re-enters at the other side. For example, fromx 0, worldwidth 480, x 479 and speedx 2
		// give 481, which wraps to 0.
		if (speedx != 0 || speedy != 0) {
			float newX = mX + speedx;
			float newY = mY + speedy;
			if (newX > worldwidth)
				newX = fromx;
			else if (newX < fromx)
				newX = worldwidth;
			if (newY > worldheight)
				newY = fromy;
			else if (newY < fromy)
				newY = worldheight;
			setPosition(newX, newY);
		}

		if(paintSelf)
		super.onManagedDraw(pGL, pCamera);
	}

	/**
	 * 
	 * @param speedx
	 * @param speedy
	 * @param fromx
	 *            X轴起点
	 * @param fromy
	 *            Y周起点
	 * @param worldwidth
	 *            X轴宽度
	 * @param worldheight
	 *            Y轴高度
	 */
	public void setSpeed(float speedx, float speedy, float fromx, float fromy,
			float worldwidth, float worldheight) {
		this.speedx = speedx;
		this.speedy = speedy;
		this.fromx = fromx;
		this.fromy = fromy;
		this.worldwidth = worldwidth;
		this.worldheight = worldheight;
	}

	public void setMoveFactor(Camera cam, float factor, boolean enablex, boolean enabley) {
		this.cam = cam;
		this.moveFactor = factor;
		this.enableX = enablex;
		this.enableY = enabley;
	}

	public void updateAddOffset() {
		// Offsets are recomputed only when a camera is set and moveFactor differs from 1, e.g.
		// factor 0.5 and camera center x 400 give addX -200.
		if (moveFactor != 1 && cam != null) {
			addX = 0;
			addY = 0;
			if (enableX) {
				addX = (((cam.getCenterX())) * (moveFactor - 1));
			}
			if (enableY) {
				addY = (((cam.getCenterY())) * (moveFactor - 1));
			}
		}
	}

	@Override
	protected void applyTranslation(GL10 pGL) {
		// Offsets go only into the GL translation; mX and mY keep the unshifted position.
		pGL.glTranslatef(mX + addX, mY + addY, 0);
	}

	public void setZoomFactor(float factor) {
		this.zoomFactor = factor;
	}

	@Override
	protected void applyScale(final GL10 pGL) {
		// zoomFactor scales the distance from 1, e.g. mScaleX 2 with zoomFactor 0.5 draws at 1.5;
		// 0 disables scaling and 1 keeps it unchanged.
		final float scaleX = 1 - ((1 - mScaleX) * zoomFactor);
		final float scaleY = 1 - ((1 - mScaleY) * zoomFactor);
		// Unit scale skips the GL calls; otherwise scaling happens around the scale center by
		// translating there and back.
		if (scaleX != 1 || scaleY != 1) {
			final float scaleCenterX = this.mScaleCenterX;
			final float scaleCenterY = this.mScaleCenterY;

			pGL.glTranslatef(scaleCenterX, scaleCenterY, 0);
			pGL.glScalef(scaleX, scaleY, 1);
			pGL.glTranslatef(-scaleCenterX, -scaleCenterY, 0);

		}
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// A handler returning true consumes the event; otherwise the superclass handles it.
		if (handler != null) {
			boolean ret = handler.doOnAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			if (ret) return true;
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	public void setOnAreaTouchHandler(IAreaTouchedHandler handler) {
		this.handler = handler;
	}
}
