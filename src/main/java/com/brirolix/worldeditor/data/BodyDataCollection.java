/*
 * Keeps the ordered list of bodies for one DataManager, with bounds-checked add, delete and lookup
 * by position.
 */
package com.brirolix.worldeditor.data;

import java.util.Vector;

public class BodyDataCollection {
	public Vector<BodyData> bodyCollection;
	public DataManager dataManager;
	
	public BodyDataCollection(DataManager dataManager) {
		this.dataManager = dataManager;
		bodyCollection = new Vector<BodyData>();
	}

	public void addBodyData() {
		bodyCollection.addElement(new BodyData(dataManager));
	}

	public void addBodyData(BodyData data) {
		bodyCollection.addElement(data);
	}

	/**
	 * Out-of-range ids are ignored. Removing a body shifts each later body down one place, so
	 * after deleting body 0 of 3, body 2 becomes 1.
	 */
	public void deleteBodyData(int bodyId) {
		if (bodyId > -1 && bodyId < bodyCollection.size()) {
			bodyCollection.removeElementAt(bodyId);
		}
	}
	
	public BodyData getBodyData(int bodyId) {
		return bodyId > -1 && bodyId < bodyCollection.size() ? bodyCollection.elementAt(bodyId) : null;
	}
	
	public int getBodyCounts() {
		return bodyCollection.size();
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	/**
	 * Returns the live list, which DataManager.write serializes directly.
	 */
	public Vector<BodyData> getData() {
		return bodyCollection;
	}
}
