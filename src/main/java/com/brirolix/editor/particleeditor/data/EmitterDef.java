/*
 * Holds the editable shape of a particle emitter as a type index plus five floats, stores it as a
 * fixed binary record, and builds the matching live engine emitter from it. The type index selects
 * a row in three parallel tables: the display name, the labels for each editable slot, and the
 * emitter class, so the order of all three must match the cases in getEmitter. read and write use
 * the same field order (int type, then x, y, width, height, rotate), and the particle system file
 * embeds this record inline, so that order cannot change.
 */
package com.brirolix.editor.particleeditor.data;

import com.nortator.engine.particle.emitter.RotateRectangleOutlineParticleEmitter;
import com.nortator.engine.particle.emitter.RotateRectangleParticleEmitter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;

public class EmitterDef extends PSTNode{

	/**
	 * Defaults to 2, the point emitter, which uses only x and y.
	 */
	public int type = 2;
	public float x,y,width,height,rotate;
	
	public static final String[] TYPE_NAME = {
		"CircleOutlineParticleEmitter","CircleParticleEmitter",
		"PointParticleEmitter","RectangleOutlineParticleEmitter",
		"RectangleParticleEmitter",
	};
	/**
	 * Each row labels the six editable slots in field order after the type; "#NONE" marks a slot
	 * that the type ignores, such as width and height for the point emitter.
	 */
	public static final String[][] PROPERTY_NAMES = {
		{"type","CenterX","CenterY","RadiusX","RadiusY","Rotate"},
		{"type","CenterX","CenterY","RadiusX","RadiusY","Rotate"},
		{"type","X","Y","#NONE","#NONE","Rotate"},
		{"type","X","Y","Width","Height","Rotate"},
		{"type","X","Y","Width","Height","Rotate"},
	};
	public static final Class[] TYPE_CLS = {
		CircleOutlineParticleEmitter.class, CircleParticleEmitter.class,
		PointParticleEmitter.class, RectangleOutlineParticleEmitter.class,
		RectangleParticleEmitter.class
	};
	
	/**
	 * Turns a center point into a top-left corner using the current size, so width and height must
	 * already be set: a center of (100,60) with width 40 and height 20 gives x=80, y=50.
	 */
	public void setCenter(int center_x,int center_y){
		x = center_x - width/2.0f;
		y = center_y - height/2.0f;
	}
	
	public String toString(){
		// A type outside 0..4 throws ArrayIndexOutOfBoundsException.
		return TYPE_NAME[type];
	}
	
	public void read(DataInputStream din) throws IOException{
		type = din.readInt();
		x = din.readFloat();
		y = din.readFloat();
		width = din.readFloat();
		height = din.readFloat();
		rotate = din.readFloat();
	}
	
	public void write(DataOutputStream dou) throws IOException{
		dou.writeInt(type);
		dou.writeFloat(x);
		dou.writeFloat(y);
		dou.writeFloat(width);
		dou.writeFloat(height);
		dou.writeFloat(rotate);
	}
	
	/**
	 * For the circle types, width and height act as radii, and the outline circle takes only
	 * width. The two rectangle types use the rotating variants and apply rotate after
	 * construction. A type outside 0..4 matches no case and returns null.
	 */
	public static IParticleEmitter getEmitter(EmitterDef emitter){
		IParticleEmitter em = null;
		switch(emitter.type){
		case 0:em = new CircleOutlineParticleEmitter(emitter.x, emitter.y, emitter.width);break;
		case 1:em = new CircleParticleEmitter(emitter.x, emitter.y, emitter.width, emitter.height);break;
		case 2:em = new PointParticleEmitter(emitter.x, emitter.y);break;
		case 3:em = new RotateRectangleOutlineParticleEmitter(emitter.x, emitter.y, emitter.width, emitter.height);((RotateRectangleOutlineParticleEmitter) em).setRotateAngle(emitter.rotate);break;
		case 4:em = new RotateRectangleParticleEmitter(emitter.x, emitter.y, emitter.width, emitter.height);((RotateRectangleParticleEmitter) em).setRotateAngle(emitter.rotate);break;
		}
		return em;
	}
}
