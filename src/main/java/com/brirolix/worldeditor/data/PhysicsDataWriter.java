/*
 * Exposes a write entry point that takes a destination File.
 */
package com.brirolix.worldeditor.data;

import java.io.File;

public class PhysicsDataWriter {

	public void write(File file) {
	}
}
