/*
 * Plays the game through its activity under Robolectric. The engine thread is stopped right after
 * setup, so tests advance the game with tick, where each step is one onTickUpdate followed by
 * idling the main looper. Private fields and methods of the activity are reached by reflection
 * through get and call, and screens are compared by the int values of its state field. Before
 * start, a save file is written in the same layout the game reads, so each test controls which
 * levels are done and whether sound is on. Taps are given in 800x480 game coordinates and scaled
 * to the render view, and texts() lists the visible Text strings on the current scene.
 */
package com.zenrovia.ragdollcannon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.admob.android.ads.AdView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.nortator.engine.ad.CatAdClickListener;
import com.nortator.engine.ad.CatAdListener;
import com.nortator.engine.physics.Bomb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.brirolix.vendor.Vendor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game, played through RagdollCannon as Robolectric runs it; the engine is ticked by hand. */
@RunWith(RobolectricTestRunner.class)
public class RagdollCannonTest {
	/**
	 * Values of the activity's state field for the screens these tests reach.
	 */
	private static final int COVER = 0, SELECT = 1, MAIN = 2, VICTORY = 3, INTRO = 6;
	private ActivityController<RagdollCannon> controller;
	private RagdollCannon game;
	private Engine engine;

	private void start() throws Exception {
		// A default save is written only when none exists, so a save written by the test before
		// start is kept.
		if (!saveFile().exists()) {
			writeSave(levelsDone(0), true);
		}
		controller = Robolectric.buildActivity(RagdollCannon.class).setup();
		game = controller.get();
		engine = game.getEngine();
		// With the engine thread stopped, only tick advances the game, so each assertion sees a
		// known number of updates.
		engine.stop();
		// One tick builds the first scene.
		tick(1);
	}

	@After
	public void finish() throws Exception {
		if (controller != null && !game.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			engine.onTickUpdate();
			// Idling runs tasks posted to the main thread during the update, such as toasts,
			// dialogs and activity starts, before the test checks them.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void tap(float x, float y) {
		View view = game.findViewById(R.id.ragdoll_rendersurfaceview);
		x *= view.getWidth() / 800f;
		y *= view.getHeight() / 480f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The touch is handled during the next update, so a tick follows it.
		tick(1);
	}

	private void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tick(1);
	}

	/** Opens level (index) from the cover; its page must be 0 and it must be open. */
	private void playLevel(int index) {
		tap(590, 70);
		// Level buttons sit 10 to a row, 60 px apart from x = 130 and 100 px apart from y = 110:
		// index 12 is at (250, 210).
		tap(130 + index % 10 * 60, 110 + index / 10 * 100);
		// Loading a level takes three ticks before the state reads MAIN.
		tick(3);
		assertEquals(MAIN, state());
	}

	/** Fires at (x, y) and lets the game run for the given ticks. */
	private void fire(float x, float y, int ticks) throws InterruptedException {
		// 210 ms of real time pass before each shot, so shots are spaced apart in wall-clock time
		// and not only in ticks.
		Thread.sleep(210);
		tap(x, y);
		tick(ticks);
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) {
		try {
			Field field = RagdollCannon.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(game);
		} catch (ReflectiveOperationException e) {
			// A missing field becomes a test failure instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	private int state() {
		return this.<Integer>get("state");
	}

	private int[] best() {
		return get("bestShoot");
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(engine.getScene(), texts);
		return texts;
	}

	private void collect(IEntity entity, List<String> texts) {
		if (entity.isVisible()) {
			if (entity instanceof Text) {
				texts.add(((Text) entity).getText());
			}
			for (int i = 0; i < entity.getChildCount(); i++) {
				collect(entity.getChild(i), texts);
			}
		}
	}

	private File saveFile() {
		// The same file name and files dir the game uses, so what the test writes is what the game
		// reads.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), RagdollCannon.REC_FILE);
	}

	/** Writes rec.dat as the game does: levels 1-90, sound, times opened, total shots, levels 91-120. */
	private void writeSave(int[] best, boolean sound) throws Exception {
		saveFile().getParentFile().mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(saveFile()));
		for (int i = 0; i < 90; i++) {
			out.writeInt(best[i]);
		}
		out.writeBoolean(sound);
		// The times-opened count is 5 and the total shots 7; after one start,
		// theSaveFileIsReadBackAtTheNextStart reads 6 and 7 back.
		out.writeInt(5);
		out.writeInt(7);
		for (int i = 90; i < 120; i++) {
			out.writeInt(best[i]);
		}
		out.close();
	}

	private int[] levelsDone(int count) {
		int[] best = new int[120];
		for (int i = 0; i < 120; i++) {
			// Levels before count get a best of 1, the rest -1, which the select screen shows as
			// "No best".
			best[i] = i < count ? 1 : -1;
		}
		return best;
	}

	private People people(int index) {
		// bodies holds the ragdolls in the slots that firing fills and reuses.
		return this.<People[]>get("bodies")[index];
	}

	private static boolean whole(People people) {
		for (Body body : people.body) {
			// A part with no joints left has broken off, so the ragdoll is not whole.
			if (body.getJointList().size() == 0) {
				return false;
			}
		}
		return true;
	}

	private Object call(String name, Object... args) throws Exception {
		// The first declared method with a matching name is used; overloads are not told apart.
		for (Method method : RagdollCannon.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(game, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void startShowsTheCoverAndPlaysMusic() throws Exception {
		writeSave(levelsDone(0), true);
		start();
		assertEquals(COVER, state());
		assertTrue(texts().containsAll(List.of("Ragdoll", "Cannon", "Play", "Instructions", "Leaderboards", "More Games", "Sound: On")));
		assertTrue(this.<Music>get("mMusic").isPlaying());
		assertTrue(this.<Music>get("mMusic").isLooping());
	}

	@Test
	public void soundToggleFlipsTheMusicOnTheCoverAndInALevelAndIsSaved() throws Exception {
		writeSave(levelsDone(0), true);
		start();
		// (652, 440) is the sound toggle on both the cover and the level screen.
		tap(652, 440);
		assertTrue(texts().contains("Sound: Off"));
		assertFalse(this.<Music>get("mMusic").isPlaying());
		playLevel(0);
		tap(652, 440);
		assertTrue(texts().contains("Sound: On"));
		assertTrue(this.<Music>get("mMusic").isPlaying());
		tap(652, 440);
		// Destroying the activity writes the save; the sound flag is the byte right after the 90
		// level ints.
		controller.pause().stop().destroy();
		DataInputStream in = new DataInputStream(new FileInputStream(saveFile()));
		in.skipBytes(90 * 4);
		assertFalse(in.readBoolean());
		in.close();
	}

	@Test
	public void instructionsShowTheirLinesAndGoBackToTheCover() throws Exception {
		start();
		tap(590, 140);
		assertEquals(INTRO, state());
		List<String> texts = texts();
		assertTrue(texts.contains(game.getString(R.string.txt_instructionTitle)));
		for (int id : new int[] { R.string.txt_inst01, R.string.txt_inst05, R.string.txt_inst09 }) {
			assertTrue(texts.contains(game.getString(id)));
		}
		// A tap in the middle leaves the instructions open; only the bottom button goes back.
		tap(400, 300);
		assertEquals(INTRO, state());
		tap(400, 440);
		assertEquals(COVER, state());
	}

	@Test
	public void leaderboardsCantConnect() throws Exception {
		start();
		tap(590, 210);
		assertEquals("Can't connect to server.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesOpensTheVendorPageOrAsksForTheMarket() throws Exception {
		start();
		tap(590, 280);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Vendor.vendor, intent.getData().toString());
		// With checkActivities(true), starting an activity that nothing resolves fails, so the
		// second tap takes the error path and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(590, 280);
		assertEquals("Need Android Market.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void levelSelectPagesAndLocks() throws Exception {
		writeSave(levelsDone(0), true);
		start();
		tap(590, 70);
		assertEquals(SELECT, state());
		assertTrue(texts().containsAll(List.of("Choose Level", "1", "30", "No best")));
		// (400, 430) turns back a page and does nothing on page 0; four taps on (675, 430) stop at
		// the last page, 3.
		tap(400, 430);
		assertEquals(0, this.<Integer>get("page").intValue());
		for (int i = 0; i < 4; i++) {
			tap(675, 430);
		}
		assertEquals(3, this.<Integer>get("page").intValue());
		assertTrue(texts().containsAll(List.of("Extra Levels", "91", "120")));
		tap(400, 430);
		assertEquals(2, this.<Integer>get("page").intValue());
		// On page 2, (190, 110) is level 62, which is locked with no level done, so the state
		// stays SELECT.
		tap(190, 110);
		assertEquals(SELECT, state());
		tap(125, 430);
		assertEquals(COVER, state());
	}

	@Test
	public void aLevelOpensOnceTheOneBeforeHasABestScore() throws Exception {
		int[] best = levelsDone(42);
		best[40] = 3;
		writeSave(best, true);
		start();
		tap(590, 70);
		tap(675, 430);
		assertTrue(texts().containsAll(List.of("3/43", "No best")));
		// Page 1, column 3, row 1 is level 44, locked because level 43 has no best; column 1, row
		// 1 is level 42, open because level 41 is done.
		tap(310, 210);
		assertEquals(SELECT, state());
		tap(190, 210);
		tick(1);
		assertEquals(MAIN, state());
		assertEquals(41, this.<Integer>get("level").intValue());
		assertTrue(texts().contains("Level: 42"));
	}

	@Test
	public void firingTurnsTheCannonAndReusesTheOldestOfThreeRagdolls() throws Exception {
		start();
		playLevel(0);
		Sound blast = get("mShootSound");
		int blasts = blast.getPlayCount();
		fire(50, 345, 1);
		// A shot at (50, 345) turns the cannon to -90 degrees and plays the blast once.
		assertEquals(-90, this.<Sprite>get("cannon2").getRotation(), 0.01f);
		assertEquals(blasts + 1, blast.getPlayCount());
		assertTrue(texts().containsAll(List.of("Hits: 1", "Total Hits: 1")));
		float near = people(0).body.get(0).getLinearVelocity().len();
		fire(262, 233, 1);
		// The shot at (262, 233) gives a ragdoll more than 2.5 times the speed of the shot at (50,
		// 345), so launch speed depends on where the tap is.
		assertTrue(people(1).body.get(0).getLinearVelocity().len() > 2.5f * near);
		fire(650, 300, 1);
		People first = people(0);
		assertNotNull(people(2));
		for (Body body : first.body) {
			// Removing every joint of the first ragdoll breaks it. The fourth shot must reuse its
			// slot and rebuild it whole.
			call("destroyJoint", body);
		}
		assertFalse(whole(first));
		fire(700, 300, 1);
		assertSame(first, people(0));
		assertTrue(whole(first));
		assertTrue(texts().contains("Hits: 4"));
	}

	@Test
	public void hittingTheTargetFinishesTheLevelKeepsTheBestAndOpensTheNext() throws Exception {
		start();
		playLevel(0);
		// One shot at (300, 200) hits the level 1 target within 30 ticks, so the best becomes 1
		// and the save file exists.
		fire(300, 200, 30);
		assertEquals(1, best()[0]);
		assertTrue(texts().contains("Next Level"));
		assertFalse(texts().contains("Reset"));
		assertTrue(saveFile().exists());
		// (700, 30) is the top-right button: Next Level after a finish, Reset otherwise.
		tap(700, 30);
		tick(2);
		assertEquals(1, this.<Integer>get("level").intValue());
		assertTrue(texts().containsAll(List.of("Reset", "Level: 2", "Total Hits: 1")));
	}

	@Test
	public void partsTouchingTheTargetTogetherFinishTheLevelOnce() throws Exception {
		start();
		playLevel(0);
		fire(100, 300, 1);
		Body target = this.<Vector<Body>>get("targets").get(0);
		Thread update = new Thread(() -> { // as the engine's update thread does
			try {
				call("checkLevelFinish", target, people(0).body.get(0));
				call("checkLevelFinish", target, people(0).body.get(1));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		update.start();
		update.join();
		tick(1);
		// Two parts touching the target count the finish once: 7 shots from the save plus the one
		// fired.
		assertEquals(7 + 1, this.<Integer>get("totalShoot").intValue());
	}

	@Test
	public void aLongScoreFitsTheLevelLabel() throws Exception {
		start();
		playLevel(0);
		Field shots = RagdollCannon.class.getDeclaredField("shootTime");
		shots.setAccessible(true);
		// Set to 999 so that the next shot makes it 1000.
		shots.setInt(game, 999);
		fire(300, 200, 30);
		back();
		assertTrue(texts().contains("1000/1000"));
	}

	@Test
	public void theBestScoreIsKeptOnlyWhenBetter() throws Exception {
		int[] best = levelsDone(0);
		best[0] = 1;
		writeSave(best, true);
		start();
		playLevel(0);
		// A miss and then a hit is two shots, worse than the saved 1, so the best stays 1.
		fire(700, 100, 5);
		fire(300, 200, 30);
		assertEquals(1, best()[0]);
		tap(700, 30);
		tick(2);
		assertEquals(1, this.<Integer>get("level").intValue());
		back();
		tap(130, 110);
		tick(3);
		// On an unfinished replay of level 1, the top-right button is Reset, and the level index
		// stays 0.
		tap(700, 30);
		tick(2);
		assertEquals(0, this.<Integer>get("level").intValue());
	}

	@Test
	public void aBombStruckHardGoesOffAndBreaksTheRagdoll() throws Exception {
		writeSave(levelsDone(1), true);
		start();
		playLevel(1);
		Vector<Bomb> bombs = get("bombs");
		// The sprite is kept so the test can check it is detached from the scene after the blast.
		Sprite bombSprite = (Sprite) bombs.get(0).body.getUserData();
		Sound blast = get("mShootSound");
		int blasts = blast.getPlayCount();
		fire(400, 250, 20);
		assertTrue(bombs.isEmpty());
		assertNull(bombSprite.getParent());
		// Two plays of the blast sound: one for the cannon and one for the bomb.
		assertEquals(blasts + 2, blast.getPlayCount());
		assertFalse(whole(people(0)));
	}

	@Test
	public void aBombGoesOffOnlyAboveItsThreshold() throws Exception {
		writeSave(levelsDone(1), true);
		start();
		playLevel(1);
		Vector<Bomb> bombs = get("bombs");
		Bomb bomb = bombs.get(0);
		fire(100, 300, 1);
		Body part = people(0).body.get(1);
		// The bomb compares the part's speed with its threshold: 1 below leaves it, 1 above sets
		// it off.
		part.setLinearVelocity(new Vector2(bomb.threshold - 1, 0));
		call("checkBomb", part, bomb.body);
		assertEquals(1, bombs.size());
		part.setLinearVelocity(new Vector2(bomb.threshold + 1, 0));
		call("checkBomb", part, bomb.body);
		assertTrue(bombs.isEmpty());
	}

	@Test
	public void aTransporterMovesAWholeRagdollToItsExit() throws Exception {
		writeSave(levelsDone(2), true);
		start();
		playLevel(2);
		// Loading the level a second time must not leave two transporters.
		call("loadSceneGame", 2); // and again
		tick(3);
		assertEquals(1, this.<Vector<Trans>>get("trans").size());
		Trans trans = this.<Vector<Trans>>get("trans").get(0);
		fire(300, 420, 1);
		Body torso = people(0).body.get(0);
		// Positions are in metres, 32 px each; ticks run until the torso is within 50 px of the
		// exit's x, at most 30 ticks.
		for (int i = 0; i < 30 && torso.getPosition().x * 32 < trans.outSprite.getX() - 50; i++) {
			tick(1);
		}
		assertEquals(trans.outSprite.getY(), torso.getPosition().y * 32, 40);
		assertEquals(trans.outSprite.getX(), torso.getPosition().x * 32, 60);
	}

	@Test
	public void aBrokenRagdollIsNotTransported() throws Exception {
		writeSave(levelsDone(2), true);
		start();
		playLevel(2);
		Trans trans = this.<Vector<Trans>>get("trans").get(0);
		fire(100, 300, 1);
		People ragdoll = people(0);
		// Breaking one joint makes the ragdoll not whole, so the transporter must leave part 3
		// where it is.
		call("destroyJoint", ragdoll.body.get(0));
		Vector2 before = ragdoll.body.get(3).getPosition();
		call("checkTrans", trans.inBody, ragdoll.body.get(3));
		assertEquals(before.x, ragdoll.body.get(3).getPosition().x, 0.001f);
		assertEquals(before.y, ragdoll.body.get(3).getPosition().y, 0.001f);
	}

	@Test
	public void finishingTheLastLevelShowsTheVictory() throws Exception {
		// With 119 levels done the last one is open. On page 3, (670, 310) is column 9, row 2,
		// which is index 90 + 29 = 119.
		writeSave(levelsDone(119), true);
		start();
		tap(590, 70);
		for (int i = 0; i < 3; i++) {
			tap(675, 430);
		}
		tap(670, 310);
		tick(3);
		assertEquals(119, this.<Integer>get("level").intValue());
		fire(303, 267, 30);
		assertEquals(VICTORY, state());
		tap(400, 240);
		assertEquals(COVER, state());
	}

	@Test
	public void everyLevelLoadsWithItsTarget() throws Exception {
		start();
		for (int level = 0; level < 120; level++) {
			call("loadSceneGame", level);
			// Each level, loaded directly, must have exactly one target and show its 1-based
			// number.
			assertEquals(1, this.<Vector<Body>>get("targets").size());
			assertTrue(texts().contains("Level: " + (level + 1)));
		}
	}

	@Test
	public void backKeyOnEveryScreen() throws Exception {
		start();
		playLevel(0);
		back();
		assertEquals(SELECT, state());
		back();
		assertEquals(COVER, state());
		tap(590, 140);
		back();
		assertEquals(COVER, state());
		// Back on the cover opens the exit dialog. Its neutral button opens the Vendor.vendor
		// page, negative closes it, and positive finishes the activity and kills the process.
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sure to Exit \"Ragdoll Cannon\"?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Vendor.vendor, shadowOf(game).getNextStartedActivity().getData().toString());
		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(game.isFinishing());
		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void pauseShowsTheLoadingImageUntilTheTexturesAreReloaded() throws Exception {
		start();
		View loading = game.findViewById(R.id.loading);
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertFalse(this.<Music>get("mMusic").isPlaying());
		controller.resume();
		// Resuming restarts the engine thread, so it is stopped again; one tick then reloads the
		// textures and hides the loading image.
		engine.stop();
		assertTrue(this.<Music>get("mMusic").isPlaying());
		tick(1);
		assertEquals(View.INVISIBLE, loading.getVisibility());
	}

	@Test
	public void theSaveFileIsReadBackAtTheNextStart() throws Exception {
		int[] best = levelsDone(3);
		best[100] = 4;
		writeSave(best, false);
		start();
		assertEquals(4, best()[100]);
		assertEquals(1, best()[2]);
		assertEquals(-1, best()[3]);
		assertTrue(texts().contains("Sound: Off"));
		assertFalse(this.<Music>get("mMusic").isPlaying());
		controller.pause().stop().destroy();
		DataInputStream in = new DataInputStream(new FileInputStream(saveFile()));
		// Skipping 90 level ints and the sound byte reaches the times-opened count, raised from 5
		// to 6, and then the shot total; 10 more ints lead to index 100.
		in.skipBytes(90 * 4 + 1);
		assertEquals(6, in.readInt());
		assertEquals(7, in.readInt());
		in.skipBytes(10 * 4);
		assertEquals(4, in.readInt());
		in.close();
	}

	@Test
	public void theVendorNoticeOffersTheNewVersion() throws Exception {
		start();
		// The message that upgradeHandler handles to open the new-version dialog; its positive
		// button opens the Vendor.ragdoll page.
		game.upgradeHandler.sendEmptyMessage(RagdollCannon.SHOW_UPGRADE);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("There is a new version of \"Ragdoll Cannon\""));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Vendor.ragdoll, shadowOf(game).getNextStartedActivity().getData().toString());
	}

	@Test
	public void theAdHidesWhenClickedAndShowsForItsTimeWhenReceived() throws Exception {
		start();
		AdView ad = game.findViewById(R.id.ad);
		assertTrue(shadowOf(ad).getOnClickListener() instanceof CatAdClickListener);
		ad.performClick();
		assertEquals(View.GONE, ad.getVisibility());
		// With a time of 0, the received ad shows at once and hides again when the looper runs
		// after the 200 ms sleep.
		new CatAdListener(ad, 0).onReceiveAd(ad);
		assertEquals(View.VISIBLE, ad.getVisibility());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ad.getVisibility());
	}
}
