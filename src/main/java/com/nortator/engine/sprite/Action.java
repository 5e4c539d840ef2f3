/*
 * Holds one animation: Frames shared from the owning ActionGroup, each shown for its lastTime
 * entry.
 */
package com.nortator.engine.sprite;

import com.nortator.engine.util.Tool;

import java.io.DataInputStream;

public class Action {
	public int id;
	public Frame[] frames;
	public short[] lastTime;
	public Action[] linkedAction;

	public void read(int id, DataInputStream dis, ActionGroup data) {
		try {
			this.id = id;
			dis.readByte();
			int len = dis.readShort();
			frames = new Frame[len];
			lastTime = new short[len];
			for (int i = 0; i < len; i++) {
				frames[i] = data.frames[dis.readShort()];
				lastTime[i] = dis.readShort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Frame getFrame(int nowFrame) {
		int nowDuration = 0;
		int duration = 0;
		// Converts the frame count to time, wraps it by the total duration and returns the first
		// frame whose running end exceeds it. For example, with times {100,200} a converted time
		// of 350 wraps to 50, giving frame 0.
		int now = nowFrame * Tool.FRAME_PER_MM;
		for (int i = 0; i < frames.length; i++) {
			duration += lastTime[i];
		}
		if (now >= duration) {
			now = now % duration;
		}
		for (int i = 0; i < frames.length; i++) {
			nowDuration += lastTime[i];
			if (nowDuration > now) {
				return frames[i];
			}
		}
		return null;
	}
}
