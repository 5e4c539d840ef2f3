/*
 * Frame holds one animation frame: a list of shared Module sprites, each with its own offset,
 * rotation, transparency and scale plus pivots, and a list of collision rectangles. read fills
 * every array from a binary stream in a fixed field order, so it must run before any painting or
 * collision query. paintFrame then places and draws each module relative to a caller-given origin,
 * multiplying this frame's alpha and scale into each module's own values. getRectangle bounds the
 * modules, and the collision getters return stored areas or shifted clones.
 */
package com.nortator.engine.sprite;

import com.nortator.engine.util.Tool;

import java.io.DataInputStream;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

public class Frame extends Sprite {
    public Module[] modules;

    /**
     * Per-module arrays below are parallel to modules: entry i of each describes modules[i].
     */
    public short[] locx;
    public short[] locy;
    /**
     * Orientation code per module; getRectangle swaps width and height for codes 4 and up.
     */
    public byte[] rotate;

    public int[] moduleFreeRotate;
    public int[] moduleFreeRotateRefX;
    public int[] moduleFreeRotateRefY;

    public float[] moduleTransparency;

    public float[] moduleScaleX;
    public float[] moduleScaleY;
    public int[] moduleScaleRefX;
    public int[] moduleScaleRefY;

    public float transparency = 1.0f;

    public CollisionArea[] collides;
    public int rotateAngle;// 整帧旋转的角度
    public int buffOffx;
    public int buffOffy;
    public int rotateRefX;
    public int rotateRefY;

    public float frameScaleX = 1.0f;
    public float frameScaleY = 1.0f;
    public int frameScaleRefX;
    public int frameScaleRefY;
    public int id;
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;
    /**
     * Indexed by a TRANS_* code: the rotation in degrees that code carries, 0 for the unrotated
     * codes.
     */
    public static final int[] convertAngle; // 反转角度
    /**
     * Indexed by a TRANS_* code: true for the codes without a mirror, false for the four mirrored
     * ones.
     */
    public static final boolean[] convertScale;

    static {
        convertAngle = new int[8];
        convertAngle[TRANS_ROT90] = 90;
        convertAngle[TRANS_MIRROR_ROT90] = 90;
        convertAngle[TRANS_ROT270] = 270;
        convertAngle[TRANS_MIRROR_ROT270] = 270;
        convertAngle[TRANS_ROT180] = 180;
        convertAngle[TRANS_MIRROR_ROT180] = 180;

        convertScale = new boolean[8];
        convertScale[TRANS_ROT90] = true;
        convertScale[TRANS_NONE] = true;
        convertScale[TRANS_ROT270] = true;
        convertScale[TRANS_ROT180] = true;
    }

    public Frame() {
        // A zero-sized sprite; paintFrame reads this sprite's alpha and scale and applies them to
        // each module.
        super(0, 0, 0, 0, Tool.getFakeTextureRegion());

    }

    /**
     * Field order here is the file format: frame header, a short module count, per-module records,
     * then a byte collision count and its records. Shorts are widened to int. Any read error is
     * caught and printed, leaving the arrays filled only up to the failure point.
     */
    protected void read(int id, DataInputStream din, ActionGroup datas) {
        try {
            this.id = id;
            rotateAngle = din.readShort();
            rotateRefX = din.readShort();
            rotateRefY = din.readShort();
            transparency = din.readFloat();
            frameScaleX = din.readFloat();
            frameScaleY = din.readFloat();
            frameScaleRefX = din.readShort();
            frameScaleRefY = din.readShort();
            int sum = din.readShort();
            locx = new short[sum];
            locy = new short[sum];
            rotate = new byte[sum];
            moduleFreeRotate = new int[sum];
            moduleFreeRotateRefX = new int[sum];
            moduleFreeRotateRefY = new int[sum];

            moduleTransparency = new float[sum];
            moduleScaleX = new float[sum];
            moduleScaleY = new float[sum];
            moduleScaleRefX = new int[sum];
            moduleScaleRefY = new int[sum];

            modules = new Module[sum];
            for (int i = 0; i < sum; i++) {
                int mid = din.readShort();
                // The same Module instance can be referenced by several frames, so paintFrame
                // re-sets its position, pivots, rotation, alpha and scale on every draw.
                Module m = datas.modules[mid];

                locx[i] = din.readShort();
                locy[i] = din.readShort();
                moduleFreeRotate[i] = din.readShort();
                moduleFreeRotateRefX[i] = din.readShort();
                moduleFreeRotateRefY[i] = din.readShort();
                moduleTransparency[i] = din.readFloat();
                moduleScaleX[i] = din.readFloat();
                moduleScaleY[i] = din.readFloat();
                moduleScaleRefX[i] = din.readShort();
                moduleScaleRefY[i] = din.readShort();
                modules[i] = m;

            }
            // Read as a signed byte, so this count lies in 0 to 127.
            int colliSum = din.readByte();
            collides = new CollisionArea[colliSum];
            for (int i = 0; i < colliSum; i++) {
                CollisionArea colli = new CollisionArea();
                colli.type = din.readShort();
                colli.x = din.readShort();
                colli.y = din.readShort();
                colli.width = din.readShort();
                colli.height = din.readShort();
                collides[i] = colli;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With centerRotate the pivot is the frame origin: a module at locx 10 drawn with offx 100
     * sits at 110, and a pivot of -10 in its own space lands back on 100, so all modules turn and
     * scale about one shared point. Otherwise each module uses its own stored pivots. extraRotate
     * is added to every module's rotation.
     */
    public void paintFrame(GL10 gl, Camera camera, float offx, float offy, float extraRotate, boolean centerRotate) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            m.setPosition(locx[i] + offx, locy[i] + offy);
            if (centerRotate) {
                m.setRotationCenter(-locx[i], -locy[i]);
                m.setScaleCenter(-locx[i], -locy[i]);
            } else {
                m.setRotationCenter(moduleFreeRotateRefX[i], moduleFreeRotateRefY[i]);
                m.setScaleCenter(moduleScaleRefX[i], moduleScaleRefY[i]);

            }
            m.setRotation(moduleFreeRotate[i] + extraRotate);
            // Alpha multiplies through, e.g. frame alpha 0.5 times module transparency 0.8 draws
            // at 0.4.
            m.setAlpha(this.getAlpha() * moduleTransparency[i]);
            m.setScale(getScaleX() * moduleScaleX[i], getScaleY() * moduleScaleY[i]);
            m.paint(gl, camera);
        }

    }

    /**
     * Bounds are taken from the module offsets and sizes only, ignoring rotation angles and scale.
     * Example: a 20 by 10 module at (5, -3) with rotate code 5 spans x 5 to 15 and y -3 to 17.
     * With no modules the min and max sentinels are returned unchanged.
     */
    public Rectangle getRectangle() {
        int minx = Integer.MAX_VALUE;
        int miny = Integer.MAX_VALUE;
        int maxx = Integer.MIN_VALUE;
        int maxy = Integer.MIN_VALUE;
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            byte r = rotate[i];
            minx = Math.min(locx[i], minx);
            miny = Math.min(locy[i], miny);
            maxx = Math.max(locx[i] + (r < 4 ? m.width : m.height), maxx);
            maxy = Math.max(locy[i] + (r < 4 ? m.height : m.width), maxy);
        }
        return new Rectangle(minx, miny, maxx - minx, maxy - miny);

    }

    /**
     * 获取碰撞区域
     */
    public CollisionArea getCollisionArea(int id) {
        return collides[id];
    }

    /**
     * 获取所有碰撞区域的数组
     */
    public CollisionArea[] getCollisionAreas() {
        return collides;
    }

    /**
     * 获取碰撞区域的数组
     * 
     * @param start
     *            从start开始（包括start）
     * @param end
     *            到end结束（包括end）
     */
    public CollisionArea[] getCollisionAreas(int start, int end) {
        // Both ends are inclusive: start 2 and end 4 yield three areas, indexes 2, 3 and 4; end
        // equal to start - 1 yields an empty array.
        CollisionArea[] area = new CollisionArea[end - start + 1];
        for (int i = start; i < area.length + start; i++) {
            area[i - start] = collides[i];
        }
        return area;
    }

    /**
     * 获取相应类型的碰撞区域
     */
    public CollisionArea[] getCollisionAreas(int type) {
        // Two passes: the first counts matches so the result array has exactly that size, the
        // second copies them in stored order.
        int sum = 0;
        for (int i = 0; i < collides.length; i++) {
            if (collides[i].type == type) {
                sum++;
            }
        }
        CollisionArea[] area = new CollisionArea[sum];
        sum = 0;
        for (int i = 0; i < collides.length; i++) {
            if (collides[i].type == type) {
                area[sum] = collides[i];
                sum++;
            }
        }
        return area;
    }

    /**
     * Each area is cloned before shifting, so the input array and its areas keep their
     * coordinates.
     */
    public static CollisionArea[] reformCollisionAreas(CollisionArea[] area, int offx, int offy) {
        CollisionArea[] newArea = new CollisionArea[area.length];
        for (int i = 0; i < area.length; i++) {
            newArea[i] = area[i].clone();
            newArea[i].x += offx;
            newArea[i].y += offy;
        }
        return newArea;
    }

    public static CollisionArea reformCollisionArea(CollisionArea area, int offx, int offy) {
        CollisionArea newArea = area.clone();
        newArea.x += offx;
        newArea.y += offy;
        return newArea;
    }

    /**
     * Same as reformCollisionAreas over all of this frame's areas; the stored areas stay
     * unshifted.
     */
    public CollisionArea[] getReformedCollisionAreas(int offx, int offy) {
        CollisionArea[] area = getCollisionAreas();
        CollisionArea[] newArea = new CollisionArea[area.length];
        for (int i = 0; i < area.length; i++) {
            newArea[i] = area[i].clone();
            newArea[i].x += offx;
            newArea[i].y += offy;
        }
        return newArea;
    }

    /**
     * Uses the inclusive start/end range, then returns shifted clones.
     */
    public CollisionArea[] getReformedCollisionAreas(int start, int end, int offx, int offy) {
        CollisionArea[] area = getCollisionAreas(start, end);
        CollisionArea[] newArea = new CollisionArea[area.length];
        for (int i = 0; i < area.length; i++) {
            newArea[i] = area[i].clone();
            newArea[i].x += offx;
            newArea[i].y += offy;
        }
        return newArea;
    }

    /**
     * Clones the area at index id and shifts only the clone.
     */
    public CollisionArea getReformedCollisionArea(int id, int offx, int offy) {
        CollisionArea area = getCollisionArea(id);
        CollisionArea newArea = area.clone();
        newArea.x += offx;
        newArea.y += offy;
        return newArea;
    }
}
