// Stand-in for AndEngine's org.anddev.andengine.entity.modifier.IEntityModifier: a change applied to an entity over time.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public interface IEntityModifier {
	/** @return the seconds of pSecondsElapsed that this modifier used. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity);

	public boolean isFinished();

	public void reset();
}
