/*
 * Describes one particle modifier as a type index plus eight float slots, stores it as an int
 * followed by eight floats, and builds the matching engine modifier. The slot count fits the
 * widest constructor, ColorModifier, which takes eight values. TYPE_NAME, PROPERTY_NAMES and the
 * switch in getModifier share the same type order. getModifier also takes the live emitter,
 * because one modifier type is built from it and the others ignore it.
 */
package com.brirolix.editor.particleeditor.data;

import com.nortator.engine.particle.modifier.DAttractorModifier;
import com.nortator.engine.particle.modifier.DColorChangeModifier;
import com.nortator.engine.particle.modifier.DPosChangeModifier;
import com.nortator.engine.particle.modifier.DRotationZModifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class ModifierDef extends PSTNode{

	/**
	 * Selects the row in both tables and the case in getModifier; it defaults to 0, the alpha
	 * modifier.
	 */
	public int type;
	/**
	 * Eight slots hold the largest argument list, ColorModifier's three from/to colour pairs plus
	 * a time range.
	 */
	public float value0,value1,value2,value3,value4,value5,value6,value7;
	
	public static final String[] TYPE_NAME = {
		"AlphaModifier","ColorModifier",
		"ExpireModifier","RotationModifier",
		"ScaleModifier","DAttractorModifier",
		"DColorChangeModifier","DPosChangeModifier",
		"DRotationZModifier"
	};
	
	/**
	 * Each row has nine entries, "Type" plus eight slots in field order; "#NONE" marks a slot the
	 * type ignores.
	 */
	public static final String[][] PROPERTY_NAMES = {
			{"Type","fromAlpha","toAlpha","fromTime","toTime","#NONE","#NONE","#NONE","#NONE"},
			{"Type","fromRed","toRed","fromGreen","toGreen","fromBlue","toBlue","fromTime","toTime"},
			{"Type","minLifeTime","maxLifeTime","#NONE","#NONE","#NONE","#NONE","#NONE","#NONE"},
			{"Type","fromRotate","toRotate","fromTime","toTime","#NONE","#NONE","#NONE","#NONE"},
			{"Type","pFromScaleX","pToScaleX","pFromScaleY","pToScaleY","fromTime","toTime","#NONE","#NONE"},
			{"Type","x","y","radius","acceleration","fromTime","toTime","#NONE","#NONE"},
			{"Type","hexColorBegin","hexColorEnd","fromTime","toTime","#NONE","#NONE","#NONE","#NONE"},
			{"Type","centerX","centerY","radius","fromTime","toTime","#NONE","#NONE","#NONE"},
			{"Type","fromRotation","toRotation","fromTime","toTime","#NONE","#NONE","#NONE","#NONE"},
	};
	
	public String toString(){
		return TYPE_NAME[type];
	}
	
	/**
	 * Reads the int type and then all eight floats, even for types that use fewer, so every record
	 * has the same length.
	 */
	public void read(DataInputStream din) throws IOException{
		type = din.readInt();
		value0 = din.readFloat();
		value1 = din.readFloat();
		value2 = din.readFloat();
		value3 = din.readFloat();
		value4 = din.readFloat();
		value5 = din.readFloat();
		value6 = din.readFloat();
		value7 = din.readFloat();
	}
	
	public void write(DataOutputStream dou) throws IOException{
		dou.writeInt(type);
		dou.writeFloat(value0);
		dou.writeFloat(value1);
		dou.writeFloat(value2);
		dou.writeFloat(value3);
		dou.writeFloat(value4);
		dou.writeFloat(value5);
		dou.writeFloat(value6);
		dou.writeFloat(value7);
	}
	
	/**
	 * Builds the modifier by passing slots in label order. A type outside 0..8 returns null.
	 */
	public static IParticleModifier getModifier(BaseParticleEmitter emitter, ModifierDef modifier){
		IParticleModifier mod = null;
		switch(modifier.type){
		case 0:mod = new AlphaModifier(modifier.value0, modifier.value1, modifier.value2, modifier.value3);break;
		case 1:mod = new ColorModifier(modifier.value0, modifier.value1, modifier.value2, modifier.value3,
					modifier.value4, modifier.value5, modifier.value6,modifier.value7);break;
		// Uses only the first two slots, the minimum and maximum lifetime.
		case 2:mod = new ExpireModifier(modifier.value0, modifier.value1);break;
		case 3:mod = new RotationModifier(modifier.value0, modifier.value1, modifier.value2, modifier.value3);break;
		case 4:mod = new ScaleModifier(modifier.value0, modifier.value1, modifier.value2, modifier.value3,
					modifier.value4, modifier.value5);break;
		case 5:mod = new DAttractorModifier(modifier.value0, modifier.value1, modifier.value2, modifier.value3,
					modifier.value4, modifier.value5);break;
		// The two colour slots are truncated to int before use, so any fraction entered there is
		// lost.
		case 6:mod = new DColorChangeModifier((int)modifier.value0, (int)modifier.value1, modifier.value2, modifier.value3);break;
		// Only this case uses the emitter argument, tying the modifier to the emitter of the
		// system being built.
		case 7:mod = new DPosChangeModifier(emitter, modifier.value0, modifier.value1, modifier.value2, modifier.value3, modifier.value4);break;
		case 8:mod = new DRotationZModifier(modifier.value0, modifier.value1, modifier.value2, modifier.value3);break;
		}
		return mod;
	}	
}
