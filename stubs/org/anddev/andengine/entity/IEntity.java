// Stand-in for AndEngine's org.anddev.andengine.entity.IEntity: the scene tree's node type.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface IEntity {
	public boolean isVisible();

	public float getX();

	public float getY();

	public void setAlpha(final float pAlpha);

	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public int getChildCount();

	public IEntity getChild(final int pIndex);

	public IEntity getLastChild();

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public void detachChildren();

	public void onUpdate(final float pSecondsElapsed);

	public void onDraw(final GL10 pGL, final Camera pCamera);
}
