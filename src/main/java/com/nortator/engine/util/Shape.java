/*
 * Wraps a native shape through the handle in addr, which is passed to JNI methods that read and
 * set the radius and free the object; subclasses report the shape's Type.
 */
package com.nortator.engine.util;

public abstract class Shape {
	
	public enum Type {
		Circle, Polygon
	}
	
    protected long addr;

    public float getRadius() {
            return jniGetRadius(addr);
    }

    public void setRadius(float radius) {
            jniSetRadius(addr, radius);
    }

	public void dispose() {
            jniDispose(addr);
    }

    private native void jniDispose(long addr);

    protected static native int jniGetType(long addr);

    private native float jniGetRadius(long addr);

    private native void jniSetRadius(long addr, float radius);
	
	public abstract Type getType();
}
