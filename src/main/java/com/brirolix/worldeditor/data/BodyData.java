/*
 * Holds one physics body: placed shapes, joints linking pairs of those shapes, and integer
 * rectangles, plus a name and a world size. read() must run after the DataManager's shape
 * templates are loaded, because each placed shape resolves its template through that shared
 * manager. Each joint then resolves its two ends by index into this body's own shape list. The
 * stream holds the header, then shapes, joints and rects, each list preceded by an int count.
 */
package com.brirolix.worldeditor.data;

import com.brirolix.worldeditor.data.joint.DJointDef;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BodyData extends DataHandler{
	public Vector<ShapeInBody> shapes;
	public Vector<DJointDef> joints;
	public Vector<DataRect> rects;
	public DataManager dataManager;
	public String bodyName;
	/**
	 * The defaults of 720 by 480 apply only to bodies built in the editor; read() overwrites both.
	 */
	public int worldWidth=720;
	public int worldHeight=480;
	/**
	 * DataManager.read sets this to the body's position in the file; it is not serialized itself.
	 */
	public int id;
	
	
	
	public BodyData(DataManager dataManager) {
		this.dataManager = dataManager;
		shapes = new Vector<ShapeInBody>();
		joints = new Vector<DJointDef>();
		rects = new Vector<DataRect>();
		bodyName="body";
	}
	
	public ShapeInBody getBodyShape(int shapeId)
	{
		// Bounds-checked lookup: with three shapes, ids 0 to 2 return a shape, while -1 or 3
		// return null.
		return shapeId>-1&&shapes.size()>shapeId ? shapes.elementAt(shapeId) : null;
	}
	
	@Override
	public void read(DataInputStream din) throws IOException {
		//读取body信息
		bodyName = din.readUTF();
		worldWidth = din.readInt();
		worldHeight = din.readInt();
		
		
		//读取shape信息
		ShapeInBody shapeData;
		int size = din.readInt();
		// The lists are appended to, not cleared, so reading into a used body adds to its existing
		// contents.
		for (int i = 0; i < size; i++) {
			shapeData = new ShapeInBody(dataManager);
			shapeData.read(din);
			shapes.add(shapeData);
		}
		
		
		//读取joint信息
		DJointDef joint;
		int type;
		size = din.readInt();
		for (int i = 0; i < size; i++) {
			// Each joint record starts with an int type, which picks the joint class before that
			// joint's own fields are read.
			type = din.readInt();
			joint=DJointDef.getJointDef(type);
			joint.read(din);
			
			joint.bodyA=getBodyShape(joint.bodyAId);
			joint.bodyB=getBodyShape(joint.bodyBId);
			
			// If either end id falls outside the shape list, that end is null and the joint is
			// dropped here, so it is not written back on save.
			if(joint.bodyA!=null&&joint.bodyB!=null)
			{
				joints.add(joint);
			}
			
		}
		
		//读取rect信息
		DataRect rect;
		size = din.readInt();
		for (int i = 0; i < size; i++) {
			rect=new DataRect();
			
			rect.type = din.readInt();
			rect.x = din.readInt();
			rect.y = din.readInt();
			rect.width = din.readInt();
			rect.height = din.readInt();
			rects.add(rect);
		}
	}
	@Override
	public void write(DataOutputStream dou) throws Exception {
		dou.writeUTF(bodyName);
		dou.writeInt(worldWidth);
		dou.writeInt(worldHeight);
		writeCollection(dou, shapes);
		writeCollection(dou, joints);
		
		// rects are written in the same layout read() expects
		dou.writeInt(rects.size());
		for (int i = 0; i < rects.size(); i++) {
			DataRect rect = rects.get(i);
			dou.writeInt(rect.type);
			dou.writeInt(rect.x);
			dou.writeInt(rect.y);
			dou.writeInt(rect.width);
			dou.writeInt(rect.height);
		}
	}

}
