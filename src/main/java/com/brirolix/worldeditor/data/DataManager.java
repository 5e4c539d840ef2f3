/*
 * Root of a saved physics world: a shared pool of shape templates and a list of bodies that place
 * those templates. Instances come only from the static factories, which build empty collections
 * wired back to this manager and then read a stream into them. The stream starts with the MIME
 * header, then the shape list, then the body list. Shapes must come first, because placed shapes
 * look up their template by index in shapeDatas.
 */
package com.brirolix.worldeditor.data;

import com.nortator.engine.util.Tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataManager extends DataHandler {
	public final static String MIME = "PhysicsWorld";
	public ShapeDataCollection shapeDatas;
	public BodyDataCollection bodyDatas;

	private DataManager() {
		shapeDatas = new ShapeDataCollection(this);
		bodyDatas = new BodyDataCollection(this);
	}
	
	public ShapeDataCollection getShapes(){
		return shapeDatas;
	}
	
	public BodyDataCollection getBodys(){
		return bodyDatas;
	}
	
	
	
	public static DataManager createWorldData(String filename) {
		DataManager dm = new DataManager();
		try {
			// An IOException is printed and swallowed, so the caller gets a manager holding
			// whatever was read before the failure.
			dm.read(Tool.getDataInputStream(filename));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dm;
	}

	public static DataManager createWorldData(DataInputStream din) {
		DataManager dm = new DataManager();
		// The stream is not closed here; the caller owns it.
		try {
			dm.read(din);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dm;
	}

	public void read(DataInputStream din) throws IOException {
		// On a header mismatch, nothing further is read and no exception is thrown, so both
		// collections stay as they were.
		if (din.readUTF().equals(MIME)) {
			ShapeData shapeData;
			BodyData bodyData;
			int size = din.readInt();
			for (int i = 0; i < size; i++) {
				shapeData = new ShapeData();
				shapeData.read(din);
				// The id is assigned from the loop position after reading, matching the index that
				// ShapeInBody writes as its template reference.
				shapeData.id=i;
				shapeDatas.addShapeData(shapeData);
			}

			size = din.readInt();
			for (int i = 0; i < size; i++) {
				bodyData = new BodyData(this);
				bodyData.read(din);
				bodyData.id=i;
				bodyDatas.addBodyData(bodyData);
			}
		} else {
			System.out.println("错误的文件格式!");
		}

	}

	public void write(DataOutputStream dou) throws Exception {
		dou.writeUTF(MIME);
		writeCollection(dou, shapeDatas.getData());
		writeCollection(dou, bodyDatas.getData());
	}

	public void read(File file) throws IOException {
		try (DataInputStream din = new DataInputStream(new FileInputStream(file))) {
			read(din);
		}
	}

	public void save(File file) throws Exception {
		try (DataOutputStream dou = new DataOutputStream(new FileOutputStream(file))) {
			write(dou);
		}
	}
	
	public BodyData getBody(int bodyId)
	{
		return bodyDatas.getBodyData(bodyId);
	}
	

}
