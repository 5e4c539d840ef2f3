/*
 * Runs a landscape cannon game on AndEngine with Box2D physics. onLoadEngine fixes an 800x480
 * camera and reads saved progress; onLoadResources shows a logo, then on the update thread builds
 * fonts, sprites, sounds, level data and the cover, instruction and level-select scenes ahead of
 * time. A state field picks which touch handler onSceneTouchEvent runs, and each loadScene method
 * sets that state, clears the shared layered scene and attaches its own content. In play, a tap
 * fires a ragdoll from one of three reusable slots, and the physics contact listener queues
 * teleporter, bomb and goal checks onto the update thread. Per-level best shot counts, with -1 for
 * uncleared, are written by saveGame and read back by loadGame in the same order.
 */
package com.zenrovia.ragdollcannon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.brirolix.worldeditor.data.BodyData;
import com.brirolix.worldeditor.data.DataManager;
import com.brirolix.worldeditor.data.DataRect;
import com.brirolix.worldeditor.data.ShapeInBody;
import com.nortator.engine.DEngine;
import com.nortator.engine.DScene;
import com.nortator.engine.ad.CatAdClickListener;
import com.nortator.engine.ad.CatAdListener;
import com.nortator.engine.patch.ReloadFinishListener;
import com.nortator.engine.physics.Bomb;
import com.nortator.engine.physics.DPhysicsWorld;
import com.nortator.engine.physics.ObjectTracer;
import com.nortator.engine.physics.PhysicsWorldBuilder;
import com.nortator.engine.sprite.CollisionArea;
import com.nortator.engine.sprite.Frame;
import com.nortator.engine.sprite.Player;
import com.nortator.engine.util.Tool;

import dalvik.system.VMRuntime;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.brirolix.vendor.Vendor;

/**
 * The accelerometer callback is left empty; only scene touches drive the game, through
 * onSceneTouchEvent.
 */
public class RagdollCannon extends LayoutGameActivity implements
		IAccelerometerListener, Scene.IOnSceneTouchListener {
	/**
	 * File name handed to openFileInput and openFileOutput, so it resolves inside the app's own
	 * files directory.
	 */
	public static String REC_FILE = "rec.dat";
	/**
	 * Number of ragdoll slots: addPeople cycles peopleIndex through 0, 1, 2, so the fourth shot
	 * reuses the first ragdoll.
	 */
	public static final int peopleSum = 3;
	/**
	 * Divisor that turns the tap's distance from the cannon pivot into a launch speed factor; a
	 * tap 400 px away gives 400 / 200 = 2.
	 */
	public static final int speedPc = 200;
	/**
	 * 8 * 1024 * 1024 bytes (8 MiB), passed to VMRuntime in onLoadEngine together with the
	 * utilization target below.
	 */
	private static final int CWJ_HEAP_SIZE = 8*1024*1024;
	private static final float TARGET_HEAP_UTILIZATION  =   0.75f;
	
	public Engine onLoadEngine() {
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);//Revise heap size
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);//Revise heap use rate
		
		Tool.init(this);

		// In landscape the display reports its long side as width; in portrait the two values are
		// swapped, so the DEV_SCREEN sizes always describe the display as seen in the LANDSCAPE
		// orientation requested below.
		Configuration config = this.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			DEV_SCREEN_WIDTH = this.getWindowManager().getDefaultDisplay()
					.getWidth();
			DEV_SCREEN_HEIGHT = this.getWindowManager().getDefaultDisplay()
					.getHeight();
		} else {
			DEV_SCREEN_WIDTH = this.getWindowManager().getDefaultDisplay()
					.getHeight();
			DEV_SCREEN_HEIGHT = this.getWindowManager().getDefaultDisplay()
					.getWidth();
		}

		// Game coordinates are fixed at 800x480 whatever the device; the world equals the screen,
		// so the camera never scrolls, and the halves (400, 240) are the centre where most
		// full-screen players are placed.
		SCREEN_WIDTH = 800;
		SCREEN_HEIGHT = 480;

		WORLD_WIDTH = SCREEN_WIDTH;
		WORLD_HEIGHT = SCREEN_HEIGHT;

		HALF_SCREEN_WIDTH = SCREEN_WIDTH / 2;
		HALF_SCREEN_HEIGHT = SCREEN_HEIGHT / 2;

		HALF_WORLD_WIDTH = WORLD_WIDTH / 2;
		HALF_WORLD_HEIGHT = WORLD_HEIGHT / 2;

		// resolution
		camera = new SmoothCamera(0, WORLD_HEIGHT - SCREEN_HEIGHT,
				SCREEN_WIDTH, SCREEN_HEIGHT, WORLD_WIDTH, WORLD_HEIGHT, 2.0f);

		// RatioResolutionPolicy scales the fixed 800x480 camera onto the device size while keeping
		// its aspect ratio; sound and music must be enabled here or the factories in
		// loadGameResource cannot create them.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						DEV_SCREEN_WIDTH, DEV_SCREEN_HEIGHT), camera)
				.setNeedsSound(true).setNeedsMusic(true);
		// loadGame runs before the engine is returned, so enableSnd already holds the saved
		// setting when loadGameResource decides whether to pause the music.
		DEngine e = new DEngine(engineOptions);
		Tool.setEngine(e);
		loadGame();
		return e;
	}

	/**
	 * Wires up the ad view from the layout, then runs the Vendor calls on a separate thread; that
	 * thread's only link back to the UI is the SHOW_UPGRADE message sent to upgradeHandler.
	 */
	protected void onSetContentView() {
		super.onSetContentView();

		final AdView ad = (AdView) this.findViewById(R.id.ad);
		//设置点击监听
		ad.setOnClickListener(new CatAdClickListener());
		//设置广告监听
		ad.setAdListener(new CatAdListener(ad, 60));
		// The ad view comes from the layout named by getLayoutID, so that layout must contain
		// R.id.ad or the cast above throws.
		ad.requestFreshAd();
		
		new Thread(new Runnable() {
			public void run() {
				boolean newVendor = Vendor.init(getString(R.string.app_name));
				if (newVendor) {
					System.out.println("=============================vendor changed");
					// Dialogs must be built on the UI thread, so the worker only sends a message;
					// upgradeHandler is created with the activity on the main thread and builds
					// the dialog there.
					upgradeHandler.sendEmptyMessage(SHOW_UPGRADE);
				} else {
					System.out.println("=============================vendor not change");
				}
				
				String admob = Vendor.getAdmob(getString(R.string.app_name));
				// The publisher id is only replaced when Vendor returns one; on null the ad
				// manager keeps whatever it had.
				if (admob != null)
					AdManager.setPublisherId(admob);
			}
		}).start();
	}

	/**
	 * Marks every level uncleared first, so on the first run (no file, FileNotFoundException) or a
	 * short file, levels not read stay at -1; any exception is only printed, leaving gameOpenTime
	 * and totalShoot at whatever they held.
	 */
	private void loadGame() {
		for (int i = 0; i < this.bestShoot.length; i++) {
			this.bestShoot[i] = -1;
		}
		// Record layout: 90 ints for levels 0-89, a boolean sound flag, the open counter, the
		// total shot counter, then 30 ints for levels 90-119 (pageSum * 30 = 120); saveGame writes
		// the same order.
		try (DataInputStream din = new DataInputStream(this.openFileInput(REC_FILE))) {
			// The two loops split the array at 90 so the three header values sit between the first
			// three pages and the last page; changing either loop without the matching one in
			// saveGame shifts every later value.
			for (int i = 0; i < pageSum * 30; i++) {
				if (i < 90) {
					this.bestShoot[i] = din.readInt();
				} 
			}

			enableSnd = din.readBoolean();

			gameOpenTime = din.readInt();
			// Incremented after each successful read, so it counts launches that found a saved
			// file.
			gameOpenTime++;
			
			totalShoot = din.readInt();
			
			for (int i = 0; i < pageSum * 30; i++) {
				if (i >= 90) {
					this.bestShoot[i] = din.readInt();
				} 
			}
			din.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the record in exactly the order loadGame reads it; errors are printed and swallowed,
	 * so a write that stops partway leaves a short file that loadGame will read up to its end.
	 */
	private void saveGame() {
		try {
			// Without MODE_APPEND the existing file is truncated, so each save replaces the whole
			// record.
			FileOutputStream fou = this.openFileOutput(REC_FILE,MODE_WORLD_READABLE);
			DataOutputStream dou = new DataOutputStream(fou);

			for (int i = 0; i < pageSum * 30; i++) {
				if (i < 90) {
					dou.writeInt(this.bestShoot[i]);
				} 
			}

			dou.writeBoolean(RagdollCannon.enableSnd);

			dou.writeInt(gameOpenTime);
			
			dou.writeInt(totalShoot);
			
			for (int i = 0; i < pageSum * 30; i++) {
				if (i >= 90) {
					dou.writeInt(this.bestShoot[i]);
				} 
			}
			
			dou.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ===========================================================
	// Fields
	// ===========================================================
	private static final int GAME_COVER = 0;
	/**
	 * State codes checked by onSceneTouchEvent and onKeyDown; each loadScene method sets one of
	 * them before changing the scene.
	 */
	private static final int GAME_SELECTLV = 1;
	private static final int GAME_MAIN = 2;
	private static final int GAME_VIC = 3;
	private static final int GAME_INTRO = 6;
	private static final int GAME_LOGO = 7;
	/**
	 * Starts in the logo state, which has no case in onSceneTouchEvent, so touches during the logo
	 * are consumed and ignored until loadSceneCover runs.
	 */
	private int state = GAME_LOGO;

	/**
	 * Device pixel size, used only for the resolution policy; all drawing and touch logic uses the
	 * fixed game sizes below.
	 */
	private static int DEV_SCREEN_WIDTH;
	private static int DEV_SCREEN_HEIGHT;

	private static int SCREEN_WIDTH;
	private static int SCREEN_HEIGHT;
	private static int HALF_SCREEN_WIDTH;
	private static int HALF_SCREEN_HEIGHT;

	private static int WORLD_WIDTH;
	private static int WORLD_HEIGHT;
	private static int HALF_WORLD_WIDTH;
	private static int HALF_WORLD_HEIGHT;

	private Texture bigFontTexture;
	private Texture mediumFontTexture;
	private Texture smallFontTexture;
	private Texture tinyFontTexture;

	/**
	 * Rebuilt for every level by loadLevel; stays null until the first level loads, which
	 * logicGameMain checks before handling taps.
	 */
	private DPhysicsWorld mPhysicsWorld;
	private int level;
	private DataManager levelDM;
	private Rectangle rect;
	/**
	 * Layout and touch rectangles read from frames of the Scene sprite, shifted by the half-world
	 * offsets so they are in scene coordinates.
	 */
	private CollisionArea[] titleCa;
	private CollisionArea[] menuCa;
	private CollisionArea[] introCa;
	private CollisionArea[] lvCa;
	private CollisionArea[] mainCa;
	private CollisionArea feintCa;

	/**
	 * Cannon pivot: X from the left edge, Y measured up from the bottom, so the pivot's scene y is
	 * WORLD_HEIGHT - cannonLocY; loadLevel resets both for every level.
	 */
	public static int cannonLocX = 50;
	public static int cannonLocY = 35;

	private Player bg;
	private Player aim;
	private Player cannon;
	private Player cannon2;
	private Player explo;
	/**
	 * Ring of five explosion players for bombs; checkBomb advances explodeIndex through it, so up
	 * to five blasts can animate at once.
	 */
	private Player[] explo2 = new Player[5];
	private Player scene_cover;
	private Player scene_intro;
	private Player scene_vic;
	private Player scene_next;
	private Player scene_changelv;
	private Sprite getFull;
	private Sprite logo;

	private Text resetTxt;
	private Text nextLvTxt;
	private ChangeableText soundTxt;
	private ChangeableText levelTxt;
	private ChangeableText shootTxt;
	private ChangeableText totalShootTxt;

	private Font bigFont;
	private Font mediumFont;
	private Font smallFont;
	private Font tinyFont;
	private int fontSizeBig = 72;
	private int fontSizeMedium = 48;
	private int fontSizeSmall = 24;
	private int fontSizetiny = 16;

	/**
	 * Main scene built with 10 layers; this class uses layer 0 for backgrounds, 1 for the
	 * instructions overlay, 4 for HUD text, worldLayer for physics sprites, 9 for the flash and
	 * transition overlay, and the last child for the logo and level-select page.
	 */
	public DScene scene=new DScene(10);

	private Music mMusic;
	private Sound mShootSound;
	private Sound mBtnSound;
	private Sound mVicSound;
	private SmoothCamera camera;

	/**
	 * Bodies whose shape is named "target" in the current level, filled by the tracer while the
	 * world is built; a ragdoll part touching one clears the level.
	 */
	private Vector<Body> targets = new Vector<Body>();
	/**
	 * Bombs of the current level, filled by the tracer; a bomb is removed from here once it
	 * explodes, so it cannot fire twice.
	 */
	private Vector<Bomb> bombs = new Vector<Bomb>();

	private PhysicsWorldBuilder worldBuilder;
	private BodyData bodyData;
	/**
	 * Built once by preLoadSceneCover and reattached by loadSceneCover; preLoadSceneIntro also
	 * attaches it beneath the instruction text.
	 */
	private DScene coverScene = new DScene(1);
	/**
	 * Four pages of 30 levels; this must stay declared above the arrays sized from it, since field
	 * initializers run in textual order and an earlier array would see pageSum as 0.
	 */
	private int pageSum = 4;
	private DScene levelScene[] = new DScene[pageSum];
	private DScene introScene = new DScene(1);

	/**
	 * Time of the last shot, used for the 200 ms gap between shots in logicGameMain.
	 */
	private long lastHitTime;
	/**
	 * Set once per level by checkLevelFinish so the clear effects run only once; the next-level
	 * button reads and resets it.
	 */
	private boolean levelFinished;
	/**
	 * When true the cover shows the getfull sprite and a tap in its top-left 200x200 area opens
	 * the Vendor.ragdollpro address.
	 */
	private static boolean liteVersion = false;
	private static boolean enableSnd = true;
	/**
	 * Adds the fourth cover menu entry and enables its touch area in logicGameCover.
	 */
	private boolean androidMarket = true;

	/**
	 * Fewest shots that cleared each level, -1 meaning not cleared; level n can be chosen when n
	 * is 0 or bestShoot[n - 1] is not -1.
	 */
	private int[] bestShoot = new int[pageSum * 30];
	/**
	 * Per-level label, locked sprite and unlocked sprite, all created by preLoadSceneLvSelect and
	 * updated in place when a level is cleared.
	 */
	private ChangeableText[] shootTimeTxt = new ChangeableText[pageSum * 30];
	private Sprite[] levelSpr = new Sprite[pageSum * 30];
	private Sprite[] levelSpr2 = new Sprite[pageSum * 30];
	/**
	 * Ragdoll slots indexed by peopleIndex; a null slot is built on first use, later shots reuse
	 * it.
	 */
	private People[] bodies = new People[peopleSum];

	/**
	 * Grows by the level's best count at each first clear in a run and is saved with the rest of
	 * the record.
	 */
	private static int totalShoot;
	/**
	 * Counts explosions in the current attempt; reset by loadSceneGame.
	 */
	private int inLvExplodeTime;
	private int explodeIndex;
	private int peopleIndex;

	/**
	 * Teleporter pairs of the current level; tempTrans holds a half-built pair between tracer
	 * callbacks until its exit shape arrives.
	 */
	private Vector<Trans> trans = new Vector<Trans>();
	public Trans tempTrans;
	/**
	 * Shots fired in the current attempt; compared with bestShoot when the goal is reached.
	 */
	private int shootTime;

	private static int gameOpenTime;
	/**
	 * Message codes for loadingHandler; SHOW_UPGRADE shares the value 0 with HIDE_LOAD but goes to
	 * a different handler, so they never clash.
	 */
	private static final int SHOW_LOAD = 1;
	private static final int HIDE_LOAD = 0;
	
	/**
	 * Scene layer that physics sprites are added to, passed to the world builder and used when
	 * shapes are removed.
	 */
	public static final int worldLayer=5;
	/**
	 * Barrel length in pixels from the pivot to the muzzle, where each shot's explosion and
	 * ragdoll spawn.
	 */
	public static final int cannonLen=50;
	/**
	 * Level-select page shown, 0 to pageSum - 1; back from a level returns to this page.
	 */
	private int page;
	public static final int SHOW_UPGRADE = 0;

	/**
	 * 120 = pageSum * 30; a level must be below this to be chosen, and clearing the level before
	 * it (new index 120) leads to the victory scene.
	 */
	private int maxLevel=120;
	// ===========================================================
	Handler upgradeHandler = new Handler() {
		// Shows the upgrade dialog; Yes passes control to Vendor.getNewDetails with this activity,
		// No only closes it.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_UPGRADE:
				AlertDialog dlg = new AlertDialog.Builder(RagdollCannon.this).create();
				dlg.setTitle("Confirm");
				dlg.setMessage("There is a new version of " + "\""
						+ getString(R.string.app_name) + "\"" + ", and the old one" +
								" is expired, please upgrade to new version and delete the old one.");
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Vendor.getNewDetails(RagdollCannon.this, Vendor.ragdoll);
					}
				};
				dlg.setButton("Yes", lis);
				DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton2("No", lis2);
				
				dlg.show();
				break;


			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Attaches the logo at once and defers the rest to the update thread; the 2000 ms sleep holds
	 * updates so the logo stays up, and state stays GAME_LOGO until loadGameResource ends in
	 * loadSceneCover, whose clearScene removes the logo.
	 */
	public void onLoadResources() {

		this.logo = Tool.getSprite("logo0.png");
		this.logo.setPosition(HALF_WORLD_WIDTH - this.logo.getWidth() / 2.0f,
				HALF_WORLD_HEIGHT - this.logo.getHeight() / 2.0f);
		this.scene.getLastChild().attachChild(this.logo);

		runOnUpdateThread(new Runnable() {
			public void run() {
				try { 
					Thread.sleep(2000); 
				} catch (InterruptedException e) { 
					e.printStackTrace(); 
				}
				loadGameResource();
			}
		});
	}

	/**
	 * Order matters here: fonts must exist before any Text, the collision areas before the preload
	 * methods that place text on them, and preLoadGameMainTxt before loadSceneCover, which
	 * attaches soundTxt.
	 */
	private void loadGameResource() {
		bigFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bigFont = FontFactory.createFromAsset(this.bigFontTexture, this,
				"font/" + getString(R.string.font), fontSizeBig, true, 0xFF5776B3);

		mediumFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mediumFont = FontFactory.createFromAsset(mediumFontTexture, this,
				"font/" + getString(R.string.font), fontSizeMedium, true, 0xFF5776B3);

		smallFontTexture = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.smallFont = FontFactory.createFromAsset(smallFontTexture, this,
				"font/" + getString(R.string.font), fontSizeSmall, true, 0xFF5776B3);

		tinyFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.tinyFont = FontFactory.createFromAsset(tinyFontTexture, this,
				"font/" + getString(R.string.font), fontSizetiny, true, 0xFF5776B3);

		// Textures and fonts are handed to the engine's managers so they are uploaded; a font
		// whose texture is not loaded draws nothing.
		this.mEngine.getTextureManager().loadTextures(this.bigFontTexture,
				this.mediumFontTexture, this.smallFontTexture,
				this.tinyFontTexture);
		this.mEngine.getFontManager().loadFonts(this.bigFont,
				this.mediumFont, this.tinyFont, this.smallFont);

		// Full-world white rectangle, hidden until checkLevelFinish fades it in and out as the
		// level-clear flash.
		rect = new Rectangle(0, 0, WORLD_WIDTH, WORLD_HEIGHT);
		rect.setColor(1.0f, 1.0f, 1.0f);

		bg = new Player("sprite/Bg");
		cannon = new Player("sprite/Cannon");
		// Second player on the cannon data, shown with action 1 and turned toward each tap in
		// logicGameMain, while the first stays fixed.
		cannon2 = new Player("sprite/Cannon",true);
		explo = new Player("sprite/Explo");
		aim = new Player("sprite/Aim");

		scene_cover = new Player("sprite/Scene");
		scene_intro = new Player("sprite/Scene");
		scene_next = new Player("sprite/Scene");
		scene_changelv = new Player("sprite/Scene");
		scene_vic = new Player("sprite/Scene");
		for (int i = 0; i < this.explo2.length; i++) 
			explo2[i] = new Player("sprite/Explo");

		// Frame 11 supplies the title (areas 0-1), menu (2-5) and feint areas, frame 12 the
		// instruction areas, frame 15 the level-select buttons and frame 16 the in-game HUD areas;
		// all are shifted by the half-world centre the Scene players are drawn at.
		this.titleCa = Frame.reformCollisionAreas(scene_cover.getFrame(11)
				.getCollisionAreas(0, 1), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.menuCa = Frame.reformCollisionAreas(scene_cover.getFrame(11)
				.getCollisionAreas(2, 5), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.feintCa = Frame.reformCollisionArea(scene_cover.getFrame(11)
				.getCollisionArea(6), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.introCa = Frame.reformCollisionAreas(scene_cover.getFrame(12)
				.getCollisionAreas(0, 2), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.lvCa = Frame.reformCollisionAreas(scene_cover.getFrame(15)
				.getCollisionAreas(0, 2), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.mainCa = Frame.reformCollisionAreas(scene_cover.getFrame(16)
				.getCollisionAreas(0, 3), HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);

		// Levels.pwd holds one BodyData per level and Body.pwd the ragdoll template at index 0;
		// both are buffered into the builder before any world is built, and if either read fails
		// levelDM or bodyData stays null.
		try {
			DataInputStream din = Tool
					.getDataInputStream("physics/Levels.pwd");
			this.levelDM = DataManager.createWorldData(din);
			din.close();

			DataInputStream din3 = Tool
					.getDataInputStream("physics/Body.pwd");
			DataManager bodyDM = DataManager.createWorldData(din3);
			din3.close();
			this.bodyData = bodyDM.getBodys().getBodyData(0);

			this.worldBuilder = new PhysicsWorldBuilder(this.scene);
			this.worldBuilder.buffWorld(this.levelDM);
			this.worldBuilder.buffWorld(bodyDM);
			// Called for each object while a level world is built, sorting named shapes into
			// targets and teleporter pairs; an entry shape starts or fills tempTrans and the
			// matching exit shape completes it, so for left, up and down pairs the entry must
			// arrive before the exit.
			this.worldBuilder.setTracer(new ObjectTracer() {

				public void OnObjectAddFinished() {
				}

				public void OnObjectAdded(Body body, Sprite spr, ShapeInBody shapeInBody) {
					if (shapeInBody.shapeData.name.equals("target")) {
						targets.add(body);
					} else if (shapeInBody.shapeData.name.equals("trans-in-right")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
						}
						tempTrans.inBody = body;
					} else if (shapeInBody.shapeData.name.equals("trans-out-right")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
						}
						tempTrans.outSprite = spr;
						// Exit speeds per direction are right +20, left -20, up -50 and down +20;
						// checkTrans applies them to every part of a teleported ragdoll.
						tempTrans.speedX = 20;
						trans.add(tempTrans);
						tempTrans = null;

					} else if (shapeInBody.shapeData.name.equals("trans-in-left")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
							tempTrans.inBody = body;
						} 
					} else if (shapeInBody.shapeData.name.equals("trans-out-left")) {
						if (tempTrans != null) {
							tempTrans.outSprite = spr;
							tempTrans.speedX = -20;
							trans.add(tempTrans);
							tempTrans = null;
						}

					} else if (shapeInBody.shapeData.name.equals("trans-in-up")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
							tempTrans.inBody = body;
						} 
					} else if (shapeInBody.shapeData.name.equals("trans-out-up")) {
						if (tempTrans != null) {
							tempTrans.outSprite = spr;
							tempTrans.speedY = -50;
							trans.add(tempTrans);
							tempTrans = null;
						}
					} else if (shapeInBody.shapeData.name.equals("trans-in-down")) {
						if (tempTrans == null) {
							tempTrans = new Trans();
							tempTrans.inBody = body;
						}
					} else if (shapeInBody.shapeData.name.equals("trans-out-down")) {
						if (tempTrans != null) {
							tempTrans.outSprite = spr;
							tempTrans.speedY= 20;
							trans.add(tempTrans);
							tempTrans = null;
						}
					}
					// Bombs are recognised by physics type, independent of the shape name, so a
					// named shape can also be a bomb.
					if (shapeInBody.physicsType == ShapeInBody.BOMB) {
						bombs.add(new Bomb(body, shapeInBody.radius, shapeInBody.power,shapeInBody.threshold));
					}
				}

			});

			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed load is only logged, leaving that sound null.
		SoundFactory
				.setAssetBasePath("mfx/");
		try {
			this.mShootSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "bang.ogg");
			this.mBtnSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "btn.ogg");
			this.mVicSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "vic.ogg");
		} catch (final IOException e) {
			Debug.e("Error", e);
		}
		MusicFactory.setAssetBasePath("mfx/");
		try {
		  this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "bg.ogg");
		  mMusic.setLooping(true);
		 } catch (final IOException e) {
			 Debug.e("Error", e);
		 }
		// Music always starts and is paused straight away when sound is off, so setSoundState and
		// onResume can later resume it with play.
		this.mMusic.play();
		if (!enableSnd) {
			this.mMusic.pause();
		}
		// Builds the shared HUD texts, the cover (and shows it), the instructions and all four
		// level-select pages once, so later scene changes only reattach them.
		this.preLoadGameMainTxt();
		this.preLoadSceneCover();
		this.loadSceneCover();
		this.preLoadSceneIntro();
		for (int i = 0; i < pageSum; i++)
			this.preLoadSceneLvSelect(i);

	}

	/**
	 * White background and the scene touch listener are set here; scene content arrives later from
	 * loadGameResource.
	 */
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.scene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		this.scene.setBackgroundEnabled(true);

		this.scene.setOnSceneTouchListener(this);
		return this.scene;

	}

	/**
	 * Back goes up one level: from victory, level select or instructions to the cover, from a
	 * level to its page, and from the cover or logo to an exit dialog; scene changes are queued on
	 * the update thread because they detach entities. Returning true consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.state == GAME_VIC || this.state == GAME_SELECTLV
					|| this.state == GAME_INTRO){
				this.runOnUpdateThread(new Runnable(){

					public void run() {
						loadSceneCover();
						
					}
					
				});

			}else if (this.state == GAME_MAIN) {
				this.runOnUpdateThread(new Runnable(){

					public void run() {
						loadSceneLvSelect(page);
						
					}
					
				});
			} else {
				
				AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.setTitle("Confirm");
				dlg.setMessage("Sure to Exit " + "\"" + getString(R.string.app_name) + "\"" + "?");
				
				DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Saves before killing the process, since the kill skips onDestroy and its
						// save.
						finish();
						saveGame();
						android.os.Process.killProcess(android.os.Process.myPid()); 
					}
				};
				dlg.setButton("Yes", lis);
				DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				};
				dlg.setButton2("No", lis2);
				
				DialogInterface.OnClickListener lis3 = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Opens the Vendor.vendor address with ACTION_VIEW, leaving the system to
						// choose the app that handles it.
						Uri uri = Uri.parse(Vendor.vendor);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						RagdollCannon.this.startActivity(it);
						dialog.cancel();
					}
				};
				dlg.setButton3("More Games", lis3);
				dlg.show();
			} 
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * clearScene empties every layer, then the prebuilt cover goes into layer 0 and soundTxt,
	 * shared with the in-game HUD, is refreshed and moved here.
	 */
	private void loadSceneCover() {
		this.state = GAME_COVER;
		this.clearScene();
		IEntity layer0 = this.scene.getChild(0);
		layer0.attachChild(coverScene);
		this.soundTxt.setText(enableSnd ? this.getString(R.string.soundOn) : this.getString(R.string.soundOff));
		layer0.attachChild(this.soundTxt);
	}

	/**
	 * Built once; with androidMarket false only three menu entries exist and menuCa[3] keeps its
	 * frame bounds.
	 */
	private void preLoadSceneCover() {
		IEntity layer0 = this.coverScene.getChild(0);

		this.scene_cover.setPosition(HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.scene_cover.setAction(1, -1);
		layer0.attachChild(this.scene_cover);

		Text title1 = new Text(0, 0, this.bigFont, this.getString(R.string.ragdoll));
		title1.setPosition(titleCa[0].centerX() - title1.getWidth() * 0.5f,
				titleCa[0].centerY() - title1.getHeight() * 0.5f);
		Text title2 = new Text(0, 0, this.bigFont, this.getString(R.string.cannon));
		title2.setPosition(titleCa[1].centerX() - title2.getWidth() * 0.5f,
				titleCa[1].centerY() - title2.getHeight() * 0.5f);
		layer0.attachChild(title1);
		layer0.attachChild(title2);

		String[] menus;
		if (androidMarket) {
			menus = new String[] { this.getString(R.string.menu_play),
					this.getString(R.string.menu_instructions),
					this.getString(R.string.menu_leaderboards),
					this.getString(R.string.menu_moregames) };
		} else {
			menus = new String[] { this.getString(R.string.menu_play),
					this.getString(R.string.menu_instructions),
					this.getString(R.string.menu_leaderboards) };
		}

		for (int i = 0; i < menus.length; i++) {
			Text menu = new Text(0, 0, this.mediumFont, menus[i]);
			menu.setPosition(menuCa[i].centerX() - menu.getWidth() * 0.5f,
					menuCa[i].centerY() - menu.getHeight() * 0.5f);
			layer0.attachChild(menu);
			// touch area follows the text bounds
			menuCa[i].setBounds((int) menu.getX(), (int) menu.getY(),
					(int) menu.getWidth(), (int) menu.getHeight());
		}

		if (liteVersion) {
			this.getFull = Tool.getSprite("getfull.png");
			this.getFull.setPosition(0, 0);
			layer0.attachChild(this.getFull);
		}
	}

	Handler loadingHandler = new Handler(){
		// Shows or hides the loading image from the layout; onPause shows it and the texture
		// reload listener hides it.
		public void handleMessage(Message msg){
			ImageView imgView = (ImageView) findViewById(R.id.loading);
			switch(msg.what){
				case HIDE_LOAD:
					imgView.setVisibility(View.INVISIBLE);
					break;
				case SHOW_LOAD:
						imgView.setVisibility(View.VISIBLE);
					   break;
			}
		}
	};

	/**
	 * Shows the loading image and sets a one-shot listener that hides it and removes itself after
	 * textures reload; music pauses here and onResume restarts it if sound is on.
	 */
	protected void onPause() {
		super.onPause();
		loadingHandler.sendEmptyMessage(SHOW_LOAD);
		getEngine().getTextureManager().setReloaddListener(new ReloadFinishListener() {
            @Override
            public void onReloadFinish() {
            	loadingHandler.sendEmptyMessage(HIDE_LOAD);
            	getEngine().getTextureManager().removeReloaddListener();
            }
        });
		if (this.mMusic != null){
		this.mMusic.pause();
		}
	}
	/**
	 * Detaches every layer's children but keeps the layers; clearing update handlers also
	 * unregisters the previous physics world, so it stops stepping when leaving a level.
	 */
	private void clearScene() {
		for (int i = 0; i < this.scene.getChildCount(); i++) {
			this.scene.getChild(i).detachChildren();
		}
		this.scene.clearChildScene();
		this.scene.clearTouchAreas();
		this.scene.clearUpdateHandlers();
	}

	/**
	 * Victory screen on layer 0; any lift then returns to the cover through logicGameVic.
	 */
	private void loadSceneVic() {
		this.state = GAME_VIC;
		clearScene();

		this.scene_vic.setPosition(HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.scene_vic.setAction(3, -1);
		this.scene.getChild(0).attachChild(scene_vic);
		if (RagdollCannon.enableSnd)
			this.mVicSound.play();

	}

	/**
	 * Attaches a prebuilt page, so star and best-count changes made when a level is cleared are
	 * already in it.
	 */
	private void loadSceneLvSelect(int page) {
		this.page = page;
		this.state = GAME_SELECTLV;
		clearScene();
		this.scene.getLastChild().attachChild(this.levelScene[page]);
	}

	/**
	 * Lays out 10 columns by 3 rows of 60x100 cells starting at (100, 80); index is page * 30 +
	 * column + row * 10. For page 1, column 3, row 2, index is 30 + 3 + 20 = 53, labelled 54,
	 * centred at (130 + 180, 110 + 200) = (310, 310).
	 */
	private void preLoadSceneLvSelect(int page) {
		this.levelScene[page] = new DScene(1);
		IEntity layer1 = this.levelScene[page].getLastChild();

		this.scene_changelv.setPosition(HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.scene_changelv.setAction(4, -1);
		layer1.attachChild(this.scene_changelv);

		Text levels;
		// Pages 0-2 use the choose-level title; page 3 uses the extra-level title.
		if (page < 3) {
			levels = new Text(0, 0, this.mediumFont, this.getString(R.string.menu_chooselevel));
		} else {
			levels = new Text(0, 0, this.mediumFont, this.getString(R.string.menu_extralevel));
		}
		levels.setPosition(HALF_WORLD_WIDTH - levels.getWidth() / 2, 20);
		layer1.attachChild(levels);

		TextureRegion star = this.scene_cover.ag.modules[13].getTextureRegion();
		TextureRegion emptyStar = this.scene_cover.ag.modules[14].getTextureRegion();

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 3; j++) {
				int x = i * 60 + 100 + 30;
				int y = j * 100 + 80 + 30;
				int index = page * 30 + i + j * 10;
				String best;
				// Best shows as "best/total", where total sums cleared bests from level 0 through
				// this one; with bests 3 and 2 for levels 0 and 1, level 1 shows "2/5".
				if (this.bestShoot[index] == -1) {
					best = this.getString(R.string.menu_na);
				} else {
					best = this.bestShoot[index] + "/" + getTotalScore(0, index + 1);
				}

				String lastBest = "";
				if (index > 0) {
					if (this.bestShoot[index - 1] == -1) {
						lastBest = this.getString(R.string.menu_na);
					} else {
						lastBest = "" + this.bestShoot[index - 1];
					}
				}

				Sprite emptyStarSpr = new Sprite(x - emptyStar.getWidth() / 2,
						y - emptyStar.getHeight() / 2, emptyStar);
				Sprite star2 = new Sprite(x - star.getWidth() / 2, y - star.getHeight() / 2, star);
				// A filled star means the previous level is cleared so this one is open; index 0
				// has an empty lastBest and always gets the star.
				if (lastBest.equals(this.getString(R.string.menu_na))) {
					layer1.attachChild(emptyStarSpr);
				} else {
					layer1.attachChild(star2);
				}
				this.levelSpr[index] = emptyStarSpr;
				this.levelSpr2[index] = star2;
				
				Text lv = new Text(0, 0, this.smallFont, "" + (page * 30 + (i + j * 10 + 1)));
				lv.setPosition(x - lv.getWidth() / 2, y - lv.getHeight() / 2);
				layer1.attachChild(lv);

				this.shootTimeTxt[index] = new ChangeableText(0, 0, this.tinyFont, best, 13);
				this.shootTimeTxt[index].setPosition(x - this.shootTimeTxt[index].getWidth() / 2, y + 25);
				layer1.attachChild(this.shootTimeTxt[index]);

			}
		}

		String lvStr[] = new String[3];
		lvStr[0] = this.getString(R.string.menu_main);
		lvStr[1] = this.getString(R.string.menu_pre);
		lvStr[2] = this.getString(R.string.menu_next);

		for (int i = 0; i < lvStr.length; i++) {
			Text text = new Text(0, 0, this.smallFont, lvStr[i]);
			text.setPosition(lvCa[i].centerX() - text.getWidth() / 2,
					lvCa[i].centerY() - text.getHeight() / 2);
			layer1.attachChild(text);
		}
	}

	/**
	 * Resets attempt counters, empties ragdoll part lists, frees vertex buffers of the old world's
	 * sprites before clearScene detaches them, then rebuilds layer 0 with explosions and aim
	 * parked at -1000 off screen, layer 9 with the transition and flash, and layer 4 with HUD text
	 * placed on the level's first four rects.
	 */
	private void loadSceneGame(int level) {
		this.state = GAME_MAIN;
		this.shootTime = 0;
		this.levelFinished = false;
		this.inLvExplodeTime = 0;

		this.bombs.clear();

		for (int i = 0; i < bodies.length; i++) {
			if (bodies[i] != null) {
				bodies[i].body.clear();
				bodies[i] = null;
			}
		}

		IEntity pLayer = this.scene.getChild(worldLayer);
		for (int i = 0; i < pLayer.getChildCount(); i++) {
			IEntity child = pLayer.getChild(i);
			if (child instanceof Sprite){
				BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite) child).getVertexBuffer());
			}
		}

		this.clearScene();

		this.bg.setPosition(HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.bg.setAction(0, -1);
		this.scene.getChild(0).attachChild(this.bg);

		this.cannon.setPosition(cannonLocX, WORLD_HEIGHT);
		this.cannon.setAction(0, -1);
		this.scene.getChild(0).attachChild(this.cannon);
		
		this.cannon2.setPosition(cannonLocX, WORLD_HEIGHT-cannonLocY);
		this.cannon2.setAction(1, -1);
		this.scene.getChild(0).attachChild(this.cannon2);

		this.explo.setPosition(-1000, -1000);
		this.explo.setAction(0, 1);
		this.scene.getChild(0).attachChild(this.explo);

		for (int i = 0; i < this.explo2.length; i++) {
			this.explo2[i].setPosition(-1000, -1000);
			this.explo2[i].setAction(0, 1);
			this.scene.getChild(0).attachChild(this.explo2[i]);
		}

		this.aim.setPosition(-1000, -1000);
		this.aim.setAction(0, -1);
		this.scene.getChild(0).attachChild(this.aim);

		this.scene_next.setPosition(HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		// Played once; logicGameMain accepts taps only after isEnd reports it finished.
		this.scene_next.setAction(0, 1);
		this.scene.getChild(9).attachChild(this.scene_next);

		this.rect.setVisible(false);
		this.scene.getChild(9).attachChild(this.rect);

		BodyData bodyData = this.levelDM.getBodys().getBodyData(level);
		DataRect rect1 = bodyData.rects.get(0);
		DataRect rect2 = bodyData.rects.get(1);
		DataRect rect3 = bodyData.rects.get(2);
		DataRect rect4 = bodyData.rects.get(3);

		IEntity layer4 = this.scene.getChild(4);
		this.soundTxt.setText(enableSnd ? this.getString(R.string.soundOn) : this.getString(R.string.soundOff));

		this.resetTxt.setVisible(true);
		this.resetTxt.setPosition(rect4.centerX() - this.resetTxt.getWidth() / 2,
				rect4.centerY() - this.resetTxt.getHeight() / 2);

		this.nextLvTxt.setVisible(false);
		this.nextLvTxt.setPosition(rect4.centerX() - nextLvTxt.getWidth() / 2,
				rect4.centerY() - this.nextLvTxt.getHeight() / 2);

		this.levelTxt.setText(this.getString(R.string.level) + (level + 1));
		this.levelTxt.setPosition(rect1.centerX() - this.nextLvTxt.getWidth() / 2,
				rect1.centerY() - this.nextLvTxt.getHeight() / 2);

		this.shootTxt.setText(this.getString(R.string.hits) + 0);
		this.shootTxt.setPosition(rect2.centerX() - this.nextLvTxt.getWidth() / 2,
				rect2.centerY() - this.nextLvTxt.getHeight() / 2);

		// Total shown at start is the sum of cleared bests before this level, getTotalScore(0,
		// level); logicGameMain then adds shots as they are fired.
		this.totalShootTxt.setText(this.getString(R.string.totalHits) + getTotalScore(0, level));
		this.totalShootTxt.setPosition(rect3.centerX() - this.nextLvTxt.getWidth() / 2,
				rect3.centerY() - this.nextLvTxt.getHeight() / 2);

		layer4.attachChild(this.soundTxt);
		layer4.attachChild(this.resetTxt);
		layer4.attachChild(this.nextLvTxt);
		layer4.attachChild(this.levelTxt);
		layer4.attachChild(this.shootTxt);
		layer4.attachChild(this.totalShootTxt);

		this.loadLevel(level);

		System.gc();
	}

	/**
	 * targets and trans are emptied before buildWorld because the tracer refills them while the
	 * new world is built. The cannon pivot comes from the level's fifth rect (centre X, bottom)
	 * when present, otherwise the defaults 50 and 35.
	 */
	private void loadLevel(int level) {
		this.level = level;
		this.targets.clear();
		this.trans.clear();
		this.tempTrans = null;

		BodyData bodyData = this.levelDM.getBodys().getBodyData(level);
		
		if (bodyData.rects.size()<5){
			this.cannonLocX = 50;
			this.cannonLocY = 35;
		}
		else{
			this.cannonLocX = bodyData.rects.get(4).centerX();
			this.cannonLocY = bodyData.rects.get(4).bottom();
		}

		// The old world's connectors are cleared and the world disposed before the new one
		// replaces it.
		if (this.mPhysicsWorld != null) {
			this.mPhysicsWorld.clearPhysicsConnectors();
			this.mPhysicsWorld.dispose();
			this.mPhysicsWorld = null;
		}
		this.mPhysicsWorld = worldBuilder.buildWorld(bodyData, worldLayer, 60, false);
		this.mPhysicsWorld.setWarmStarting(true);
		
		this.mPhysicsWorld.setContactListener(new ContactListener() {
			// Runs inside the physics step, where Box2D forbids changing bodies or joints, so only
			// the two bodies are captured and the checks run later on the update thread, in order
			// teleport, bomb, goal; contacts outside GAME_MAIN are ignored.
			public void beginContact(Contact contact) {
				if (state == GAME_MAIN) {
					final Body body1 = contact.getFixtureA().getBody();
					final Body body2 = contact.getFixtureB().getBody();
					runOnUpdateThread(new Runnable() {

						public void run() {
							checkTrans(body1, body2);
							checkBomb(body1, body2);
							checkLevelFinish(body1, body2);	
						}

					});
				}
			}

			public void endContact(Contact contact) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			public void preSolve(Contact contact, Manifold oldManifold) {
			}
		});

		// Registering the world as an update handler is what steps it each frame; clearScene
		// removes it again.
		this.scene.registerUpdateHandler(this.mPhysicsWorld);
	}

	/**
	 * Scans every pair and keeps the last one whose entry body is one of the two contact bodies;
	 * the other body must belong to a ragdoll slot. If any part of that ragdoll has lost all
	 * joints, the teleport is skipped; otherwise every part is moved to the exit sprite's position
	 * scaled by M2P, angle 0, with the pair's velocity and no spin.
	 */
	private void checkTrans(Body body1, Body body2) {
		People body = null;
		Vector2 position = null;
		Vector2 vector = null;

		for (int k = 0; k < this.trans.size(); k++) {
			Trans tempTrans = this.trans.get(k);
			if (tempTrans.inBody.equals(body1)) {
				body = getPeople(body2);
				position = new Vector2(tempTrans.outSprite.getX(),tempTrans.outSprite.getY());
				vector = new Vector2(tempTrans.speedX,tempTrans.speedY);
			} else if (tempTrans.inBody.equals(body2)) {
				body = getPeople(body1);
				position = new Vector2(tempTrans.outSprite.getX(),tempTrans.outSprite.getY());
				vector = new Vector2(tempTrans.speedX,tempTrans.speedY);
			}
		}

		if (body != null) {
			for (int i = 0; i < body.body.size(); i++) {
				Body part = body.body.get(i);
				if (part.getJointList().size() == 0) {
					return;
				}
			}
			for (int i = 0; i < body.body.size(); i++) {
				Body part = body.body.get(i);
				part.setLinearVelocity(vector);
				part.setAngularVelocity(0);
				part.setTransform(position.cpy().mul(Tool.M2P), 0);
			}

		}
	}

	/**
	 * Linear scan of all slots; returns null for non-ragdoll bodies such as walls and targets, or
	 * when the body's slot is empty.
	 */
	private People getPeople(Body body) {
		for (int k = 0; k < bodies.length; k++) {
			for (int i = 0; bodies[k] != null && i < bodies[k].body.size(); i++) {
				if (bodies[k].body.get(i).equals(body)) {
					return bodies[k];
				}
			}
		}
		return null;
	}

	/**
	 * Picks the first bomb that is one of the two bodies while either body moves faster than its
	 * threshold; with threshold 5, a ragdoll hitting at speed 6 sets it off, a contact at speed 3
	 * does not. The blast plays in the next explo2 slot, pushes nearby bodies, then the bomb's
	 * shape and body are removed.
	 */
	private void checkBomb(Body body1, Body body2) {
		Bomb tempBomb = null;

		for (int i = 0; i < this.bombs.size(); i++) {
			Bomb bomb=this.bombs.get(i);
			Body bombBody = this.bombs.get(i).body;
			if (body1.equals(bombBody)
					&& (body1.getLinearVelocity().len() > bomb.threshold
							|| body2.getLinearVelocity().len() > bomb.threshold)) {
				tempBomb = this.bombs.get(i);
				break;
			} else if (body2.equals(bombBody)
					&& (body1.getLinearVelocity().len() > bomb.threshold
							|| body2.getLinearVelocity().len() > bomb.threshold)) {
				tempBomb = this.bombs.get(i);
				break;
			}
		}

		if (tempBomb != null) {
			final Vector2 center = tempBomb.body.getWorldCenter();
			
			// Advanced before use, so starting from 0 the first blast uses slot (0 + 1) % 5 = 1.
			this.explodeIndex = (explodeIndex + 1) % this.explo2.length;
			// World centre times P2M gives scene pixels for the animation.
			this.explo2[this.explodeIndex].setPosition(center.x * Tool.P2M, center.y
					* Tool.P2M);
			this.explo2[this.explodeIndex].setAction(0, 1);

			this.explode(center, tempBomb.radius, tempBomb.power);
			this.removeShapeInstantly((Shape)tempBomb.body.getUserData());
			this.bombs.remove(tempBomb);
		}
	}

	/**
	 * Queries the square of side 2 * radius around the centre, then keeps only bodies whose centre
	 * lies within radius. Velocity is set, not added, to power * M2P divided by each axis offset,
	 * so nearer bodies fly faster: power 10, offsets 2 and -0.5 give (5, -20) times M2P. A zero
	 * offset yields Infinity or NaN and that body is skipped, which includes the bomb's own body.
	 * Every hit body loses all its joints; returning true keeps the query going.
	 */
	private void explode(final Vector2 center, final float radius, final float power) {
		this.inLvExplodeTime++;

		if (RagdollCannon.enableSnd) {
			this.mShootSound.play();
		}
		final QueryCallback callback=new QueryCallback() {
			public boolean reportFixture(Fixture fixture) {
				Body body = fixture.getBody();
				Vector2 bodyCenter = body.getWorldCenter();
				float bodyDst = bodyCenter.dst(center.x, center.y);
				if (bodyDst < radius) {
					float accex = power * Tool.M2P / (bodyCenter.x - center.x);
					float accey = power * Tool.M2P / (bodyCenter.y - center.y);
					if (Float.isInfinite(accex) || Float.isNaN(accex)
							|| Float.isInfinite(accey) || Float.isNaN(accey)) {
						return true;
					}
					Vector2 speed = new Vector2(accex, accey);
					body.setLinearVelocity(speed);
					destroyJoint(body);
				}
				return true;
			}
		};
		this.mPhysicsWorld.QueryAABB(callback, center.x - radius, center.y
				- radius, center.x + radius, center.y + radius);
	}

	/**
	 * Keeps removing the body's first joint until getJointList reports none; for each, the
	 * partner's joint that lists this body is also destroyed.
	 */
	private void destroyJoint(Body body){
		while (body.getJointList().size() > 0) {
			Body bodyA = body.getJointList().get(0).other;
			this.mPhysicsWorld.destroyJoint(body.getJointList().get(0).joint);
			for (int i = 0; i < bodyA.getJointList().size(); i++) {
				if (bodyA.getJointList().get(i).other.equals(body)) {
					this.mPhysicsWorld.destroyJoint(bodyA.getJointList().get(i).joint);
					break;
				}
			}
		}
	}
	
	/**
	 * True when the body is one of the current level's target bodies.
	 */
	public boolean collideTarget(Body body) {
		boolean bodyCollideWithTarget = false;
		for (int i = 0; i < this.targets.size(); i++) {
			if (body.equals(this.targets.get(i))) {
				bodyCollideWithTarget = true;
				break;
			}
		}
		return bodyCollideWithTarget;
	}

	/**
	 * A goal needs one body to be a target and the other a ragdoll part that still has a joint, so
	 * a detached limb does not count. A lower shot count replaces the best and refreshes this and
	 * every later cleared label, since their totals include it: bests [4, 6], replaying level 0 in
	 * 2 shots, gives "2/2" and "6/8".
	 */
	private void checkLevelFinish(Body body1, Body body2) {
		Body body_peo = null;

		if (collideTarget(body1)) {
			body_peo = body2;
		} else if (collideTarget(body2)) {
			body_peo = body1;
		}

		if (body_peo != null) {
			if (body_peo.getJointList().size() > 0) {
				for (int k = 0; k < bodies.length; k++) {
					for (int i = 0; bodies[k] != null && i < bodies[k].body.size(); i++) {
						if (bodies[k].body.get(i).equals(body_peo)) {
							if (this.bestShoot[this.level] == -1 
									|| this.bestShoot[this.level] > this.shootTime) {
								this.bestShoot[this.level] = this.shootTime;
								this.shootTimeTxt[this.level].setText(this.shootTime
										+ "/" + getTotalScore(0, this.level + 1));

								for (int j = this.level + 1; j < this.bestShoot.length; j++) {
									if (this.bestShoot[j] != -1) {
										this.shootTimeTxt[j].setText(this.bestShoot[j]
												+ "/" + getTotalScore(0, j + 1));
									}
								}
							}
							// While a next level exists, the first goal contact flashes the
							// rectangle (0.3 s in, 0.3 s out), swaps the next level's empty star
							// for a star on page newLv / 30 (level 30 is on page 1), adds to
							// totalShoot, saves and shows the next button; at the last level it
							// goes to victory.
							final int newLv=level + 1;
							if (this.maxLevel > newLv) {
								if (this.levelFinished == false) {
									levelFinished = true;
									this.runOnUpdateThread(new Runnable() {
										public void run() {
											rect.setVisible(true);
											rect.setAlpha(0f);
											SequenceEntityModifier modi = new SequenceEntityModifier(
													new AlphaModifier(0.3f, 0, 1),
													new AlphaModifier(0.3f, 1, 0));
											rect.clearEntityModifiers();
											rect.registerEntityModifier(modi);

											IEntity layer = levelScene[newLv / 30].getLastChild();
											layer.detachChild(levelSpr[newLv]);
											layer.attachChild(levelSpr2[newLv]);
											
											totalShoot=totalShoot+bestShoot[level];
											saveGame();

											if (level == 29) {
												getTotalScore(0, 30);
											} else if (level == 59) {
												getTotalScore(30, 60);
											} else if (level == 89) {
												getTotalScore(60, 90);
												getTotalScore(0, 90);
											} 
										
											
											nextLvTxt.setVisible(true);
											resetTxt.setVisible(false);
										}
									});
								}
							} else {
								loadSceneVic();
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Sums cleared bests over the half-open range [from, to), skipping -1; from >= to gives 0.
	 * With bests [3, -1, 2], getTotalScore(0, 3) is 5.
	 */
	private int getTotalScore(int from, int to) {
		int total = 0;
		for (int i = from; i < to; i++) {
			if (this.bestShoot[i] != -1) {
				total += this.bestShoot[i];
			}
		}
		return total;
	}

	/**
	 * Dispatches on state; always returns true, so every touch counts as handled even in states
	 * with no handler.
	 */
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		switch (this.state) {
		case GAME_COVER:
			logicGameCover(pSceneTouchEvent);
			break;
		case GAME_SELECTLV:
			logicGameSelectLv(pSceneTouchEvent);
			break;
		case GAME_MAIN:
			logicGameMain(pSceneTouchEvent);
			break;
		case GAME_VIC:
			logicGameVic(pSceneTouchEvent);
			break;
		case GAME_INTRO:
			logicGameIntro(pSceneTouchEvent);
			break;
		}
		return true;

	}

	/**
	 * A lift anywhere on the victory screen returns to the cover.
	 */
	private void logicGameVic(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			loadSceneCover();
		}

	}

	/**
	 * Acts on lift. The button checks and the grid check both run for each touch; the grid maps
	 * posX 0-600 and posY 0-300 into 60x100 cells. A touch at (245, 290) on page 0 gives posX 145
	 * (column 2) and posY 210 (row 2), level 22.
	 */
	private void logicGameSelectLv(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (this.lvCa[0].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (RagdollCannon.enableSnd)
					this.mBtnSound.play();

				this.loadSceneCover();
			} else if (this.lvCa[1].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (page > 0) {
					if (RagdollCannon.enableSnd)
						this.mBtnSound.play();

					page--;
					loadSceneLvSelect(page);
				}
			} else if (this.lvCa[2].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (page < pageSum - 1) {
					if (RagdollCannon.enableSnd)
						this.mBtnSound.play();
					page++;
					loadSceneLvSelect(page);
				}
			}
			float posX = pSceneTouchEvent.getX() - 100;
			float posY = pSceneTouchEvent.getY() - 80;
			if (posX > 0 && posY > 0 && posX < 600 && posY < 300) {
				final int level = page * 30 + (int) posX / 60 + (int) posY / 100
						* 10;
				// && binds tighter than ||, so level 0 is always open and any other level needs
				// the previous one cleared and an index below maxLevel.
				if (level == 0 || this.bestShoot[level - 1] != -1 && level < this.maxLevel) {
					if (RagdollCannon.enableSnd)
						this.mBtnSound.play();
					this.runOnUpdateThread(new Runnable() {
						public void run() {
							loadSceneGame(level);
						}
					});

				}
			}
		}
	}

	/**
	 * Only the back area, introCa[2], leaves the instructions.
	 */
	private void logicGameIntro(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (this.introCa[2].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (RagdollCannon.enableSnd) {
					this.mBtnSound.play();
				}
				loadSceneCover();
			}
		}

	}

	/**
	 * Acts on lift. The lite area is tested first, then the sound toggle at mainCa[0] (the same
	 * spot as in a level), then the menu entries; the catch blocks show a toast when starting the
	 * activity throws, for example when nothing handles the address.
	 */
	private void logicGameCover(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (liteVersion && pSceneTouchEvent.getX()<200 && pSceneTouchEvent.getY()<200){
				try {
					Uri uri = Uri.parse(Vendor.ragdollpro);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (Exception e) {
					Toast.makeText(this, "Need Android Market.", Toast.LENGTH_SHORT).show();
				}
				
			} else if (this.mainCa[0].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				RagdollCannon.enableSnd = !RagdollCannon.enableSnd;
				soundTxt.setText(RagdollCannon.enableSnd ? this.getString(R.string.soundOn) : this.getString(R.string.soundOff));
				setSoundState(RagdollCannon.enableSnd);
			} else if (this.menuCa[0].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (RagdollCannon.enableSnd)
					this.mBtnSound.play();
				loadSceneLvSelect(page);
			} else if (this.menuCa[1].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (RagdollCannon.enableSnd)
					this.mBtnSound.play();

				loadSceneIntro();

			} else if (this.menuCa[2].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (RagdollCannon.enableSnd)
					this.mBtnSound.play();
				// The leaderboard entry only shows a toast here.
				Toast.makeText(this, "Can't connect to server.", Toast.LENGTH_SHORT).show();
			} else if (androidMarket && this.menuCa[3].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if (RagdollCannon.enableSnd)
					this.mBtnSound.play();
				try {
					Uri uri = Uri.parse(Vendor.vendor);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (Exception e) {
					Toast.makeText(this, "Need Android Market.", Toast.LENGTH_SHORT).show();
				}

			}

		}
	}

	/**
	 * Only the music follows this; each sound effect checks enableSnd itself before playing.
	 */
	private void setSoundState(boolean enable){
		if (enable) {
			this.mMusic.play();
		} else {
			this.mMusic.pause();
		}
	}
	/**
	 * Leaves the cover in place and overlays the instructions on layer 1; leaving goes through
	 * loadSceneCover, whose clearScene removes both.
	 */
	private void loadSceneIntro() {
		this.state = GAME_INTRO;
		this.scene.getChild(1).attachChild(this.introScene);		
	}

	private void preLoadSceneIntro() {
		IEntity layer0 = this.introScene.getChild(0);
		layer0.attachChild(this.coverScene);

		this.scene_intro.setPosition(HALF_WORLD_WIDTH, HALF_WORLD_HEIGHT);
		this.scene_intro.setAction(2, -1);
		layer0.attachChild(this.scene_intro);

		Text titleTxt = new Text(0, 0, this.bigFont,
				this.getString(R.string.txt_instructionTitle));
		
		titleTxt.setPosition(introCa[0].centerX() - titleTxt.getWidth() * 0.5f,
				introCa[0].centerY() - titleTxt.getHeight() * 0.5f);
		layer0.attachChild(titleTxt);

		String[] inst = new String[10];
		inst[0] = this.getString(R.string.txt_inst01);
		inst[1] = this.getString(R.string.txt_inst02);
		inst[2] = this.getString(R.string.txt_inst03);
		inst[3] = this.getString(R.string.txt_inst04);
		inst[4] = this.getString(R.string.txt_inst05);
		inst[5] = this.getString(R.string.txt_inst06);
		inst[6] = this.getString(R.string.txt_inst07);
		inst[7] = this.getString(R.string.txt_inst08);
		inst[8] = this.getString(R.string.txt_inst09);
		inst[9] = "------------";

		for (int i = 0; i < inst.length; i++) {
			Text text = new Text(0,	0, this.smallFont, inst[i]);
			text.setPosition(introCa[1].centerX() - text.getWidth() * 0.5f,
					introCa[1].y + 24 * i - text.getHeight() * 0.5f);
			layer0.attachChild(text);
		}

	}

	/**
	 * Creates the shared HUD texts once; the last ChangeableText argument caps the characters
	 * later setText calls can show (10, 12 and 18). level is still 0 here, so getTotalScore(0, -1)
	 * returns 0. nextLvTxt blinks with a 1 s loop and shares its area with resetTxt; loadSceneGame
	 * toggles which one is visible.
	 */
	private void preLoadGameMainTxt() {
		this.soundTxt = new ChangeableText(mainCa[0].x, mainCa[0].y,
				this.smallFont, enableSnd ? this.getString(R.string.soundOn) : this.getString(R.string.soundOff), 10);
		this.resetTxt = new Text(mainCa[1].x, mainCa[1].y, this.smallFont, this.getString(R.string.resetLv));
		this.nextLvTxt = new Text(mainCa[1].x, mainCa[1].y, this.smallFont, this.getString(R.string.menu_nextLv));
		nextLvTxt.setPosition(mainCa[1].right() - nextLvTxt.getWidth() - 10, mainCa[1].y);
		
		nextLvTxt.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.5f, 1, 0), new AlphaModifier(0.5f, 0, 1))));
		
		this.levelTxt = new ChangeableText(mainCa[2].x, mainCa[2].y, this.smallFont, this.getString(R.string.level) + "0", 10);
		

		this.shootTxt = new ChangeableText(mainCa[3].x, mainCa[3].y, this.smallFont, this.getString(R.string.hits) + "0", 12);
		this.totalShootTxt = new ChangeableText(mainCa[3].x, mainCa[3].y + shootTxt.getHeight(),this.smallFont, this.getString(R.string.totalHits) + getTotalScore(0, level - 1), 18);
	}

	/**
	 * Acts on press, unlike the menus; taps are ignored until the transition animation ends. A tap
	 * in the level's fourth rect restarts the level, or starts the next one once levelFinished is
	 * set; any other tap fires, at most once every 200 ms.
	 */
	private void logicGameMain(TouchEvent pSceneTouchEvent) {
		if (mPhysicsWorld != null) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if (this.mainCa[0].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					RagdollCannon.enableSnd = !RagdollCannon.enableSnd;
					soundTxt.setText(RagdollCannon.enableSnd ? this.getString(R.string.soundOn) : this.getString(R.string.soundOff));
					setSoundState(RagdollCannon.enableSnd);
				} else {
					if (this.scene_next.isEnd() && this.levelDM.getBodys().getBodyData(this.level).rects.get(3).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
						this.scene_next.setAction(1, 1);
						
						this.runOnUpdateThread(new Runnable() {
							public void run() {
								if (levelFinished) {
									levelFinished = false;
									int newLv = level + 1;
									loadSceneGame(newLv);
								} else {
									loadSceneGame(level);
								}
							}

						});

					} else if (this.scene_next.isEnd()
							&& System.currentTimeMillis() - this.lastHitTime > 200) {
						
						this.aim.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
						if (enableSnd)
							this.mShootSound.play();
						
						// Angle is measured from straight up: cannon at (50, 445) and tap at (350,
						// 145) give x = 300, y = 300, alp = 45 degrees and a barrel rotation of
						// -45. The muzzle is 50 * 0.7071, about 35.36 px, along each axis, at
						// (85.36, 409.64).
						float x=pSceneTouchEvent.getX()-cannonLocX;
						float y=WORLD_HEIGHT-cannonLocY- pSceneTouchEvent.getY();
						double alp=Math.atan2(x, y);
						
						cannon2.setRotation((float)Math.toDegrees(alp)-90);

						double xx = Math.sin(alp) * cannonLen;
						double yy = Math.cos(alp) * cannonLen;
						
						// Speed factor is tap distance / 200, about 2.12 in that example, so the
						// velocity is (75, -75); y is negated because scene y grows downward.
						double speed=Math.sqrt(x * x + y * y) / this.speedPc;
							
						float exploX = cannonLocX + (float) xx;
						float exploY = WORLD_HEIGHT-cannonLocY - (float) yy;

						this.explo.setPosition(exploX, exploY);
						this.explo.setAction(0, 1);
						
						Vector2 vspeed=new Vector2((float)(xx*speed),(float)(-yy*speed));

						// Spawn offsets are relative to the world centre: (85.36 - 400, 409.64 -
						// 240) = (-314.64, 169.64).
						this.addPeople(exploX - HALF_WORLD_WIDTH,
								exploY - HALF_WORLD_HEIGHT, vspeed);

						this.shootTime++;
						this.shootTxt.setText(this.getString(R.string.hits) + this.shootTime);
						this.totalShootTxt.setText(this.getString(R.string.totalHits) + 
								(getTotalScore(0, this.level) + this.shootTime));

						lastHitTime = System.currentTimeMillis();
					}
				}				
			}
		}
	}

	/**
	 * Runs on the update thread. A used slot has all parts stopped and moved to the spawn point
	 * plus each part's template offset (part i pairs with shape i, so both lists must be in the
	 * same order); if any part had lost all joints, the remaining joints are removed and the full
	 * set rebuilt. An empty slot gets a new ragdoll. Only part 0 receives the launch velocity,
	 * then the slot index wraps modulo 3.
	 */
	private void addPeople(final float offx, final float offy, final Vector2 speed) {
		this.runOnUpdateThread(new Runnable() {

			public void run() {
				if (bodies[peopleIndex] != null) {
					boolean broke = false;
					int i=0;
					for (i = 0; i < bodies[peopleIndex].body.size(); i++) {
						Body part = bodies[peopleIndex].body.get(i);
						if (!broke && part.getJointList().size() == 0) {
							broke = true;
						}
						part.setLinearVelocity(new Vector2());
						part.setAngularVelocity(0);
						float xx = bodyData.shapes.get(i).x;
						float yy = bodyData.shapes.get(i).y;
						part.setTransform(new Vector2(offx + xx, offy + yy).mul(Tool.M2P), 0);

					}
					if (broke) {
						for (i = 0; i < bodies[peopleIndex].body.size(); i++) {
							Body part = bodies[peopleIndex].body.get(i);
							destroyJoint(part);
						}
						worldBuilder.addJoint(mPhysicsWorld,bodyData,
								bodies[peopleIndex].body);
					}
				} else {
					bodies[peopleIndex] = new People(worldBuilder.addToWorld(
							mPhysicsWorld, bodyData, worldLayer, offx, offy));
				}
				Body part = bodies[peopleIndex].body.get(0);
				part.setLinearVelocity(speed);
				peopleIndex = (peopleIndex + 1) % peopleSum;

			}

		});

	}

	/**
	 * Must run on the update thread, as checkBomb does; unregisters the shape's connector,
	 * destroys its body, drops its touch area, detaches it from worldLayer and frees a sprite's
	 * vertex buffer. checkBomb passes the body's user data, so bomb bodies must carry their Shape
	 * there.
	 */
	private void removeShapeInstantly(final Shape shape) {
		final DScene scene = (DScene) this.mEngine.getScene();

		PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
		this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		scene.unregisterTouchArea(shape);
		scene.getChild(worldLayer).detachChild(shape);
		if (shape instanceof Sprite) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite) shape).getVertexBuffer());
		}
	}

	/**
	 * Same removal as removeShapeInstantly, but queued on the update thread, so it can be called
	 * from other threads.
	 */
	private void removeShape(final Shape shape) {
		this.runOnUpdateThread(new Runnable() {
			public void run() {
				DScene scene = (DScene) mEngine.getScene();

				PhysicsConnector facePhysicsConnector = mPhysicsWorld
						.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
				mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				scene.unregisterTouchArea(shape);
				scene.getChild(worldLayer).detachChild(shape);
				if (shape instanceof Sprite) {
					BufferObjectManager.getActiveInstance().unloadBufferObject(((Sprite) shape).getVertexBuffer());
				}
			}

		});

	}
	
	/**
	 * Matches by reference on the connector's body; returns null when no connector holds it.
	 */
	private Shape findShapeByBody(Body body) {
		ArrayList<PhysicsConnector> pcv = this.mPhysicsWorld
				.getPhysicsConnectorManager();
		for (int j = 0; j < pcv.size(); j++) {
			PhysicsConnector pc = pcv.get(j);
			if (pc.getBody() == body) {
				Shape shape = (Shape) pc.getShape();
				return shape;
			}
		}
		return null;
	}

	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		
	}
	
	public void onLoadComplete() {
	}

	/**
	 * Saves progress first, then pauses the music and releases players through Player.clearAll
	 * before the activity is torn down.
	 */
	protected void onDestroy() {
		this.saveGame();
		if (this.mMusic != null)
			this.mMusic.pause();
		Player.clearAll();
		super.onDestroy();
	}


	/**
	 * Resumes the paused music only when sound is enabled.
	 */
	protected void onResume() {
		super.onResume();
		if (RagdollCannon.enableSnd && this.mMusic != null) {
			this.mMusic.play();
		}
	}

	/**
	 * The layout must contain every id this class looks up: ad, loading and the render surface id
	 * below.
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.ragdoll;
		}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.ragdoll_rendersurfaceview;
	}

}
