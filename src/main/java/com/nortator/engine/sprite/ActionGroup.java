/*
 * Loads a binary sprite file from its path in one pass: image names, then modules cut from those
 * images, then frames, then actions that index into the frames. Textures are shared by all groups
 * through four static Vectors keyed by image path, each with a use count. getTextureFromBuffer
 * takes a reference and reports through loadedIndex whether read must create and upload a new
 * region, and clear gives the references back. Player references are kept in a growable array.
 */
package com.nortator.engine.sprite;

import android.graphics.BitmapFactory;

import com.nortator.engine.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.util.MathUtils;

/** 
 * @Description: 精灵动画，将一系列texture加载到TextureManager中 
 */
public class ActionGroup {
	/**
	 * The four static Vectors share indices: entry i of each describes the same image, so every
	 * add or remove must touch all of them together.
	 */
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Texture> textureBuffers = new Vector<Texture>();
	private static Vector<TextureRegion> textureRegions = new Vector<TextureRegion>();
	private static Vector<Integer> textureSums = new Vector<Integer>();
	/**
	 * 图片文件名
	 */
	public String imgPath[];
	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;
	public String path;
	public boolean isLinkFile;
	/**
	 * Set to -1 when getTextureFromBuffer created a new entry, otherwise to the index of the
	 * existing one; read checks it right after that call.
	 */
	private int loadedIndex;
	public int PLAYER_BUFF_SIZE = 16;
	/**
	 * Slots below playerBuffIndex are filled in order; removed players leave null gaps.
	 */
	public Player[] players = new Player[PLAYER_BUFF_SIZE];
	public int playerBuffIndex = 0;
	public byte[] paletIndex = null;
	private Vector<Texture> usedTexture = new Vector<Texture>();
	private Vector<String> usedTextureKeys = new Vector<String>();

	public ActionGroup(String path) {
		this.path = path;
		DataInputStream dis = Tool.getDataInputStream(path);
		read(dis);
		try {
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addPlayer(Player p) {
		// Once the array is full, a null gap is reused first. Only without one does the array
		// double, e.g. 16 full slots become 32, with p at 16 and playerBuffIndex 17.
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == null) {
					players[i] = p;
					return;
				}
			}

			PLAYER_BUFF_SIZE <<= 1;
			Player[] players = new Player[PLAYER_BUFF_SIZE];
			System.arraycopy(this.players, 0, players, 0, this.players.length);
			this.players = players;
			this.players[PLAYER_BUFF_SIZE >> 1] = p;
			playerBuffIndex++;
		} else {
			players[playerBuffIndex++] = p;
		}
	}

	public void removePlayer(Player p) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].equals(p)) {
				players[i] = null;
				break;
			}
		}
	}

	private void read(DataInputStream dis) {
		try {
			int length = dis.readByte(); // 图片个数(Image Block Sum)
			imgPath = new String[length];
			int[] capacitys = new int[imgPath.length];
			Vector<TextureRegion> regions = new Vector<TextureRegion>();
			for (int i = 0; i < length; i++) { // 图片数量
				imgPath[i] = "sprite/" + dis.readUTF() + ".png";

				InputStream in = Tool.getMainActivity().getAssets().open(imgPath[i]);
				BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
				// Only the bounds are decoded, giving the image size without loading its pixels.
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, decodeOptions);
				in.close();
				int mWidth = decodeOptions.outWidth;
				int mHeight = decodeOptions.outHeight;
				
				Texture mTexture = getTextureFromBuffer(imgPath[i], mWidth,
						mHeight);
				usedTexture.add(mTexture);
				usedTextureKeys.add(imgPath[i]);

				TextureRegion textureRegion = null;
				// A new texture gets a region covering the whole image and is uploaded; a shared
				// one reuses the region stored at the same index.
				if (loadedIndex == -1) {
					textureRegion = TextureRegionFactory
							.createFromSource(
									mTexture,
									new AssetTextureSource(
											Tool.getMainActivity(), imgPath[i]),
									0, 0);
					textureRegions.add(textureRegion);
					// 加载tex到GL显卡。
					Tool.getEngine().getTextureManager().loadTexture(mTexture);
				} else {
					textureRegion = textureRegions.get(loadedIndex);
				}
				regions.add(textureRegion);
			}

			int sum = dis.readShort(); // 模块数
			modules = new Module[sum];
			for (int i = 0; i < sum; i++) {
				// Each module record is a skipped byte, then x, y, width and height as shorts,
				// then the source image index as a byte. The cloned region gives the module its
				// own rectangle on the shared texture.
				dis.readByte();
				byte mapId = 0;
				int x = dis.readShort();
				int y = dis.readShort();
				int mWidth = dis.readShort();
				int mHeight = dis.readShort();
				int sourceId = dis.readByte();
				capacitys[sourceId]++;
				TextureRegion textureRegion = regions.get(sourceId).clone();
				textureRegion.setTexturePosition(x, y);
				textureRegion.setWidth(mWidth);
				textureRegion.setHeight(mHeight);
				modules[i] = new Module(x, y, mWidth, mHeight, sourceId,
						textureRegion, this);
				modules[i].level = mapId;
			}
			sum = dis.readShort(); // 帧数
			frames = new Frame[sum];
			for (int i = 0; i < sum; i++) {
				frames[i] = new Frame();
				frames[i].read(i, dis, this);
			}

			sum = dis.readShort(); // action数
			actions = new Action[sum];
			for (int i = 0; i < sum; i++) {
				actions[i] = new Action();
				actions[i].read(i, dis, this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		for (int i = 0; i < usedTextureKeys.size(); i++) {
			int j = 0;
			String key = "";
			while (j < textureKeys.size()) {
				key = textureKeys.get(j);
				// Counts are decremented once per use, so an image listed twice by the same file
				// is released twice. At count 1 the entry is removed from all four Vectors and the
				// texture is unloaded.
				if (!key.equals(usedTextureKeys.get(i))) {
					j++;
					continue;
				}
				int sum = textureSums.get(j).intValue();
				if (sum == 1) {
					textureKeys.removeElementAt(j);
					textureSums.removeElementAt(j);
					textureBuffers.removeElementAt(j);
					textureRegions.removeElementAt(j);
					Tool.getEngine().getTextureManager()
							.unloadTexture(usedTexture.get(i));
				} else if (sum > 1) {
					//do not remove
					textureSums.setElementAt(sum - 1, j);
				}
				break;
			}
		}
		usedTexture.clear();
		usedTextureKeys.clear();

		// Vertex buffers of every frame and module are then unloaded as well.
		for (int i = 0; i < frames.length; i++) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					frames[i].getVertexBuffer());
		}
		for (int i = 0; i < modules.length; i++) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					modules[i].getVertexBuffer());
		}
	}

	public Texture getTextureFromBuffer(String imgName, int mWidth, int mHeight) {
		int hasIndex = -1;
		String key = null;
		for (int i = 0; i < textureKeys.size(); i++) {
			key = textureKeys.get(i);
			if (key.equals(imgName)) {
				hasIndex = i;
				break;
			}
		}
		Texture aTexture = null;
		if (hasIndex != -1) {
			textureSums.set(hasIndex, textureSums.get(hasIndex) + 1);
			loadedIndex = hasIndex;
			aTexture = textureBuffers.get(hasIndex);
		} else {
			// New textures are sized up to powers of two, e.g. a 100x60 image gets a 128x64
			// texture, and start with a count of 1.
			aTexture = new Texture(MathUtils.nextPowerOfTwo(mWidth),
					MathUtils.nextPowerOfTwo(mHeight), TextureOptions.BILINEAR);
			textureKeys.add(imgName);
			textureBuffers.add(aTexture);
			textureSums.add(new Integer(1));
			loadedIndex = -1;
		}
		return aTexture;
	}

	public String toString() {
		return "frames=" + (frames == null ? "null" : "" + frames.length)
				+ " action=" + (actions == null ? "null" : "" + actions.length);
	}
}
