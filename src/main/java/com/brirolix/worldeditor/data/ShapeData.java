/*
 * Describes one reusable shape template: polygon points or a circle radius, texture placement, and
 * material values. read() and write() share one fixed field order, which ends with a point count
 * and then x,y float pairs. The loaded texture objects are not serialized. getVertices produces
 * scaled copies of the points, shrunk by M2P.
 */
package com.brirolix.worldeditor.data;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ShapeData extends DataHandler {
	public final static byte TEXTURE_NORMAL = 0x00;
	public final static byte TEXTURE_ANIM = 0x01;
	/**
	 * Display labels indexed by TEXTURE_NORMAL and TEXTURE_ANIM; SHAPE_TYPE_NAME below is indexed
	 * the same way by POLYGON and ROUND.
	 */
	public final static String[] TEXTURE_TYPE = { "普通", "动画" };
	public final static String[] PROPERTY_NAMES = { "图形类型", "贴图", "贴图类型",
			"密度", "材料塑性", "摩擦力" };
	public final static int POLYGON = 0;
	public final static int ROUND = 1;
	public final static String[] SHAPE_TYPE_NAME = { "多边形", "圆形" };
	/**
	 * Not serialized; DataManager.read sets it to the template's list position, and ShapeInBody
	 * writes it as a one-byte reference.
	 */
	public int id;
	public String name;
	public byte shapeType;
	public byte textureType;
	public String textureName;
	public int textureOffX, textureOffY;
	public int textureWidth, textureHeight;

	public float density;
	public float elasticity;
	public float friction;

	public Texture buffedTexture;
	public TextureRegion buffedTextureRegion;

	// 多边形顶点
	public Vector<Vector2> shapePoints;
	// 圆形半径
	public float radius = 32;

	/**
	 * Equals 1/32, so getVertices divides each coordinate by 32 after scaling.
	 */
	public final static float M2P = 0.03125f;
	
	public ShapeData() {
		shapePoints = new Vector<Vector2>();
		name = "shape";
	}
	
	/**
	 * Scales copies of the points, so shapePoints is left untouched. For example, point (64, 32)
	 * with scales 2 and 1 becomes (128, 32), then (4, 1) after M2P.
	 */
	public Vector2[] getVertices(float scaleX, float scaleY) {
		Vector2[] vertices = new Vector2[shapePoints.size()];
		for (int i = 0; i < vertices.length; i++) {
			Vector2 v2 = shapePoints.get(i).cpy();
			v2.x *= scaleX;
			v2.y *= scaleY;
			vertices[i] = v2.mul(M2P);
		}
		return vertices;
	}

	@Override
	public String toString() {
		String str = "";
		// Each point is followed by one space; with no points, the result is an empty string.
		for (int i = 0; i < shapePoints.size(); i++) {
			str += shapePoints.get(i).toString() + " ";
		}
		return str;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		name = din.readUTF();
		shapeType = din.readByte();
		textureType = din.readByte();
		textureName = din.readUTF();
		textureOffX = din.readInt();
		textureOffY = din.readInt();
		textureWidth = din.readInt();
		textureHeight = din.readInt();
		density = din.readFloat();
		elasticity = din.readFloat();
		friction = din.readFloat();
		radius = din.readFloat();
		// Points are appended to the existing list rather than replacing it.
		int size = din.readInt();
		for (int i = 0; i < size; i++) {
			Vector2 point = new Vector2(din.readFloat(), din.readFloat());
			shapePoints.add(point);
		}
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {
		dou.writeUTF(name);
		dou.writeByte(shapeType);
		dou.writeByte(textureType);
		dou.writeUTF(textureName);
		dou.writeInt(textureOffX); 
		dou.writeInt(textureOffY);
		dou.writeInt(textureWidth);
		dou.writeInt(textureHeight);
		dou.writeFloat(density);
		dou.writeFloat(elasticity);
		dou.writeFloat(friction);
		dou.writeFloat(radius);
		dou.writeInt(shapePoints.size());
		for (int i = 0; i < shapePoints.size(); i++) {
			dou.writeFloat(shapePoints.get(i).x);
			dou.writeFloat(shapePoints.get(i).y);
		}
	}
}
