/*
 * GradientShape draws a rectangle with a separate colour at each corner, which OpenGL blends
 * across the surface. The corner colours are packed into a direct float buffer, bound as a colour
 * array before drawing and switched off again right after the vertices are drawn.
 */
package com.nortator.engine.sprite;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;

public class GradientShape extends Rectangle {
    /**
     * Sixteen floats: four RGBA colours, one per corner vertex.
     */
    private float[] quadColors = { 1, 0, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, };
    private FloatBuffer quadColorBuffer;

    public GradientShape(float pX, float pY, float pWidth, float pHeight) {
        // The drawn size is 20 units smaller than the given width and height.
        super(pX, pY, pWidth - 20f, pHeight - 20f);
        setQuadColors(quadColors);
    }

    public void setQuadColors(float[] quadColors) {
        this.quadColors = quadColors;
        // OpenGL reads client arrays from direct memory in native byte order; each float takes 4
        // bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(quadColors.length * 4).order(ByteOrder.nativeOrder());
        for (float f : quadColors) {
            byteBuffer.putFloat(f);
        }
        ((Buffer) byteBuffer).rewind();
        quadColorBuffer = byteBuffer.asFloatBuffer();
        ((Buffer) quadColorBuffer).rewind();
    }

    @Override
    protected void onInitDraw(final GL10 pGL) {
        super.onInitDraw(pGL);
        // Four components per vertex must match the four-per-corner layout of quadColors.
        pGL.glEnableClientState(GL10.GL_COLOR_ARRAY);
        pGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        pGL.glColorPointer(4, GL10.GL_FLOAT, 0, quadColorBuffer);
    }

    @Override
    protected void drawVertices(final GL10 pGL, final Camera pCamera) {
        super.drawVertices(pGL, pCamera);
        // Disabling the colour array after drawing stops later shapes from picking up these corner
        // colours.
        pGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }

}
