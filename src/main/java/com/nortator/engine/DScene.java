/*
 * Scene whose direct children are plain entities used as layers, created up front and reached by
 * index. Exceptions thrown during update or draw are printed rather than passed up. movingScale is
 * only stored and returned here.
 */
package com.nortator.engine;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

/**
 * 
 *BaseScene 的升级版本， 使用自带的单层 entity添加layer，您无需手动编写 layer 或者entity进行分层
 *可以通过getTopLayer 获得最上层的entity
 * 
 */
public class DScene extends Scene
{
	private float movingScale = 1.0f;

	/**
	 * Layers are attached in index order, so the last one is drawn on top. For example, 3 gives
	 * layers 0 to 2, and getTopLayer returns layer 2.
	 */
	public DScene(int layerCount)
	{
		for(int i = 0 ; i < layerCount ; i++)
			this.attachChild(new Entity());
		this.setBackgroundEnabled(false);
	}

	
	
	public void setMovingScale(float scale)
	{
		this.movingScale = scale;
	}
	
	public float getMovingScale()
	{
		return this.movingScale;
	}
	
	
	 @Override
	 protected void onManagedUpdate(float pSecondsElapsed)
	 {
		 // An exception stops the rest of this frame's update, but the next frame still runs.
		 try
		 {
			 super.onManagedUpdate(pSecondsElapsed);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	 	 
	 }
	 
	 @Override
	 protected void onManagedDraw(GL10 pGL, Camera pCamera) 
	 {
		try
		{
		   super.onManagedDraw(pGL, pCamera);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	 }
	
	/**
	 * 
	 * @return 返回最上一层的entity
	 */
	public IEntity getTopLayer()
	{
		return this.getLastChild();
	}
	
	/**
	 * 
	 * @param pIndex 索引
	 * @return 返回索引到的layer
	 */
	public IEntity getLayer(int pIndex)
	{
		return this.getChild(pIndex);
	}
	
	/**
	 * 
	 * @return 返回所有layer的个数
	 */
	public int getLayerCount()
	{
		return this.getChildCount();
	}
	
}
