/*
 * Static helpers for an AndEngine game. They hold the shared Activity or Service context and the
 * Engine, and turn assets, resources and Drawables into power-of-two textures and sprites. They
 * also provide random numbers, text wrapping, rectangle and segment geometry, and number and time
 * formatting. Call init or initService, and setEngine, before any loader, since the loaders read
 * getContext() and getEngine() at call time. The getTextureRegion overloads catch and print
 * exceptions, so a failure before the region is built comes back as null.
 */
package com.nortator.engine.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortator.engine.sound.media.Manager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.EmptyBitmapTextureSource;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.MathUtils;

public class Tool {

	/**
	 * M2P is the reciprocal of P2M, so converting one way and back restores the value: 64 * M2P =
	 * 2, and 2 * P2M = 64.
	 */
	public static final float P2M = 32f;
	public static final float M2P = 1/P2M;
	public static final int FRAME_PER_MM = 50;

	public static Random random = new Random();

	/**
	 * Sets both mainActivity and mContext; networkEnable reads mainActivity, so it needs this call
	 * even when a Service supplies the context, and initService later replaces only mContext.
	 */
	public static void init(Activity _mainActivity) {
		mainActivity = _mainActivity;
		mContext = _mainActivity;
	}
	public static Activity mainActivity;
	public final static Activity getMainActivity() {
		return mainActivity;
	}

	public static Service mService;
	public static void initService(Service service) {
		mService = service;
		mContext = service;
	}
	public final static Service getService() {
		return mService;
	}

	public static Context mContext;

	public final static Context getContext() {
		return mContext;
	}

	public static Engine engine;
	public static void setEngine(Engine _engine) {
		Tool.engine = _engine;
	}
	public final static Engine getEngine() {
		return Tool.engine;
	}

	public static final boolean ENABLE_FREE_ROTATE = true;
	public static final boolean ENABLE_AVATAR = false;
	
    public static final String SPRITE_ROOT = "sprite/";
    public static final String PHYSICS_ROOT = "physics/";
    public static final String PARTICLE_ROOT = "particle/";
    
	/**
	 * Strips one leading slash because asset paths are relative, so "/sprite/a.png" becomes
	 * "sprite/a.png". A missing asset yields an empty stream instead of an exception, so readers
	 * hit end-of-stream at once.
	 */
	public static InputStream getInputStream(String path) {
		if (path.startsWith("/"))
			path = path.substring(1);

		InputStream stream;
		try {
			stream = Tool.getContext().getAssets().open(path);
		} catch (IOException e) {
			byte[] buf = new byte[0];
			System.out.println("err open file: " + path);
			e.printStackTrace();
			stream = new ByteArrayInputStream(buf);
		}
		return stream;
	}

	/**
	 * Unlike getInputStream, no slash is stripped and the IOException reaches the caller.
	 */
	public static Bitmap createImage(String path) throws IOException {
		InputStream in = Tool.getContext().getAssets().open(path);

		BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
		sBitmapOptions.inPreferredConfig = Config.ARGB_8888;

		Bitmap bmp = BitmapFactory.decodeStream(in, null, sBitmapOptions);
		in.close();
		return bmp;
	}

	public static TextureRegion fakeTextureRegion;
	/**
	 * Built on the first call and cached in the static field, so later calls return the same 2x2
	 * region over an empty bitmap; its texture is not handed to the texture manager here. If
	 * building throws before the field is set, null is returned and the next call retries.
	 */
	public static TextureRegion getFakeTextureRegion() {
		try {
			
			if (fakeTextureRegion == null) {
				Texture pTexture = new Texture(2, 2, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				fakeTextureRegion = new TextureRegion(pTexture, 0, 0, 2, 2);
				pTexture.addTextureSource(new EmptyBitmapTextureSource(2, 2), fakeTextureRegion.getTexturePositionX(), fakeTextureRegion.getTexturePositionY());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fakeTextureRegion;
	}

	public static Sprite getSprite(String path) {
		TextureRegion textureRegion = getTextureRegion(path);
		if (textureRegion == null)
			return null;
		
		return new Sprite(0, 0, textureRegion);
	}
	
	public static TextureRegion getTextureRegion(String path) {
		TextureRegion textureRegion = null;
		try {
			InputStream in = Tool.getContext().getAssets().open(path);

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// A bounds-only decode reads the size without allocating pixels; AssetTextureSource
			// decodes the asset again when the texture loads.
			decodeOptions.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(in, null, decodeOptions);
			in.close();

			int mWidth = decodeOptions.outWidth;
			int mHeight = decodeOptions.outHeight;

			// Each side rounds up to a power of two with the region at 0,0, so a 100x60 image gets
			// a 128x64 texture. Every call builds a new texture.
			Texture pTexture = new Texture(MathUtils.nextPowerOfTwo(mWidth), MathUtils.nextPowerOfTwo(mHeight), TextureOptions.BILINEAR);
			textureRegion = TextureRegionFactory.createFromSource(pTexture, new AssetTextureSource(Tool.getContext(), path), 0, 0);
			Tool.getEngine().getTextureManager().loadTexture(pTexture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textureRegion;
	}

	public static Sprite getSprite(int resId) {
		TextureRegion textureRegion = getTextureRegion(resId);
		if (textureRegion == null)
			return null;
		
		return new Sprite(0, 0, textureRegion);
	}

	public static TextureRegion getTextureRegion(int resId) {
		TextureRegion textureRegion = null;
		try {

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inJustDecodeBounds = true;

			// Same two-step sizing as the asset overload, but a zero width or height returns null
			// before any texture is made.
			BitmapFactory.decodeResource(getContext().getResources(), resId, decodeOptions);

			int mWidth = decodeOptions.outWidth;
			int mHeight = decodeOptions.outHeight;
			
			if (mWidth == 0 || mHeight == 0)
				return null;
			
			Texture pTexture = new Texture(MathUtils.nextPowerOfTwo(mWidth), MathUtils.nextPowerOfTwo(mHeight), TextureOptions.BILINEAR);
			textureRegion = TextureRegionFactory.createFromResource(pTexture, getContext(), resId, 0, 0);
			Tool.getEngine().getTextureManager().loadTexture(pTexture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textureRegion;
	}

	public static Sprite getSprite(Drawable drawable) {
		TextureRegion textureRegion = getTextureRegion(drawable);
		if (textureRegion == null)
			return null;
		
		return new Sprite(0, 0, textureRegion);
	}
	public static TextureRegion getTextureRegion(Drawable drawable) {
		TextureRegion textureRegion = null;
		try {

			int mWidth = drawable.getIntrinsicWidth();
			int mHeight = drawable.getIntrinsicHeight();

			if (mWidth == 0 || mHeight == 0)
				return null;
			
			Texture pTexture = new Texture(MathUtils.nextPowerOfTwo(mWidth),
					MathUtils.nextPowerOfTwo(mHeight),
					TextureOptions.BILINEAR);
			textureRegion = TextureRegionFactory.createFromSource(pTexture,
					new DrawableTextureSource(getContext(), drawable), 0, 0);
			Tool.getEngine().getTextureManager().loadTexture(pTexture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textureRegion;
	}

	public static TextureRegion getTextureRegion(Drawable drawable, int width, int height) {
		TextureRegion textureRegion = null;
		
		int mWidth = width;
		int mHeight = height;
		
		// Checked before the try, so no texture is built for a zero size; otherwise the drawable
		// is stretched, for example 50x30 into a 64x32 texture.
		if (mWidth == 0 || mHeight == 0)
			return null;
		
		try {
			
			Texture pTexture = new Texture(
					MathUtils.nextPowerOfTwo(mWidth),
					MathUtils.nextPowerOfTwo(mHeight),
					TextureOptions.BILINEAR);
			textureRegion = TextureRegionFactory.createFromSource(pTexture,
					new DrawableTextureSource(getContext(), drawable, width, height), 0, 0);
			Tool.getEngine().getTextureManager().loadTexture(pTexture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textureRegion;
	}

	public static void playSound(String path) {
		try {
			// Any exception from creating or starting the player is printed and swallowed.
			Manager.createPlayer(path).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delayCalback(final long mm, final Callback<Integer> callback) {
		// Sleeps mm milliseconds on a new thread, then calls onCallback(0) on that thread, not the
		// caller's; an interrupt ends the sleep early, but the callback still runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(mm);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				callback.onCallback(0);
			}
		}).start();
	}

	public Point cross(Point pt0, Point pt1, Point pt2, Point pt3) {
		// t0 is the crossing's position along pt0-pt1, and t1 is its position along pt2-pt3,
		// measured in y when pt2-pt3 is vertical; a point comes back only when both lie in 0..1.
		// For (0,0)-(2,2) and (0,2)-(2,0): t0 = 4/8, t1 = 1/2, giving (1,1). Parallel segments
		// divide by zero, yielding infinity or NaN, so every range test fails and null is
		// returned.
		float t0 = (pt2.y * (pt3.x - pt2.x) - pt2.x * (pt3.y - pt2.y)) - (pt0.y * (pt3.x - pt2.x) - pt0.x * (pt3.y - pt2.y));
		t0 /= (pt1.y - pt0.y) * (pt3.x - pt2.x) - (pt1.x - pt0.x) * (pt3.y - pt2.y);
		
		float t1 = pt3.x != pt2.x ? (pt0.x + (pt1.x - pt0.x) * t0) - pt2.x : (pt0.y + (pt1.y - pt0.y) * t0) - pt2.y;
		t1 /= pt3.x != pt2.x ? (pt3.x - pt2.x) : (pt3.y - pt2.y);
		if (t0 >= 0 && t0 <= 1 && t1 >= 0 && t1 <= 1)
			return new Point((int) ((1 - t0) * pt0.x + t0 * pt1.x), (int) ((1 - t0) * pt0.y + t0 * pt1.y));
		return null;
	}

	public static int getRandom() {
		// The unsigned shift clears the sign bit, giving 0 to Integer.MAX_VALUE; -1 becomes
		// 2147483647.
		return random.nextInt() >>> 1;
	}

	public static int getRandom(int limit) {
		// limit must be non-zero or % throws ArithmeticException; a positive limit gives 0 to
		// limit - 1.
		return (random.nextInt() >>> 1) % limit;
	}

	public static int getRandomIn(int start, int end) {
		// Both ends are inclusive: getRandomIn(3, 5) takes a value % 3 plus 3, giving 3, 4 or 5.
		return getRandom() % (end - start + 1) + start;
	}

	public static String[] cutString(int chrWidth, String src, int length) {
		// each is characters per line and line is the rounded-up line count, both at least one.
		// With chrWidth 8 and length 40 there are 5 characters per line, so 12 characters split
		// into 5, 5 and 2, and an empty string gives one empty line.
		int each = Math.max(1, length / chrWidth);

		int line = Math.max(1, src.length() / each
				+ (src.length() % each == 0 ? 0 : 1));
		String result[] = new String[line];

		for (int i = 0; i < result.length - 1; ++i)
			result[i] = src.substring(i * each, (i + 1) * each);
		result[result.length - 1] = src.substring((result.length - 1) * each);

		return result;
	}

	/**
	 * 按空格分割字符串, 并且保证每行不过长
	 */
	public static String[] cutToken(int chrWidth, String src, int length) {
		return cutToken(chrWidth, src, length, " ");
	}

	/**
	 * 按splitter分割字符串, 并且保证每行不过长
	 */
	public static String[] cutToken(int chrWidth, String src, int length,
			String splitter) {
		// splitter is a regular expression, as String.split treats it, but lines are rejoined with
		// single spaces and every line ends with one.
		String[] temp = src.split(splitter);

		Vector<String> vec = new Vector<String>();

		int len = 0;
		int start = 0;
		for (int i = 0; i < temp.length; ++i) {
			// Each token costs its length plus one, times chrWidth; passing length flushes the
			// tokens before i and starts a new line at i. With chrWidth 10, length 100 and "aa bbb
			// cccc", the totals run 30, 70, then 120, which flushes "aa bbb ".
			len += (temp[i].length() + 1) * chrWidth;
			if (len > length) {
				StringBuffer str = new StringBuffer();
				for (int j = start; j < i; ++j)
					str.append(temp[j]).append(" ");

				vec.addElement(str.toString());

				start = i;
				len = (temp[i].length() + 1) * chrWidth;
			}
		}

		StringBuffer str = new StringBuffer();
		for (int j = start; j < temp.length; ++j)
			str.append(temp[j]).append(" ");

		vec.addElement(str.toString());

		String[] result = new String[vec.size()];
		vec.copyInto(result);

		return result;
	}

	public static String replaceAll(String source, String original,
			String replace) {
		int start = 0;
		int len = original.length();
		int index = source.indexOf(original);

		while (index != -1) {
			source = source.substring(start, index) + replace
					+ source.substring(index + len);

			// Matching is literal, and searching resumes after the inserted text, so ("a-b", "-",
			// "--") gives "a--b". original must be non-empty, since indexOf of an empty string
			// never returns -1.
			index = source.indexOf(original, index + replace.length());
		}

		return source;
	}

	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(getInputStream(path));
	}

	/**
	 * 测试两Sprite是否相交
	 */
	public static boolean intersects(int Ax, int Ay, int anchorWidth,
			int anchorHeight, int Bx, int By, int BWidth, int BHeight) {
		int hspace;
		int vspace;

		// Compares the centre gap on each axis with half the summed sizes, halving by shift;
		// touching edges count. A at 0 and B at 10, both 10 wide, have centres 5 and 15 and a gap
		// of 10 <= 10, so the result is true.
		int hh = (anchorWidth >> 1) + Ax;
		hspace = Math.abs(hh - ((BWidth >> 1) + Bx));

		vspace = Math.abs((anchorHeight >> 1) + Ay - ((BHeight >> 1) + By));

		return ((hspace <= ((anchorWidth + BWidth) >> 1)) && (vspace <= ((anchorHeight + BHeight) >> 1)));
	}

	/**
	 * 点(X, Y)是否在矩形(x, y, w, h)之内
	 */
	public static boolean inside(int X, int Y, int x, int y, int w, int h) {
		// Negative w or h gives false. Left and top edges are inside, right and bottom outside,
		// and a sum that overflows counts as reaching past any point. (10,5) in (0,0,10,10) gives
		// w = 10, which is not > 10, so false.
		return ((w | h) < 0) ? false : X >= x
				&& Y >= y
				&& ((w += x) < x || w > X)
				&& ((h += y) < y || h > Y);
	}

	/**
	 * 点(x, y)是否在矩形area之内
	 */
	public static boolean inside(int x, int y, Rectangle area) {
		if (area == null) {
			return false;
		}

		int width = area.width;
		int height = area.height;
		int posx = area.x;
		int posy = area.y;

		return ((width | height) < 0) ? false : x >= posx
				&& y >= posy
				&& ((width += posx) < posx || width > x)
				&& ((height += posy) < posy || height > y);
	}

	/**
	 * 矩形(X, Y, W, H)是否完全包含在矩形(x, y, width, height)之中
	 */
	public static boolean contains(int x, int y, int width, int height, int X, int Y,
			int W, int H) {
		if ((width | height | W | H) < 0) {
			return false;
		}
		if (X < x || Y < y) {
			return false;
		}
		width += x;
		W += X;
		// W <= X means the inner right edge overflowed or W was zero; that passes only if the
		// outer edge overflowed too. Otherwise the check fails only when the inner edge passes an
		// unoverflowed outer edge, so shared edges count as contained.
		if (W <= X) {
			if (width >= x || W > width)
				return false;
		} else {
			if (width >= x && W > width)
				return false;
		}
		height += y;
		H += Y;
		if (H <= Y) {
			if (height >= y || H > height)
				return false;
		} else {
			if (height >= y && H > height)
				return false;
		}
		return true;
	}

	/**
	 * 求点到线的距离
	 */
	public static double pointToLine(int X1, int Y1, int X2, int Y2, int X, int Y) {
		double space = 0;
		double a, b, c;
		a = lineSpace(X1, Y1, X2, Y2);// 线段的长度
		b = lineSpace(X1, Y1, X, Y); // (X1,Y1)到点的距离
		c = lineSpace(X2, Y2, X, Y); // (X2,Y2)到点的距离

		// Measures distance to the segment: a point on an endpoint gives 0, and a zero-length
		// segment gives the distance to (X1,Y1).
		if (c <= 0.000001 || b <= 0.000001) {
			space = 0;
			return space;
		}
		if (a <= 0.000001) {
			space = b;
			return space;
		}
		// A right or obtuse angle at an endpoint makes that endpoint nearest. For segment
		// (0,0)-(4,0) and point (2,3), neither angle is obtuse, so Heron's formula gives area 6
		// and height 2 * 6 / 4 = 3.
		if (c * c >= a * a + b * b) {
			space = b;
			return space;
		}
		if (b * b >= a * a + c * c) {
			space = c;
			return space;
		}
		double p = (a + b + c) / 2;// 半周长
		double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 海伦公式求面积
		space = 2 * s / a;// 返回点到线的距离(利用三角形面积公式求高)
		return space;
	}

	/**
	 * 计算线段的长度
	 */
	private static double lineSpace(int X1, int Y1, int X2, int Y2) {
		// Squares are computed in int, so coordinate differences must stay under 46341.
		return Math.sqrt((X1 - X2) * (X1 - X2) + (Y1 - Y2) * (Y1 - Y2));
	}

	public static boolean getProb(int p) {
		return getRandom() % p == 0;
	}

	public static boolean getProb(int p, int t) {
		// getRandomIn(0, t) has t + 1 outcomes, so the chance is p / (t + 1); getProb(1, 1) is
		// true about half the time.
		return getRandomIn(0, t) < p;
	}

	public static boolean getRandomBoolean() {
		// nextInt() % 2 can be -1, 0 or 1; only even values give true.
		return random.nextInt() % 2 == 0;
	}

	/**
	 * 将毫秒转换成时间
	 */
	public static String mmToTime(int mm) {
		int h;
		int m;
		int s;

		// Hours are not wrapped, while minutes and seconds are reduced to 0..59 and padded.
		// 3,725,000 ms gives h = 1, m = 122 % 60 = 2 and s = 3785 % 60 = 5, so "1:02:05".
		h = (mm / (60 * 60 * 1000));
		m = ( (mm / (60 * 1000))+60  )%60;
		s = ( (mm / (1000))+60  )%60;

		StringBuffer buffer = new StringBuffer();

		buffer.append(h);
		buffer.append(":");
		buffer.append(m < 10 ? "0" + m : "" + m);
		buffer.append(":");
		buffer.append(s < 10 ? "0" + s : "" + s);

		return buffer.toString();
	}

	/**
	 * 将一个int整型的数转换成9,999這类形式的
	 */
	public static String getNumStr(int num) {
		String src = "" + num;
		String dst;
		int i;

		Vector<Character> chr = new Vector<Character>();

		for (i = 0; i < src.length(); ++i)
			chr.addElement(new Character(src.charAt(i)));

		// Commas go in from the right so lower indices stay valid, and negatives stop a step
		// sooner so no comma follows the minus sign. 1234567 becomes "1,234,567" and -123456
		// becomes "-123,456".
		for (i = src.length() - 3; i > (num < 0 ? 1 : 0); i -= 3) {
			chr.insertElementAt(new Character(','), i);
		}

		dst = "";
		for (i = 0; i < chr.size(); ++i) {
			dst += chr.elementAt(i);
		}

		return dst;
	}

	public static TextureRegion loadTexture(final Texture texture,
			final String textureName, int textureOffX, int textureOffY,
			int textureWidth, int textureHeight) {
		// The crop goes at 0,0 of the caller's texture, which must be at least textureWidth by
		// textureHeight; exceptions are not caught.
		TextureRegion textureRegion = TextureRegionFactory.createFromSource(
				texture, new BitmapRegionTextureSource(Tool.getContext(),
						textureName, textureOffX, textureOffY, textureWidth,
						textureHeight), 0, 0);
		Tool.getEngine().getTextureManager().loadTexture(texture);
		return textureRegion;
	}

	public static TextureRegion loadTexture(final String textureName,
			int textureOffX, int textureOffY, int textureWidth,
			int textureHeight) {
		// Same, but in a new texture rounded up to powers of two, so a 100x50 crop gets 128x64.
		Texture texture = new Texture(MathUtils.nextPowerOfTwo(textureWidth),
				MathUtils.nextPowerOfTwo(textureHeight),
				TextureOptions.BILINEAR);
		TextureRegion textureRegion = TextureRegionFactory.createFromSource(
				texture, new BitmapRegionTextureSource(Tool.getContext(),
						textureName, textureOffX, textureOffY, textureWidth,
						textureHeight), 0, 0);
		Tool.getEngine().getTextureManager().loadTexture(texture);
		return textureRegion;
	}

	public static boolean networkEnable() {
		// Reads mainActivity, so init must have run; returns true whenever an active network is
		// reported, without checking whether it is connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null;
	}

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // An opaque drawable gets RGB_565, with no alpha; anything else gets ARGB_8888. Intrinsic
        // sizes must be positive, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                        : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A Drawable draws only within its bounds, so the bounds are set to fill the bitmap before
        // drawing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                        : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // These bounds stretch the drawable to width by height.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
