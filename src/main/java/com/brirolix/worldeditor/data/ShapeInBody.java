/*
 * Places one shape template inside a body, with position, scale, rotation, physics type and motion
 * values. The template is stored as a single unsigned byte index and resolved through the
 * DataManager's shape pool during read(). read() and write() share a common block of fields, then
 * a tail that depends on physicsType: three floats for FORWARD, four for BOMB, none otherwise.
 */
package com.brirolix.worldeditor.data;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ShapeInBody extends DataHandler {
	/**
	 * These values index PHYSICS_TYPE_NAME, the display labels below.
	 */
	public static final byte DYNAMIC = 0;
	public static final byte STATIC = 1;
	public static final byte KINEMATIC = 2;
	public static final byte BACKGROUND = 3;
	public static final byte FORWARD = 4;
	public static final byte BOMB = 5;
	public static final String[] PHYSICS_TYPE_NAME = {"动态的物体","静止的物体","运动的物体","装饰物","往返的物体","炸弹"};
	public ShapeData shapeData;
	public float x, y;
	public float zoomX, zoomY;
	public float rotateAngle;
	public byte physicsType;
	public float density;
	public float shapeLinearVelocityX;
	public float shapeLinearVelocityY;
	public float shapeAngularVelocity;
	public float shapeLinearDamping;
	public float shapeAngularDamping;
	
	public float time;
	public float toX;
	public float toY;
	
	public float radius;
	public float power;
	public float delay;
	public float threshold;
	public DataManager dataManager;

	public ShapeInBody(DataManager dataManager) {
		this.dataManager = dataManager;
	}


	/**
	 * dataManager stays null here, so instances built this way need it set before read() is
	 * called.
	 */
	public ShapeInBody(ShapeData shapeData, float x, float y, float scale,
			float degrees) {
		this.shapeData = shapeData;
		this.x = x;
		this.y = y;

		this.zoomX = scale;
		this.zoomY = scale;
		this.rotateAngle = degrees;
	}

	public ShapeInBody(ShapeData shapeData, float x, float y) {
		this.shapeData = shapeData;
		this.x = x;
		this.y = y;
		this.zoomX = 1;
		this.zoomY = 1;
		this.rotateAngle = 0;
	}

	public Vector2[] getVertices() {
		return null;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		// An index past the loaded templates leaves shapeData null, so the shapes must already be
		// read into the manager.
		shapeData = dataManager.getShapes().getShapeData(din.readUnsignedByte());
		x = din.readFloat();
		y = din.readFloat();
		
		density=din.readFloat();
		zoomX = din.readFloat();
		zoomY = din.readFloat();
		
		rotateAngle = din.readFloat();
		physicsType = din.readByte();
		
		shapeLinearVelocityX=din.readFloat();
		shapeLinearVelocityY=din.readFloat();
		shapeLinearDamping=din.readFloat();
		// In the stream, angular velocity sits between the two damping values; write() keeps the
		// same order.
		shapeAngularVelocity=din.readFloat();
		shapeAngularDamping=din.readFloat();
		if(physicsType==FORWARD)
		{
			toX=din.readFloat();
			toY=din.readFloat();
			time=din.readFloat();
		}else if(physicsType==BOMB)
		{
			radius=din.readFloat();
			power=din.readFloat();
			delay=din.readFloat();
			threshold=din.readFloat();
		}
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {
		// Only the low eight bits of the id are written, so read() recovers ids 0 to 255, and id
		// 256 would come back as 0.
		dou.writeByte(shapeData.id);
		dou.writeFloat(x);
		dou.writeFloat(y);
		dou.writeFloat(density);
		dou.writeFloat(zoomX);
		dou.writeFloat(zoomY);
		dou.writeFloat(rotateAngle);
		dou.writeByte(physicsType);
		
		dou.writeFloat(shapeLinearVelocityX);
		dou.writeFloat(shapeLinearVelocityY);
		dou.writeFloat(shapeLinearDamping);
		dou.writeFloat(shapeAngularVelocity);
		dou.writeFloat(shapeAngularDamping);
		
		if(physicsType==FORWARD)
		{
			dou.writeFloat(toX);
			dou.writeFloat(toY);
			dou.writeFloat(time);
		}else if(physicsType==BOMB)
		{
			dou.writeFloat(radius);
			dou.writeFloat(power);
			dou.writeFloat(delay);
			dou.writeFloat(threshold);
		}
	}
}
