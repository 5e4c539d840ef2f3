/*
 * Tests Tool's helpers for textures, random numbers, strings, geometry, network checks and delayed
 * callbacks, and ScreenConvertor's camera-to-screen mapping. Only the texture and network tests
 * start TestGame, because they need the engine, assets and system services; the other tests call
 * pure helpers directly.
 */
package com.nortator.engine.util;

import android.graphics.drawable.Drawable;

import com.nortator.engine.TestGame;
import com.zenrovia.ragdollcannon.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {
	@Test
	public void texturesAndSpritesComeFromAssetsResourcesDrawablesAndRegions() {
		TestGame game = TestGame.start();
		Sprite asset = Tool.getSprite("sprite/Aim.png");
		assertEquals(32, asset.getWidth(), 0);
		assertEquals(32, asset.getTextureRegion().getTexture().getWidth());
		// A path with no asset gives null rather than throwing.
		assertNull(Tool.getSprite("sprite/none.png"));
		assertEquals(8, Tool.getSprite(R.drawable.loading).getHeight(), 0);
		Drawable drawable = game.getResources().getDrawable(R.drawable.loading);
		assertEquals(8, Tool.getSprite(drawable).getWidth(), 0);
		assertEquals(20, Tool.getTextureRegion(drawable, 20, 10).getWidth());
		assertEquals(20, Tool.drawableToBitmap(drawable, 20, 10).getWidth());
		TextureRegion region = Tool.loadTexture("sprite/Explo.png", 32, 0, 24, 32);
		// The loaded region is 24 px wide, but its texture keeps the full 32 px width.
		assertEquals(24, region.getWidth());
		assertEquals(32, region.getTexture().getWidth());
		game.getEngine().onTickUpdate();
	}

	@Test
	public void randomHelpersStayInTheirRanges() {
		for (int i = 0; i < 200; i++) {
			assertTrue(Tool.getRandom() >= 0);
			int r = Tool.getRandom(5);
			assertTrue(r >= 0 && r < 5);
			int in = Tool.getRandomIn(3, 6);
			assertTrue(in >= 3 && in <= 6);
			// getProb(1) must always succeed and getProb(0, 10) must never succeed; 200 rounds
			// check this along with the ranges of the other helpers.
			assertTrue(Tool.getProb(1));
			assertFalse(Tool.getProb(0, 10));
		}
	}

	@Test
	public void stringHelpers() {
		// The piece length is the last argument divided by the first, rounded down but at least 1:
		// 8 / 2 gives 4 characters, 35 / 10 gives 3, and 5 / 10 still gives 1. An empty string
		// gives one empty piece.
		assertArrayEquals(new String[] { "abcd", "efgh", "ij" }, Tool.cutString(2, "abcdefghij", 8));
		assertArrayEquals(new String[] { "abc", "def", "g" }, Tool.cutString(10, "abcdefg", 35));
		assertArrayEquals(new String[] { "" }, Tool.cutString(2, "", 8));
		assertArrayEquals(new String[] { "a", "b" }, Tool.cutString(10, "ab", 5));
		// cutToken breaks at spaces and keeps the space on each piece: "aa bb " fits in 7, but
		// adding "ccc" would not.
		assertArrayEquals(new String[] { "aa bb ", "ccc " }, Tool.cutToken(1, "aa bb ccc", 7));
		assertEquals("a-b-c", Tool.replaceAll("a, b, c", ", ", "-"));
		// The result is not scanned again, so replacing x by xx in "xx" gives four x's and not an
		// endless loop.
		assertEquals("xxxx", Tool.replaceAll("xx", "x", "xx"));
		assertEquals("1,234,567", Tool.getNumStr(1234567));
		assertEquals("999", Tool.getNumStr(999));
		// 3665000 ms is 1 h, 1 min and 5 s.
		assertEquals("1:01:05", Tool.mmToTime(3665000));
	}

	@Test
	public void geometryHelpers() {
		assertTrue(Tool.intersects(0, 0, 10, 10, 5, 5, 10, 10));
		assertFalse(Tool.intersects(0, 0, 10, 10, 20, 0, 10, 10));
		assertTrue(Tool.inside(5, 5, 0, 0, 10, 10));
		// A point on the right edge (x = 10 for a box from 0 with width 10) counts as outside.
		assertFalse(Tool.inside(10, 5, 0, 0, 10, 10));
		Rectangle area = new Rectangle();
		area.setBounds(0, 0, 10, 10);
		assertTrue(Tool.inside(9, 9, area));
		assertFalse(Tool.inside(5, 5, null));
		assertTrue(Tool.contains(0, 0, 10, 10, 2, 2, 5, 5));
		// The inner box reaches 13, past the outer edge at 10, so it is not contained.
		assertFalse(Tool.contains(0, 0, 10, 10, 8, 8, 5, 5));
		assertEquals(5, Tool.pointToLine(0, 0, 10, 0, 5, 5), 0.001);
		// For a point beyond the segment's end the distance is to the endpoint: from (13, 4) to
		// (10, 0) it is sqrt(9 + 16) = 5.
		assertEquals(5, Tool.pointToLine(0, 0, 10, 0, 13, 4), 0.001);
		Point cross = new Tool().cross(new Point(0, 0), new Point(10, 10), new Point(0, 10), new Point(10, 0));
		assertEquals(5, cross.x);
		assertEquals(5, cross.y);
		cross = new Tool().cross(new Point(0, 0), new Point(10, 10), new Point(4, 0), new Point(4, 10));
		assertEquals(4, cross.x);
		assertEquals(4, cross.y);
		// The lines would meet at (6, 6), but the first segment stops at (1, 1), so there is no
		// crossing and the result is null.
		assertNull(new Tool().cross(new Point(0, 0), new Point(1, 1), new Point(5, 6), new Point(9, 6)));
	}

	@Test
	public void networkAndDelayedCallback() throws Exception {
		TestGame.start();
		assertTrue(Tool.networkEnable());
		final CountDownLatch called = new CountDownLatch(1);
		new Tool().delayCalback(10, value -> called.countDown());
		// The latch lets the test wait up to 5 s for the callback.
		assertTrue(called.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void cameraToScreen() {
		ZoomCamera camera = new ZoomCamera(100, 50, 800, 480);
		// At (100, 50) the mapping subtracts the camera origin: (120 - 100, 80 - 50). At zoom 2
		// the view is 400x240 around the centre (500, 290), so its origin is (300, 170) and (320,
		// 200) maps to ((320 - 300) * 2, (200 - 170) * 2) = (40, 60).
		assertArrayEquals(new float[] { 20, 30 }, ScreenConvertor.convert(120, 80, camera), 0.001f);
		camera.setZoomFactor(2);
		assertArrayEquals(new float[] { 40, 60 }, ScreenConvertor.convert(320, 200, camera), 0.001f);
	}
}
