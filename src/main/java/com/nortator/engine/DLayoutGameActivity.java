/*
 * Same as DGameActivity but built on LayoutGameActivity. It sets up Tool in the same way and
 * clears Player on destroy.
 */
package com.nortator.engine;

import com.nortator.engine.sprite.Player;
import com.nortator.engine.util.Tool;

import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class DLayoutGameActivity extends LayoutGameActivity
{
	

	@Override
	public DEngine getEngine()
	{
		// Only works when onLoadEngine returns a DEngine.
		return (DEngine)super.getEngine();
	}
	
	@Override
	public void onLoadResources()
	{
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
