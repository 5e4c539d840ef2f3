/*
 * Module is one drawable piece that frames reference by index: it keeps its source rectangle, an
 * index, its owning action group and a type among the TYPE_* codes. It is created at position 0,
 * 0, and Frame.paintFrame sets its position, pivots, rotation, alpha and scale before each draw.
 */
package com.nortator.engine.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Module extends Sprite {

    protected int type;
    protected int attr3x;
    protected int attr3y;
    public int x;
    public int y;
    /**
     * width and height are used by Frame.getRectangle to compute frame bounds.
     */
    public int width;
    public int height;
    protected String str;
    protected int id;
    protected int index;
    protected int color = -1;
    protected int level;

    protected int anchor;
    /**
     * TYPE_* codes classify what a module holds, from an image to shapes to text.
     */
    protected static final int TYPE_IMG = 0;
    protected static final int TYPE_LINE = 1;
    protected static final int TYPE_RECT = 2;
    protected static final int TYPE_RECT_FILL = 3;
    protected static final int TYPE_TRI = 4;
    protected static final int TYPE_TRI_FILL = 5;
    protected static final int TYPE_ARC = 6;
    protected static final int TYPE_ARC_FILL = 7;
    protected static final int TYPE_R_RECT = 8;
    protected static final int TYPE_R_RECT_FILL = 9;

    protected static final int TYPE_STR = 10;
    protected ActionGroup ag;

    public Module(int x, int y, int width, int height, int index, TextureRegion textureRegion, ActionGroup ag) {
        super(0, 0, textureRegion);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.index = index;
        this.ag = ag;
    }

    /**
     * Calls onDraw directly rather than the managed draw path, so whoever calls this decides when
     * and where the module is drawn.
     */
    public void paint(GL10 pGL, Camera pCamera) {
        onDraw(pGL, pCamera);
    }

}
