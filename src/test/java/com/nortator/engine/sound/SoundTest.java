/*
 * Tests the engine's sound players under Robolectric, with ShadowMediaPlayer in place of the
 * platform MediaPlayer. setUp gives every data source a 1000 ms duration and adds each MediaPlayer
 * to players in creation order, so state(i) reads the shadow state of the i-th one. bang() builds
 * a player whose listener writes event names into events. play(ms) advances the main looper's
 * clock, which drives completion callbacks and media time. The tests follow state numbers and
 * events through realize, prefetch, start, stop and close, and also cover looping, seeking, stream
 * copying, volume and Tool.playSound.
 */
package com.nortator.engine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nortator.engine.TestGame;
import com.nortator.engine.sound.media.*;
import com.nortator.engine.util.Tool;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

/** Sound players. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private TestGame game;
	/**
	 * Filled by the create listener, so index 0 is the first MediaPlayer a test causes to be
	 * built, index 1 the second.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() {
		game = TestGame.start();
		// MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay, so prefetch
		// completes at once and the media ends 1000 ms after start.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** A player of the 1 s bang; its events go to events. */
	private AndroidMediaPlayer bang() throws Exception {
		Player player = Manager.createPlayer("/mfx/bang.ogg");
		player.addPlayerListener((p, event, data) -> events.add(event));
		// The cast holds only if Manager picks the Android implementation for this path; it gives
		// access to getState, getMediaTime and getControl.
		return (AndroidMediaPlayer) player;
	}

	private ShadowMediaPlayer.State state(int i) {
		return shadowOf(players.get(i)).getState();
	}

	private static void play(int ms) {
		// The shadow schedules completion on the main looper, so only this clock advance lets the
		// end of the media arrive.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void player_realizePrefetchStartStopCloseMoveStateAndTellListener() throws Exception {
		AndroidMediaPlayer player = bang();
		List<Integer> states = new ArrayList<>(List.of(player.getState()));
		player.realize(); states.add(player.getState());
		player.prefetch(); states.add(player.getState());
		player.start(); states.add(player.getState());
		assertEquals(STARTED, state(0));
		player.stop(); states.add(player.getState());
		assertEquals(PAUSED, state(0));
		player.close(); states.add(player.getState());
		// Traced call by call: a fresh player is 100, realize gives 200, prefetch 300, start 400,
		// stop falls back to 300 and close to 0.
		assertEquals(List.of(100, 200, 300, 400, 300, 0), states);
		assertEquals(List.of("started", "stopped", "closed"), events);
		assertEquals(END, state(0));
		events.clear();
		// Starting straight from the first state still reaches 400, and closing a started player
		// still sends stopped before closed.
		player = bang(); // from unrealized, closed while playing
		player.start();
		assertEquals(400, player.getState());
		player.close();
		assertEquals(List.of("started", "stopped", "closed"), events);
	}

	@Test
	public void loopCount_loopsForeverOrReportsEndOfMedia() throws Exception {
		AndroidMediaPlayer once = bang();
		once.start();
		// 1100 ms runs past the 1000 ms end, so endOfMedia arrives once.
		play(1100);
		assertEquals(List.of("started", "endOfMedia"), events);
		once.setLoopCount(3);
		once.start(); // a finished player plays again, three times
		// With three passes of 1000 ms each, the end comes at 3000 ms. At 2900 ms it has not
		// arrived, so the marker is logged before endOfMedia. Only one started event is seen for
		// all three passes.
		play(2900);
		events.add("2.9 s");
		play(200);
		assertEquals(List.of("started", "endOfMedia", "started", "2.9 s", "endOfMedia"), events);
		events.clear();
		AndroidMediaPlayer forever = bang();
		// A count of -1 loops without end: after 10 s there is no endOfMedia and the second
		// MediaPlayer's shadow is still STARTED.
		forever.setLoopCount(-1);
		forever.start();
		play(10000);
		assertEquals(List.of("started"), events);
		assertEquals(STARTED, state(1));
		forever.close();
	}

	@Test
	public void mediaTimeAndDuration_comeFromMediaPlayer() throws Exception {
		AndroidMediaPlayer player = bang();
		player.start();
		play(300);
		// Media time follows the looper clock: 300 ms after start it reads 300.
		assertEquals(300, player.getMediaTime());
		assertEquals(1000, player.getDuration());
		// setMediaTime returns the time actually set; play(0) then runs the pending seek so
		// getMediaTime reports it.
		assertEquals(1000, player.setMediaTime(5000)); // clamped to the duration
		play(0);
		assertEquals(1000, player.getMediaTime());
	}

	@Test
	public void createPlayerFromStream_copiesItToAFileThePlayerPlays() throws Exception {
		// The temporary copy is written here, so the test can list the files dir to find it.
		Manager.MEDIA_TEMP_DIR = game.getFilesDir() + "/";
		game.getApplicationInfo().targetSdkVersion = 24; // where a file readable by every app is refused
		byte[] wav = new byte[700];
		// A fixed seed makes the 700 bytes the same on every run.
		new Random(1).nextBytes(wav);
		assertTrue(Manager.createPlayer(new ByteArrayInputStream(wav), "audio/x-wav") instanceof AndroidMediaPlayer);
		// The copy is named temp plus digits plus .wav. Its bytes must equal the stream, and it
		// must be the data source of the first MediaPlayer.
		File[] files = game.getFilesDir().listFiles((dir, name) -> name.matches("temp\\d+\\.wav"));
		assertArrayEquals(wav, Files.readAllBytes(files[0].toPath()));
		assertEquals("plays " + files[0], DataSource.toDataSource(files[0].getAbsolutePath()), shadowOf(players.get(0)).getDataSource());
	}

	@Test
	public void volumeControl_setsAndGetsLevelThroughAudioManager() throws Exception {
		AndroidMediaPlayer player = bang();
		VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
		assertNull(player.getControl("ToneControl"));
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		int music = AudioManager.STREAM_MUSIC, max = audio.getStreamMaxVolume(music);
		// setLevel returns the level it applied, and it writes that level to the music stream
		// volume, where getLevel reads it back.
		assertEquals(3, volume.setLevel(3));
		assertEquals(3, audio.getStreamVolume(music));
		assertEquals(3, volume.getLevel());
		// A level above the stream maximum is clamped, both in the return value and in the stream
		// volume.
		assertEquals(max, volume.setLevel(max + 10));
		assertEquals(max, audio.getStreamVolume(music));
	}

	@Test
	public void toolPlaySound_startsAPlayer() {
		Tool.playSound("/mfx/bang.ogg");
		// Tool.playSound creates and starts the player in one call, so the first MediaPlayer is
		// already STARTED.
		assertEquals(STARTED, state(0));
	}
}
