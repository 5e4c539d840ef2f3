/*
 * Base for records that serialize to binary streams; each reader must consume fields in the same
 * order its write() produces them.
 */
package com.brirolix.worldeditor.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public abstract class DataHandler {
	
	public abstract void read(DataInputStream din) throws Exception;
	
	public abstract void write(DataOutputStream dou) throws Exception;
	
	/**
	 * Writes the element count, then each element in list order; each element must be a
	 * DataHandler or the cast fails.
	 */
	public void writeCollection(DataOutputStream dou,@SuppressWarnings("rawtypes") Vector dataHandler) throws Exception {
		dou.writeInt(dataHandler.size());

		for (int i = 0; i < dataHandler.size(); i++) {
			((DataHandler) dataHandler.get(i)).write(dou);
		}
	}
	
}
