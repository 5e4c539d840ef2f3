/*
 * Drives the real activity step by step from the space-separated taps system property and prints
 * what each step left on screen: visible text, any open dialog and its buttons, new toasts,
 * started activities, the loading image and whether the activity is finishing. run idles the main
 * looper against wall-clock time while the engine runs on its own thread. show stops the engine
 * while it reads the scene and restarts it unless the last step paused the game. The paused flag
 * and the toast count carry over from step to step.
 */
package com.zenrovia.ragdollcannon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start under Robolectric, run on its own by the README's start command (not part of the test run):
 * mvn -q test -Dtest=Play -Dsurefire.failIfNoSpecifiedTests=false -Dtaps="400,70 back"
 * Each tap is in game coordinates on the 800x480 screen, or "back" for the back key; "wait" lets the game run;
 * "yes", "no" and "more" press the open dialog's buttons; "pause" and "resume" leave the game and return to it.
 * After each step it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private ActivityController<RagdollCannon> controller;
	private RagdollCannon game;
	private boolean paused;
	private int toastsShown;

	@Test
	public void play() throws Exception {
		// setup() takes the activity through create, start and resume before the first step.
		controller = Robolectric.buildActivity(RagdollCannon.class).setup();
		game = controller.get();
		// The start screen gets 3.5 s of real time before the first print.
		run(3500);
		show("start");
		// An empty property splits into one empty step, which the final branch skips.
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.equals("back")) {
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else if (step.contains(",")) {
				String[] xy = step.split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (step.matches("yes|no|more")) {
				int which = step.equals("yes") ? AlertDialog.BUTTON_POSITIVE : step.equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
			} else if (step.equals("pause")) {
				controller.pause().stop();
				paused = true;
			} else if (step.equals("resume")) {
				controller.restart().resume();
				paused = false;
			} else if (!step.equals("wait")) {
				// Unknown words, and the empty step, skip both the run and the print.
				continue;
			}
			run(1500);
			show(step);
		}
	}

	private void tap(float x, float y) {
		View view = game.findViewById(R.id.ragdoll_rendersurfaceview);
		// Game coordinates are scaled to view pixels: on a view 1600 px wide, x = 400 becomes 800.
		float sx = view.getWidth() / 800f, sy = view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
	}

	private void run(long millis) throws InterruptedException {
		// The loop sleeps 20 ms between idles, so tasks posted to the main looper run while real
		// time passes for the engine thread.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void show(String step) {
		// Stopping the engine keeps the scene tree from changing while it is printed.
		game.getEngine().stop();
		System.out.println("== after " + step);
		print(game.getEngine().getScene(), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			AlertDialog alert = (AlertDialog) dialog;
			System.out.print("dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + " /");
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button button = alert.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					System.out.print(" [" + button.getText() + "]");
				}
			}
			System.out.println();
		}
		// Only a toast shown since the previous step is printed.
		if (ShadowToast.shownToastCount() > toastsShown) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			toastsShown = ShadowToast.shownToastCount();
		}
		// Every intent started since the previous step is drained and printed.
		for (Intent intent; (intent = shadowOf(game).getNextStartedActivity()) != null;) {
			System.out.println("activity started: " + intent.getAction() + " " + intent.getData());
		}
		if (game.findViewById(R.id.loading).getVisibility() == View.VISIBLE) {
			System.out.println("loading image shown");
		}
		if (game.isFinishing()) {
			System.out.println("finishing");
		}
		// After a pause step the engine stays stopped until a resume step.
		if (!paused) {
			game.getEngine().start();
		}
	}

	private void print(IEntity entity, float x, float y) {
		// An invisible entity hides its whole subtree, so its children are not printed.
		if (entity == null || !entity.isVisible()) {
			return;
		}
		// Parent offsets are added up, so the printed positions are in scene coordinates.
		x += entity.getX();
		y += entity.getY();
		if (entity instanceof Text) {
			Text text = (Text) entity;
			System.out.println(String.format("text %-26s at (%.0f, %.0f) size %.0fx%.0f", "\"" + text.getText() + "\"", x, y, text.getWidth(), text.getHeight()));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			print(entity.getChild(i), x, y);
		}
	}
}
