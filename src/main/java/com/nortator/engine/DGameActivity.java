/*
 * Base activity that exposes the engine as a DEngine, passes itself and the engine to Tool while
 * resources load, and clears Player's cache on destroy.
 */
package com.nortator.engine;

import com.nortator.engine.sprite.Player;
import com.nortator.engine.util.Tool;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * 
 * baseGameActivity 的修改版本  为增加onDestroy方法，目前用来配合Player 的缓存使用。
 *
 */
public abstract class DGameActivity extends BaseGameActivity
{
	

	@Override
	public DEngine getEngine()
	{
		// This cast fails unless the subclass's onLoadEngine returns a DEngine.
		return (DEngine)super.getEngine();
	}
	
	@Override
	public void onLoadResources()
	{
		// Subclasses that override this should call super so Tool is set up.
		Tool.init(this);
		Tool.setEngine(this.getEngine());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Player.clearAll();
	}
	
}
