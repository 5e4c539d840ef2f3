/*
 * Describes one particle initializer as a type index plus six float slots, stores it as an int
 * followed by six floats, and builds the engine initializer that the type selects. TYPE_NAME and
 * PROPERTY_NAMES are indexed by type in parallel with the switch in getInitializer. Each label row
 * lists "Type" followed by value0..value5, so the editor can show which slot means what for each
 * type. Some types read slots through int casts, so whatever a user enters there loses its
 * fraction when the initializer is built.
 */
package com.brirolix.editor.particleeditor.data;

import com.nortator.engine.particle.modifier.DCircleInitializer;
import com.nortator.engine.particle.modifier.DGradualColorInitializer;
import com.nortator.engine.particle.modifier.DInjectionInitializer;
import com.nortator.engine.particle.modifier.DRandomColorInitializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.GravityInitializer;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;

public class InitializerDef extends PSTNode{
	
	/**
	 * Indexes TYPE_NAME, PROPERTY_NAMES and the switch in getInitializer; it defaults to 0, the
	 * acceleration initializer.
	 */
	public int type;
	/**
	 * General-purpose slots whose meaning depends on type, as labelled by the matching
	 * PROPERTY_NAMES row.
	 */
	public float value0,value1,value2,value3,value4,value5;
	
	public static final String[] TYPE_NAME = {
		"AccelerationInitializer","AlphaInitializer",
		"ColorInitializer","GravityInitializer",
		"RotationInitializer","VelocityInitializer",
		"DCircleInitializer","DGradualColorInitializer",
		"DInjectionInitializer","DRandomColorInitializer"
	};
	/**
	 * Each row has seven entries, "Type" plus six slots; "#NONE" marks an unused slot, and the
	 * gravity row uses none of them.
	 */
	public static final String[][] PROPERTY_NAMES = {
		{"Type","MinAccelerationX"," MaxAccelerationX"," MinAccelerationY"," MaxAccelerationY","#NONE","#NONE"},
		{"Type","MinAlpha"," MaxAlpha","#NONE","#NONE","#NONE","#NONE"},
		{"Type","MinRed"," MaxRed"," MinGreen"," MaxGreen"," MinBlue"," MaxBlue"},
		{"Type","#NONE","#NONE","#NONE","#NONE","#NONE","#NONE"},
		{"Type","MinRotation"," MaxRotation","#NONE","#NONE","#NONE","#NONE"},
		{"Type","MinVelocityX"," MaxVelocityX"," MinVelocityY"," MaxVelocityY","#NONE","#NONE"},
		{"Type","lineSpeed"," radiusSpeed","#NONE","#NONE","#NONE","#NONE"},
		{"Type","colorBegin"," colorEnd","fromTime","toTime","#NONE","#NONE"},
		{"Type","heading"," velocityMin","velocityMax","range","#NONE","#NONE"},
		{"Type","particleSum","#NONE","#NONE","#NONE","#NONE","#NONE"},
	};
	
	public String toString(){
		return TYPE_NAME[type];
	}
	
	/**
	 * The field order must match write exactly, because records are read back one after another
	 * from the same stream.
	 */
	public void read(DataInputStream din) throws IOException{
		type = din.readInt();
		value0 = din.readFloat();
		value1 = din.readFloat();
		value2 = din.readFloat();
		value3 = din.readFloat();
		value4 = din.readFloat();
		value5 = din.readFloat();
	}
	
	public void write(DataOutputStream dou) throws IOException{
		dou.writeInt(type);
		dou.writeFloat(value0);
		dou.writeFloat(value1);
		dou.writeFloat(value2);
		dou.writeFloat(value3);
		dou.writeFloat(value4);
		dou.writeFloat(value5);
	}
	
	/**
	 * Slots that a type does not label are ignored. Types 7 and 9 truncate their colour or count
	 * slots to int, so 12.9f becomes 12. A type outside 0..9 returns null.
	 */
	public static IParticleInitializer getInitializer(InitializerDef init){
		IParticleInitializer in = null;
		switch(init.type){
		case 0:in = new AccelerationInitializer(init.value0, init.value1, init.value2, init.value3);break;
		case 1:in = new AlphaInitializer(init.value0, init.value1);break;
		case 2:in = new ColorInitializer(init.value0, init.value1, init.value2, init.value3, init.value4, init.value5);break;
		case 3:in = new GravityInitializer();break;
		case 4:in = new RotationInitializer(init.value0, init.value1);break;
		case 5:in = new VelocityInitializer(init.value0, init.value1, init.value2, init.value3);break;
		// The second slot is truncated to int, so a radiusSpeed of 2.7 becomes 2.
		case 6:in = new DCircleInitializer(init.value0, (int) init.value1);break;
		case 7:in = new DGradualColorInitializer((int)init.value0,(int)init.value1,init.value2,init.value3);break;
		case 8:in = new DInjectionInitializer(init.value0, init.value1, init.value2, init.value3);break;
		case 9:in = new DRandomColorInitializer((int)init.value0);break;
		}
		return in;		
	}	
}
