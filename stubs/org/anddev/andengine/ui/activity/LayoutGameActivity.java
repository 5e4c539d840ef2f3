// Stand-in for AndEngine's org.anddev.andengine.ui.activity.LayoutGameActivity: the game's view comes from a layout.
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		super.setContentView(this.getLayoutID());
		((RenderSurfaceView)this.findViewById(this.getRenderSurfaceViewID())).setRenderer(this.mEngine);
	}
}
