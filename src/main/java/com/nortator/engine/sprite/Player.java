/*
 * Player plays the actions of an ActionGroup loaded from a .bin file, drawing the current frame on
 * each managed draw and then advancing timing via playAction. Loaded groups are cached in three
 * parallel static vectors keyed by path with a user count, so players of the same file share one
 * group until the last clear. Timing adds frame_per_mm to currLast on each draw and moves to the
 * next frame once it reaches the frame's lastTime. Loop counts end playback and trigger an
 * optional PlayerCallback. Static helpers test collision rectangles for overlap.
 */
package com.nortator.engine.sprite;

import com.nortator.engine.util.Tool;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class Player extends CatSprite {
	/**
	 * Milliseconds of animation time added per draw.
	 */
	private int frame_per_mm = Tool.FRAME_PER_MM;// 每50毫秒一帧
	public int currentFrameID;
	public int currActionId;
	public int playCount = 0;
	public boolean isEnd = true;
	public ActionGroup ag;

	/**
	 * These three vectors share indexes: path, loaded group and user count at the same position
	 * describe one file and must be added and removed together.
	 */
	public static Vector<String> loadedActionFile = new Vector<String>();
	public static Vector<ActionGroup> loadedActionGroup = new Vector<ActionGroup>();
	public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();

	private boolean centerRotate = false;

	public Player(String path) {
		init(path);
	}

	public Player(String path, boolean centerRotate) {
		init(path);
		setCenterRotateMode(centerRotate);
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	@Override
	protected void applyTranslation(GL10 pGL) {
		super.applyTranslation(pGL);
	}

	private void init(String path) {
		// A path without the extension gets it, so "walk" and "walk.bin" share one cached group.
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		int index = loadedActionFile.indexOf(path);
		if (index != -1) {
			ActionGroup ag = loadedActionGroup.elementAt(index);
			int sum = loadedActionFileSum.elementAt(index).intValue();
			loadedActionFileSum
					.setElementAt(new Integer(sum + 1), index);
			this.ag = ag;
		} else {
			ActionGroup ag = new ActionGroup(path);
			this.ag = ag;
			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(ag);
			loadedActionFileSum.addElement(new Integer(1));
		}
		ag.addPlayer(this);
	}

	public int currLast;

	@Override
	public void reset() {
		currentFrameID = 0;
		currLast = 0;
		currActionId = 0;
		isEnd = true;
		// isEnd true means onManagedDraw draws nothing until an action is set or played.
		isLastFrame = true;

		playCount = 0;

		super.reset();
	}

	public void setLoopCount(int count) {
		playCount = count;
	}

	public void setAction(int action) {
		this.currActionId = action;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
	}

	/**
	 * With reset false the frame index and timer carry over, so a frame index beyond the new
	 * action's length stops drawing.
	 */
	public void setAction(int action, boolean reset) {
		this.currActionId = action;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
		}
	}

	public void setAction(int action, int loopCount) {
		this.currActionId = action;
		this.playCount = loopCount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
	}

	private PlayerCallback callback;

	public void notifyFinish() {
		if (callback != null) {
			callback.callback();
		}
	}

	public void setFinishCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	public void playAction() {
		playAction(currActionId, playCount);
	}

	public void playAction(int count) {
		playAction(currActionId, count);
	}

	/**
	 * The frame index is checked against the current action before any switch to id. A playCount
	 * of 0 takes count; if both are 0 it drops to -1 at the first wrap and never reaches 0, so the
	 * action loops without end. Trace: lastTime 100 and a 50 ms step give currLast 0, 50, 100; at
	 * 100 it resets to 0, the frame advances, then the trailing add makes it 50.
	 */
	public void playAction(int id, int count) {
		isEnd = false;
		if (id >= ag.actions.length) {
			isEnd = true;
		} else if (ag.actions[currActionId].frames.length <= currentFrameID) {
			isEnd = true;
		} else {

			if (currActionId != id) {
				currActionId = id;
				currentFrameID = 0;
				currLast = 0;
			}
			if (playCount == 0) {
				playCount = count;
			}
			boolean needNotifyFinish = false;
			if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
				currLast = 0;
				if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
					currentFrameID++;
					isLastFrame = false;
				} else {
					isLastFrame = true;
					currentFrameID = 0;
					playCount--;
					if (playCount == 0) {
						isEnd = true;
						needNotifyFinish = true;
					}
				}
			}
			currLast += frame_per_mm;
			// The callback runs after the timer update, so it sees the finished state and may
			// start another action.
			if (needNotifyFinish) {
				notifyFinish();
			}
		}
	}

	public void setFps(int fps) {
		// Integer division: 20 fps gives 50 ms, 30 fps gives 33; fps 0 throws.
		frame_per_mm = 1000 / fps;
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		if (!isEnd() && ag.actions[currActionId].frames.length > currentFrameID) {
			super.onManagedDraw(pGL, pCamera);

			Frame frame = ag.actions[currActionId].frames[currentFrameID];

			frame.setRotationCenter(frame.rotateRefX, frame.rotateRefY);
			frame.setScaleCenter(frame.frameScaleRefX, frame.frameScaleRefY);
			frame.setRotation(frame.rotateAngle);

			// The frame takes this player's alpha and scale multiplied by its own, which
			// paintFrame passes on to every module.
			frame.setAlpha(this.getAlpha() * frame.transparency);
			frame.setScale(getScaleX() * frame.frameScaleX, getScaleY()
					* frame.frameScaleY);
			frame.paintFrame(pGL, pCamera, this.getX() + this.addX,
					this.getY() + this.addY, getRotation(), centerRotate);
			// Advancing after painting means the animation moves only while this player is being
			// drawn.
			playAction();
		}
	}

	public void setCenterRotateMode(boolean centerRotate) {
		this.centerRotate = centerRotate;
	}

	public static boolean isCollision(CollisionArea[] collision1, int offx1,
			int offy1, CollisionArea[] collision2, int offx2, int offy2) {
		// A null list on either side counts as no collision; otherwise any overlapping pair of
		// shifted rectangles returns true.
		if (collision1 == null || collision2 == null) {
			return false;
		}
		for (int i = 0; i < collision1.length; i++) {
			CollisionArea c1 = collision1[i];
			for (int j = 0; j < collision2.length; j++) {
				CollisionArea c2 = collision2[j];
				if (Tool.intersects(c1.x + offx1, c1.y + offy1, c1.width,
						c1.height, c2.x + offx2, c2.y + offy2, c2.width,
						c2.height)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isCollision(CollisionArea[] collision1, int offx1,
			int offy1, int type1, CollisionArea[] collision2, int offx2,
			int offy2, int type2) {
		if (collision1 == null || collision2 == null) {
			return false;
		}
		for (int i = 0; i < collision1.length; i++) {
			CollisionArea c1 = collision1[i];
			// Only pairs whose types match type1 and type2 respectively are tested.
			if (c1.type == type1) {
				for (int j = 0; j < collision2.length; j++) {
					CollisionArea c2 = collision2[j];
					if (c2.type == type2) {
						if (Tool.intersects(c1.x + offx1, c1.y + offy1,
								c1.width, c1.height, c2.x + offx2,
								c2.y + offy2, c2.width, c2.height)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public Rectangle getRectangle(int frameId) {
		return ag.actions[currActionId].frames[frameId].getRectangle();
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean end) {
		this.isEnd = end;
	}

	public boolean isLastFrame() {
		return isLastFrame;
	}

	public boolean isLastFrame = true;

	public void endAction() {

	}

	public Frame getFrame(int id) {
		// Indexes the group's frame list, not the current action's frames.
		return ag.frames[id];
	}

	public Action getAction(int id) {
		return ag.actions[id];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	/**
	 * The last user of a path removes it from all three vectors and clears the group; ag.path must
	 * still be cached, since an index of -1 makes elementAt throw.
	 */
	public void clear() {
		int index = loadedActionFile.indexOf(ag.path);
		int sum = loadedActionFileSum.elementAt(index).intValue();
		if (sum > 1) {
			loadedActionFileSum.setElementAt(new Integer(
					sum - 1), index);
		} else {
			loadedActionFile.removeElementAt(index);
			loadedActionGroup.removeElementAt(index);
			ag.clear();
			loadedActionFileSum
					.removeElementAt(index);
		}
		ag.removePlayer(this);
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				this.getVertexBuffer());// 清空缓存
	}

	public boolean withCollisionBlock(int aniNo) {
		// True when any frame of action aniNo has a collision area of type 0; withHurtBlock does
		// the same for type 1.
		Action ac = ag.actions[aniNo];
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			for (int j = 0; j < fm.collides.length; j++) {
				if (fm.collides[j].type == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean withHurtBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			for (int j = 0; j < fm.collides.length; j++) {
				if (fm.collides[j].type == 1) {
					return true;
				}
			}
		}
		return false;
	}

	public static void clearAll() {
		// Groups still held by players keep their references after the cache is emptied.
		for (int i = 0; i < loadedActionGroup.size(); i++) {
			loadedActionGroup.get(i).clear();
		}
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	// currLast equals one frame step right after a frame switch
	public boolean isFirstFrame() {
		return currLast == frame_per_mm;
	}

	public int getFrameSum() {
		// Counts all frames of the group, not those of the current action.
		return ag.frames.length;
	}
}
