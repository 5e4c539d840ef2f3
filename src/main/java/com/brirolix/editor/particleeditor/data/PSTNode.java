/*
 * Base node that supplies a display name shown through toString.
 */
package com.brirolix.editor.particleeditor.data;

public class PSTNode {
	public String name = "PST-Node";
	public String toString(){
		return name;
	}
}
