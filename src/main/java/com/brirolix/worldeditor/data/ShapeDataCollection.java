/*
 * Keeps the ordered pool of shape templates that placed shapes refer to by position, with
 * bounds-checked add, delete and lookup.
 */
package com.brirolix.worldeditor.data;

import java.util.Vector;

public class ShapeDataCollection {	
	public Vector<ShapeData> shapeCollection;
	public DataManager dataManager;
	public ShapeDataCollection(DataManager dataManager) {
		this.dataManager = dataManager;
		shapeCollection = new Vector<ShapeData>();
	}

	public ShapeData addShapeData() {
		ShapeData shapeData = new ShapeData();
		shapeCollection.addElement(shapeData);
		return shapeData;
	}

	/**
	 * Both add methods return the stored template, so the caller can keep editing it.
	 */
	public ShapeData addShapeData(ShapeData data) {
		shapeCollection.addElement(data);
		return data;
	}

	/**
	 * Out-of-range ids are a no-op. Removing a template shifts each later one down a place, so
	 * template 3 becomes 2.
	 */
	public void deleteShapeData(int shapeId) {
		if (shapeId > -1 && shapeId < shapeCollection.size()) {
			shapeCollection.removeElementAt(shapeId);
		}
	}
	
	public ShapeData getShapeData(int shapeId) {
		return shapeId > -1 && shapeId < shapeCollection.size() ? shapeCollection.elementAt(shapeId) : null;
	}
	
	public int getShapeCounts() {
		return shapeCollection.size();
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	public Vector<ShapeData> getData() {
		return shapeCollection;
	}
}
