/*
 * Exercises the engine's sprite classes under Robolectric after TestGame.start has set up the
 * engine. Player loads an action file and its texture once, shares the resulting ActionGroup
 * between players of the same path, and tracks files, groups and user counts in static lists that
 * clear and clearAll shrink. The @After hook empties those lists so one test's loads cannot leak
 * into another. draw() records each GL call as a string, and the tests search those strings for
 * translations, scales and client states; each draw also advances animation, scrolling and
 * parallax. The collision tests use frame 11 of the Scene file and check filtering, moved copies
 * and overlap between sets of areas.
 */
package com.nortator.engine.sprite;

import static org.junit.Assert.*;

import com.nortator.engine.TestGame;
import com.nortator.engine.util.Tool;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's sprites, used as a game uses them. */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	/**
	 * An 800x480 camera at the origin, so its centre is (400, 240). The parallax test relies on
	 * that centre, and every draw passes this camera.
	 */
	private final ZoomCamera cam = new ZoomCamera(0, 0, 800, 480);

	@Before
	public void start() {
		TestGame.start();
	}

	@After
	public void clear() {
		// Player keeps static caches of loaded files, groups and counts. Without this call a later
		// test would reuse a cached group and see a higher count.
		Player.clearAll();
	}

	private List<String> draw(Entity e) {
		List<String> calls = new ArrayList<>();
		// onDraw also steps the entity's animation or motion, so each call to draw counts as one
		// tick.
		e.onDraw(TestGame.recordingGL(calls), cam);
		return calls;
	}

	private static CatSprite cat(float x, float y) {
		return new CatSprite(x, y, Tool.getTextureRegion("sprite/Aim.png"));
	}

	private static void assertArea(CollisionArea a, int x, int y, int w, int h) {
		// CollisionArea prints as [x,y,w,h], so comparing strings checks all four values at once.
		assertEquals("[" + x + "," + y + "," + w + "," + h + "]", a.toString());
	}

	@Test
	public void loadsExploOnceSharesItAndReleasesIt() {
		Player a = new Player("sprite/Explo");
		ActionGroup ag = a.ag;
		assertArrayEquals(new String[] { "sprite/Explo.png" }, ag.imgPath);
		// Explo has a single image. Module 1 starts 32 px into the texture, frame 2 is drawn 16 px
		// left of the position, and action 0 shows every frame for 50 ms each.
		assertEquals(32, ag.modules[1].getTextureRegion().getTexturePositionX());
		assertEquals(-16, ag.frames[2].locx[0]);
		assertArrayEquals(ag.frames, ag.actions[0].frames);
		assertArrayEquals(new short[] { 50, 50, 50 }, ag.actions[0].lastTime);
		var texture = ag.modules[0].getTextureRegion().getTexture();
		var tm = Tool.getEngine().getTextureManager();

		// A second Player on the same path gets the same group, and the file is listed once with a
		// user count of 2.
		assertSame(ag, new Player("sprite/Explo").ag);
		assertEquals(Arrays.asList("sprite/Explo.bin"), Player.loadedActionFile);
		assertEquals(Arrays.asList(2), Player.loadedActionFileSum);
		// Clearing one of the two users drops the count to 1 but keeps the group. loadTexture
		// returns false because the texture is still loaded.
		a.clear();
		assertEquals(Arrays.asList(ag), Player.loadedActionGroup);
		assertEquals(Arrays.asList(1), Player.loadedActionFileSum);
		assertFalse("texture unloaded", tm.loadTexture(texture));

		new Player("sprite/Cannon");
		// clearAll empties all three lists and unloads the texture, so unloadTexture finds nothing
		// to unload and the next Player builds a new group.
		Player.clearAll();
		assertEquals("[][][]", "" + Player.loadedActionFile + Player.loadedActionGroup + Player.loadedActionFileSum);
		assertFalse("texture kept", tm.unloadTexture(texture));
		assertNotSame(ag, new Player("sprite/Explo").ag);
	}

	@Test
	public void playOnceShowsEachFrameThenEnds() {
		Player p = new Player("sprite/Explo");
		int[] finished = { 0 };
		p.setFinishCallback(() -> finished[0]++);
		// Action 0 with a loop count of 1 plays once; the callback counts how often the end is
		// reached.
		p.setAction(0, 1);
		List<Integer> shown = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			// The position moves 10 px per draw, so the expected translation on draw i is (10i -
			// 16, 200 - 16), for example (14, 184) on draw 3.
			p.setPosition(10 * i, 200);
			// The frame is read before drawing because draw advances it; once the action has
			// ended, a draw must issue no GL calls.
			Frame f = p.isEnd() ? null : p.getCurrFrame();
			List<String> calls = draw(p);
			if (f == null) {
				assertTrue(calls.isEmpty());
				continue;
			}
			if (shown.isEmpty() || shown.get(shown.size() - 1) != f.id) shown.add(f.id);
			assertEquals(10 * i - 16, f.modules[0].getX(), 0);
			assertTrue(calls.toString(), calls.contains("glTranslatef[" + (10f * i - 16) + ", 184.0, 0.0]"));
		}
		assertEquals("frames shown in order", Arrays.asList(0, 1, 2), shown);
		assertTrue(p.isEnd());
		assertTrue(p.isLastFrame());
		assertEquals(1, finished[0]);
	}

	@Test
	public void loopNeverEndsAndFlagsEachNewFrame() {
		Player p = new Player("sprite/Explo");
		p.setFinishCallback(() -> fail("a loop finished"));
		p.setFps(40); // 25 ms a draw: a 50 ms frame stays two draws
		p.setAction(0, -1);
		List<Integer> shown = new ArrayList<>();
		for (int i = 0; i < 14; i++) {
			int before = p.getCurrFrame().id;
			if (shown.isEmpty() || shown.get(shown.size() - 1) != before) shown.add(before);
			draw(p);
			assertFalse(p.isEnd());
			// isFirstFrame must be true exactly on the draws where the frame changed, and false on
			// the second draw of the same frame.
			if (i > 0) assertEquals("draw " + i, p.getCurrFrame().id != before, p.isFirstFrame());
		}
		// Two draws per frame over 14 draws gives frame ids 0,0,1,1,2,2 twice and then 0,0, which
		// collapses to this list.
		assertEquals(Arrays.asList(0, 1, 2, 0, 1, 2, 0), shown);
	}

	@Test
	public void frameSelectsAreasAndActionsReportTheirBlocks() {
		Player scene = new Player("sprite/Scene");
		Frame f = scene.getFrame(11);
		CollisionArea[] all = f.getCollisionAreas();
		// Frame 11 has seven areas; getCollisionAreas(2, 5) includes its end index, so it matches
		// copyOfRange(2, 6).
		assertEquals(7, all.length);
		assertArea(f.getCollisionArea(6), -380, 100, 100, 100);
		assertArrayEquals(Arrays.copyOfRange(all, 2, 6), f.getCollisionAreas(2, 5));
		// withCollisionBlock and withHurtBlock take an action index, as the comment on action 3
		// shows, and report whether its frames have an area of that type.
		assertTrue(scene.withCollisionBlock(1));
		assertFalse(scene.withHurtBlock(1));
		assertFalse(scene.withCollisionBlock(3)); // frame 13: no areas
		// The type change shows up both in the filtered lists and in withHurtBlock(1), so the
		// frame hands out the area objects it reports on.
		all[6].type = CollisionArea.HURT;
		assertArrayEquals(new CollisionArea[] { all[6] }, f.getCollisionAreas(CollisionArea.HURT));
		assertArrayEquals(Arrays.copyOf(all, 6), f.getCollisionAreas(CollisionArea.COLLISION));
		assertTrue(scene.withHurtBlock(1));
	}

	@Test
	public void reformedAreasAreMovedCopies() {
		Frame f = new Player("sprite/Scene").getFrame(11);
		CollisionArea[] all = f.getCollisionAreas();
		String before = Arrays.toString(all);
		String moved = "[[400,40,380,60], [400,110,380,60], [400,180,380,60], [400,250,380,60]]";
		// Reforming by (400, 240) adds that offset to x and y: area 6 at (-380, 100) becomes (20,
		// 340). All three forms give the same moved areas 2 to 5.
		assertEquals(moved, Arrays.toString(Frame.reformCollisionAreas(f.getCollisionAreas(2, 5), 400, 240)));
		assertEquals(moved, Arrays.toString(f.getReformedCollisionAreas(2, 5, 400, 240)));
		assertEquals(moved, Arrays.toString(Arrays.copyOfRange(f.getReformedCollisionAreas(400, 240), 2, 6)));
		assertArea(Frame.reformCollisionArea(all[6], 400, 240), 20, 340, 100, 100);
		assertArea(f.getReformedCollisionArea(6, 400, 240), 20, 340, 100, 100);
		all[6].type = CollisionArea.HURT;
		// reform returns a copy that keeps the type: (-380, 100) moved by (-20, 10) is (-400,
		// 110). The original areas stay unchanged, as the last assertion checks.
		CollisionArea r = all[6].reform(-20, 10);
		assertArea(r, -400, 110, 100, 100);
		assertEquals(CollisionArea.HURT, r.type);
		assertEquals(before, Arrays.toString(all));
	}

	@Test
	public void playersCollideWhenAreasOfTheGivenTypesOverlap() {
		Frame f = new Player("sprite/Scene").getFrame(11);
		CollisionArea[] menu = f.getCollisionAreas();
		CollisionArea hurt = f.getCollisionArea(6).clone();
		hurt.type = CollisionArea.HURT;
		CollisionArea[] shot = { hurt };
		// Area 6 overlaps itself when both sets get equal offsets, even at 1000. Moving the first
		// set 1000 px in x separates them.
		assertTrue(Player.isCollision(menu, 0, 0, shot, 0, 0));
		assertTrue(Player.isCollision(menu, 1000, 1000, shot, 1000, 1000));
		assertFalse(Player.isCollision(menu, 1000, 0, shot, 0, 0));
		int c = CollisionArea.COLLISION, h = CollisionArea.HURT;
		// The typed form pairs areas by type: the menu's collision areas meet the shot's hurt
		// area. There is no match when the menu is asked for hurt or the shot for collision, or
		// when the shot is 500 px lower.
		assertTrue(Player.isCollision(menu, 1000, 1000, c, shot, 1000, 1000, h));
		assertFalse(Player.isCollision(menu, 0, 0, h, shot, 0, 0, h));
		assertFalse(Player.isCollision(menu, 0, 0, c, shot, 0, 0, c));
		assertFalse(Player.isCollision(menu, 0, 0, c, shot, 0, 500, h));
	}

	@Test
	public void autoScrollMovesEachDrawAndWraps() {
		CatSprite s = cat(0, 0);
		s.setSpeed(10, -7, 0, 0, 25, 30);
		// x steps 10, 20, then 30 passes 25 and wraps to 0. y steps to -7, which is below 0, so it
		// wraps to 30, then goes 23 and 16.
		float[][] expected = { { 10, 30 }, { 20, 23 }, { 0, 16 } };
		for (float[] xy : expected) {
			draw(s);
			assertEquals(xy[0], s.getX(), 0);
			assertEquals(xy[1], s.getY(), 0);
		}
	}

	@Test
	public void parallaxOffsetsTheTranslationFromTheCameraCentre() {
		CatSprite s = cat(10, 20); // camera centre (400, 240)
		s.setMoveFactor(cam, 0.5f, true, true);
		// Parallax subtracts factor times the camera centre: 10 - 0.5 * 400 = -190 and 20 - 0.5 *
		// 240 = -100.
		assertTrue(draw(s).contains("glTranslatef[-190.0, -100.0, 0.0]"));
	}

	@Test
	public void zoomFactorScalesTheScale() {
		CatSprite s = cat(0, 0);
		s.setScale(2, 3);
		s.setZoomFactor(0.5f);
		// The zoom factor scales the distance from 1: 1 + (2 - 1) * 0.5 = 1.5 and 1 + (3 - 1) *
		// 0.5 = 2.0.
		assertTrue(draw(s).contains("glScalef[1.5, 2.0, 1.0]"));
	}

	@Test
	public void touchHandlerAnswerDecides() {
		CatSprite s = cat(0, 0);
		TouchEvent ev = new TouchEvent(TouchEvent.ACTION_DOWN, 5, 6);
		boolean[] answer = { true };
		List<Object> seen = new ArrayList<>();
		// The handler records its arguments and returns the flag, so onAreaTouched must pass the
		// handler's answer through unchanged.
		s.setOnAreaTouchHandler((e, x, y) -> seen.addAll(Arrays.asList(e, x, y)) && answer[0]);
		assertTrue(s.onAreaTouched(ev, 1, 2));
		answer[0] = false;
		assertFalse(s.onAreaTouched(ev, 1, 2));
		assertEquals(Arrays.asList(ev, 1f, 2f, ev, 1f, 2f), seen);
	}

	@Test
	public void gradientDrawsItsOwnCornerColours() {
		// Four RGBA corner colours, sixteen floats in all.
		float[] initial = { 1, 0, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1 };
		float[] next = { 0, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1 };
		GradientShape g = new GradientShape(0, 0, 100, 100), other = new GradientShape(0, 0, 50, 50);
		assertArrayEquals(initial, drawnColours(g), 0);
		g.setQuadColors(next);
		assertArrayEquals(next, drawnColours(g), 0);
		// The second shape still draws the defaults, so setQuadColors changes only its own shape.
		assertArrayEquals(initial, drawnColours(other), 0);
		List<String> calls = new ArrayList<>();
		g.onDraw(TestGame.recordingGL(calls), cam);
		int draw = calls.indexOf("glDrawArrays[" + GL10.GL_TRIANGLE_STRIP + ", 0, 4]");
		// The colour array is enabled only around glDrawArrays, and the vertex array is left
		// enabled after the draw.
		assertTrue(calls.indexOf("glEnableClientState[" + GL10.GL_COLOR_ARRAY + "]") < draw);
		assertTrue(draw < calls.indexOf("glDisableClientState[" + GL10.GL_COLOR_ARRAY + "]"));
		assertFalse(calls.contains("glDisableClientState[" + GL10.GL_VERTEX_ARRAY + "]"));
	}

	private float[] drawnColours(GradientShape g) {
		FloatBuffer[] got = new FloatBuffer[1];
		// A GL10 proxy that ignores every call except glColorPointer. For that call it checks size
		// 4, float type and stride 0, and keeps the buffer.
		g.onDraw((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, m, args) -> {
					if (m.getName().equals("glColorPointer")) {
						assertEquals("[4, " + GL10.GL_FLOAT + ", 0]", Arrays.toString(Arrays.copyOf(args, 3)));
						got[0] = (FloatBuffer) args[3];
					}
					return null;
				}), cam);
		float[] colours = new float[got[0].remaining()];
		// duplicate() reads the colours without moving the captured buffer's position.
		got[0].duplicate().get(colours);
		return colours;
	}
}
