/*
 * Holds a full particle system definition and moves it between a binary file and a live
 * DParticleSystem. The definition covers spawn rates, capacity, a sprite image name with frame
 * rectangles, one emitter, and ordered lists of initializers and modifiers. write and read share
 * one layout: rates, capacity, UTF image name, frame count with four ints per frame, the emitter
 * record, then a counted list of initializer records and a counted list of modifier records.
 * Reading also loads the sprite from the "sprite/" assets and cuts one texture region per frame,
 * so it depends on the main activity and engine that Tool returns. createParticleSystem converts
 * every stored definition into engine objects.
 */
package com.brirolix.editor.particleeditor.data;

import android.graphics.BitmapFactory;

import com.nortator.engine.particle.DParticleSystem;
import com.nortator.engine.util.Tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystemDef extends PSTNode{
	public float pMinRate = 50,pMaxRate = 50;
	public int pMaxParticles = 300;
	public EmitterDef emitter;
	public TextureRegion[] imgSource;
	public String imgName = "";
	public int[] x,y,width,height;
	public Vector<InitializerDef> initializers = new Vector<InitializerDef>();
	public Vector<ModifierDef> modifiers = new Vector<ModifierDef>();
	
	public ParticleSystemDef(){
		name = "Default Particle System";
	}
	
	/**
	 * An empty file only sets a default emitter and returns null. Any exception is printed and
	 * also gives null, so this returns the instance only after a full parse.
	 */
	public ParticleSystemDef read(File file){
		try(DataInputStream din = new DataInputStream(new FileInputStream(file))){
			if(din.available() != 0)
				return read(din);
			else emitter = new EmitterDef(); 
		} catch(Exception e){ e.printStackTrace(); }
		return null;
	}
	
	/**
	 * Lists are appended to without being cleared, so reading into an instance that already has
	 * entries keeps them.
	 */
	public ParticleSystemDef read(DataInputStream din) throws IOException{
		pMinRate = din.readFloat();
		pMaxRate = din.readFloat();
		pMaxParticles = din.readInt();
		imgName = din.readUTF();
		int size = din.readInt();
		x = new int[size];
		y = new int[size];
		width = new int[size];
		height = new int[size];
		
		InputStream in = Tool.getMainActivity().getAssets().open("sprite/"+imgName);
		// A bounds-only decode reads the image size without loading its pixels.
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in,null,decodeOptions);
		in.close();
		int mWidth = decodeOptions.outWidth;
		int mHeight = decodeOptions.outHeight;
		
		// Each texture side is rounded up to a power of two, so a 100x60 image gets a 128x64
		// texture.
		Texture mTexture = new Texture(MathUtils.nextPowerOfTwo(mWidth), MathUtils.nextPowerOfTwo(mHeight), TextureOptions.BILINEAR);
		// One region covers the whole image at (0,0), and each frame below clones it and narrows
		// it to its own rectangle.
		TextureRegion tempRegion = TextureRegionFactory.createFromSource(mTexture, new AssetTextureSource(Tool.getMainActivity(),"sprite/"+imgName), 0, 0);
		imgSource = new TextureRegion[size];
		for(int i=0;i<size;i++){																	
			x[i] = din.readInt();
			y[i] = din.readInt();
			width[i] = din.readInt();
			height[i] = din.readInt();
			imgSource[i] = tempRegion.clone();
			imgSource[i].setTexturePosition(x[i], y[i]);
			imgSource[i].setWidth(width[i]);
			imgSource[i].setHeight(height[i]);
		}
		// The texture is loaded once, after all frame regions that share it exist.
		Tool.getEngine().getTextureManager().loadTexture(mTexture);
		
		// The emitter record starts right after the last frame rectangle in the stream.
		emitter = new EmitterDef();
		emitter.read(din);
		size = din.readInt();
		for(int i=0;i<size;i++){
			InitializerDef init = new InitializerDef();
			init.read(din);
			initializers.add(init);
		}
		size = din.readInt();
		for(int i=0;i<size;i++){
			ModifierDef modi = new ModifierDef();
			modi.read(din);
			modifiers.add(modi);
		}
		return this;
	}
	
	public void save(File file) throws IOException{
		try(DataOutputStream dou = new DataOutputStream(new FileOutputStream(file))){
			write(dou);
		}
	}
	
	/**
	 * The frame count comes from imgSource while the rectangles come from x, y, width and height,
	 * so all of these and emitter must be non-null, and each array must be at least as long as
	 * imgSource.
	 */
	public void write(DataOutputStream dou) throws IOException{
		dou.writeFloat(pMinRate);
		dou.writeFloat(pMaxRate);
		dou.writeInt(pMaxParticles);
		dou.writeUTF(imgName);
				
		dou.writeInt(imgSource.length);
		for(int i=0;i<imgSource.length;i++){
			dou.writeInt(x[i]);
			dou.writeInt(y[i]);
			dou.writeInt(width[i]);
			dou.writeInt(height[i]);
		}

		emitter.write(dou);
		dou.writeInt(initializers.size());
		for(int i=0;i<initializers.size();i++)
			initializers.get(i).write(dou);
		dou.writeInt(modifiers.size());
		for(int i=0;i<modifiers.size();i++)
			modifiers.get(i).write(dou);
	}
	
	public DParticleSystem createParticleSystem(boolean alphaMode){
		// Casts the built emitter to BaseParticleEmitter, which the particle system and the
		// modifiers need.
		BaseParticleEmitter mParticleEmitter = (BaseParticleEmitter)EmitterDef.getEmitter(emitter);
		
		DParticleSystem psys = new DParticleSystem(mParticleEmitter, pMinRate, pMaxRate, pMaxParticles, imgSource);
		// additive blending
		if(alphaMode)
			psys.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		for(int i=0;i<initializers.size();i++){
			IParticleInitializer init = InitializerDef.getInitializer(initializers.get(i));
			psys.addParticleInitializer(init);
		}
		// Passes the same emitter instance to every modifier, so any modifier built from it
		// follows this system's emitter.
		for(int i=0;i<modifiers.size();i++){
			IParticleModifier mod = ModifierDef.getModifier(mParticleEmitter, modifiers.get(i));
			psys.addParticleModifier(mod);
		}
		return psys;
	}
}
