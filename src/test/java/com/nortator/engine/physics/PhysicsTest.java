/*
 * Robolectric tests of PhysicsWorldBuilder, DPhysicsWorld and Buoyancy on shapes placed in one
 * BodyData. Each test adds 32-pixel shapes and joints, then buffWorld loads the shapes' images and
 * buildWorld builds bodies and sprites on a scene layer; the tracer records each built object in
 * order, so b(i) and traced.get(i) line up with body.shapes. Positions are compared in pixels at
 * 32 pixels per metre.
 */
package com.nortator.engine.physics;

import static com.brirolix.worldeditor.data.DataManagerTest.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.*;
import com.brirolix.worldeditor.data.*;
import com.brirolix.worldeditor.data.joint.DJointDef;
import com.nortator.engine.TestGame;
import com.nortator.engine.sprite.Player;
import java.util.*;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PhysicsWorldBuilder, DPhysicsWorld and Buoyancy. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {
	private TestGame game = TestGame.start();
	private Entity scene = game.getEngine().getScene();
	private PhysicsWorldBuilder builder = new PhysicsWorldBuilder(game.getEngine().getScene());
	private DataManager dm = empty();
	private BodyData body = new BodyData(dm);
	private List<Object[]> traced = new ArrayList<>(); // {body, sprite, shape} an object, null the end
	{
		// Set in the initialiser so every build in every test is traced.
		builder.setTracer(new ObjectTracer() {
			public void OnObjectAdded(Body b, Sprite s, ShapeInBody so) { traced.add(new Object[] { b, s, so }); }
			public void OnObjectAddFinished() { traced.add(null); }
		});
	}

	/** A 32-pixel box (0) or round (1) at (x, y). */
	private ShapeInBody add(int shapeType, float x, float y, int physicsType) {
		return put(body, shape(dm, shapeType, 32), x, y, physicsType);
	}

	private void joint(int type, int a, int b) {
		DJointDef j = DJointDef.getJointDef(type);
		j.bodyAId = a;
		j.bodyBId = b;
		body.joints.add(j);
	}

	private DPhysicsWorld build(int fps) {
		// Buffs first, then builds on layer 1 without walls, stepping at the given frame rate.
		builder.buffWorld(dm);
		return builder.buildWorld(body, 1, fps, false);
	}

	private Body b(int i) {
		return (Body) traced.get(i)[0];
	}

	private Entity sprite(int i) { // on layer 1
		return (Entity) scene.getChild(1).getChild(i);
	}

	private static String px(Body b) {
		// Metres times 32, rounded to two decimals: 3.3 m becomes 105.6 pixels.
		return Math.round(b.getPosition().x * 3200) / 100f + "," + Math.round(b.getPosition().y * 3200) / 100f;
	}

	private static Set<Body> bodiesIn(DPhysicsWorld w) {
		Set<Body> s = new HashSet<>();
		// The callback returns true so the query goes on; the box covers 99 metres each way.
		w.QueryAABB(f -> s.add(f.getBody()) || true, -99, -99, 99, 99);
		return s;
	}

	private static List<Body> joinedTo(Body b) {
		// Bodies at the other end of each joint of b.
		return b.getJointList().stream().map(e -> e.other).toList();
	}

	@Test
	public void buffWorldLoadsImageRegions() {
		ShapeData a = shape(dm, 0, 40), b = shape(dm, 1, 20);
		b.textureOffX = 760;
		b.textureHeight = 30;
		builder.buffWorld(dm);
		String sizes = "";
		for (ShapeData s : new ShapeData[] { a, b })
			sizes += s.buffedTextureRegion.getWidth() + "x" + s.buffedTextureRegion.getHeight() + "/"
					+ s.buffedTexture.getWidth() + "x" + s.buffedTexture.getHeight() + " ";
		// Each texture is the region's size rounded up to a power of two per side: 40 gives 64, 20
		// and 30 give 32.
		assertEquals("40x40/64x64 20x30/32x32 ", sizes);
		var tm = game.getEngine().getTextureManager();
		// buffWorld already loaded the texture, so loading again reports false.
		assertFalse(tm.loadTexture(b.buffedTexture));
		tm.updateTextures(); // decodes sprite/Objects.png regions or throws
	}

	@Test
	public void buffWorldLoadsSprOnceAsPlayer() {
		ShapeData a = shape(dm, 0, 40), b = shape(dm, 1, 40);
		a.textureName = b.textureName = "Explo.spr";
		var sums = Player.loadedActionFileSum;
		int i = Player.loadedActionFile.indexOf("sprite/Explo.bin"), before = i < 0 ? 0 : sums.get(i);
		builder.buffWorld(dm);
		// Two shapes naming the same .spr raise its load count by one, read from sprite/Explo.bin.
		assertEquals(before + 1, (int) sums.get(Player.loadedActionFile.indexOf("sprite/Explo.bin")));
		assertNull(a.buffedTexture);
	}

	@Test
	public void physicsTypesAndTracer() {
		for (int t = 0; t < 12; t++) { // boxes, then rounds
			// Shapes 0 to 5 are boxes and 6 to 11 rounds, each kind cycling through physics types
			// 0 to 5, 50 pixels apart.
			ShapeInBody s = add(t / 6, 100 + 50 * t, 100, t % 6);
			s.time = 1;
			s.rotateAngle = 30;
		}
		var w = build(60);
		String types = ""; // types; decorations' place@turn
		for (int t = 0; t < 12; t++) {
			Entity s = sprite(t);
			types += (b(t) == null ? s.getX() + "," + s.getY() + "@" + s.getRotation() : b(t).getType()) + " ";
			assertSame(s, traced.get(t)[1]);
			assertSame(body.shapes.get(t), traced.get(t)[2]);
		}
		// Type 3 builds no body, only a sprite: its 32-pixel sprite's corner sits 16 above and
		// left of the placed point, so x 250 gives 234,84, turned 30.
		String each = "DynamicBody StaticBody KinematicBody %s KinematicBody DynamicBody ";
		assertEquals(String.format(each + each, "234.0,84.0@30.0", "534.0,84.0@30.0"), types);
		assertEquals(13, traced.size());
		// Two of the four kinematic bodies are listed as moving.
		assertEquals(2, w.getMoveKinematicBodies().size());
		assertNull(traced.get(12));
	}

	@Test
	public void roundAndPolygonBodies() {
		ShapeInBody box = add(0, 100, 100, 0), anim = add(1, 300, 100, 0);
		box.zoomX = 2;
		box.zoomY = 3;
		box.rotateAngle = 90;
		add(1, 200, 100, 0);
		anim.shapeData.textureName = "Explo.spr";
		anim.shapeData.textureType = ShapeData.TEXTURE_ANIM;
		anim.shapeData.radius = 48;
		build(60);
		// 32 pixels is 1 metre, so the box scaled 2 by 3 has area 6 and density 1.
		assertEquals(6, b(0).getMass(), 1e-4); // a 1 m box scaled 2 by 3, density 1
		assertEquals(90, sprite(0).getRotation(), 1e-3); // the sprite turned at once
		assertEquals(Math.PI / 4, b(2).getMass(), 1e-4); // a round, 32 pixels
		// The radius of 48 pixels, 1.5 metres, sizes the Player's body, not its texture.
		assertEquals(Math.PI * 1.5 * 1.5, b(1).getMass(), 1e-3); // a Player sized by the radius, 48
	}

	@Test
	public void wallsOrNot() {
		body.worldWidth = 640;
		body.worldHeight = 320;
		var walls = new TreeSet<String>();
		for (Body b : bodiesIn(builder.buildWorld(body, 1, 60, true))) walls.add(b.getType() + " " + px(b));
		// Walls sit 5 pixels outside each edge of the 640 by 320 world, centred on each side.
		assertEquals("[StaticBody -5.0,160.0, StaticBody 320.0,-5.0, StaticBody 320.0,325.0, StaticBody 645.0,160.0]",
				walls.toString());
		// The four walls are the layer's only children.
		assertEquals(4, scene.getChild(1).getChildCount());
		// With walls off and no shapes, nothing is built and layer 2 stays empty.
		assertTrue(bodiesIn(builder.buildWorld(body, 2, 60, false)).isEmpty());
		assertEquals(0, scene.getChild(2).getChildCount());
	}

	@Test
	public void buildWorldFromFile() throws Exception {
		var level = DataManager.createWorldData("physics/Levels.pwd").getBody(0);
		builder.buildWorld("physics/Levels.pwd", 0, 1, 60, false);
		// One traced entry per shape plus the end mark, in file order.
		assertEquals(level.shapes.size() + 1, traced.size());
		for (int i = 0; i < level.shapes.size(); i++) {
			ShapeInBody s = level.shapes.get(i), got = (ShapeInBody) traced.get(i)[2];
			assertEquals(s.shapeData.name + s.x + s.y, got.shapeData.name + got.x + got.y);
		}
	}

	@Test
	public void buildWorldIntoExistingWorld() {
		add(0, 100, 100, 1);
		var w = build(60);
		body = new BodyData(dm);
		add(0, 300, 100, 0);
		builder.buffWorld(dm);
		// Building into an existing world returns that world, now holding the old static box and
		// the new one.
		assertSame(w, builder.buildWorld(w, body, 2));
		assertEquals(2, bodiesIn(w).size());
		assertEquals(1, scene.getChild(2).getChildCount());
	}

	@Test
	public void revoluteAndWeldJoints() {
		for (int i = 0; i < 3; i++) add(0, 100 + 40 * i, 100, 0);
		joint(DJointDef.RevoluteJoint, 0, 1);
		joint(DJointDef.WeldJoint, 1, 2);
		joint(DJointDef.DistanceJoint, 0, 2); // not made
		build(60);
		assertEquals(List.of(b(1)), joinedTo(b(0)));
		// Each end body lists only body 1, so the distance joint added nothing.
		assertEquals(List.of(b(1)), joinedTo(b(2)));
	}

	private Vector<Body> addToWorld(int jointType) {
		add(0, 100, 100, 0);
		add(0, 140, 100, 0);
		joint(jointType, 0, 1);
		builder.buffWorld(dm);
		// Builds an empty world, then adds the two-box body to layer 1 shifted by (200, 50)
		// pixels.
		return builder.addToWorld(builder.buildWorld(new BodyData(dm), 1, 60, false), body, 1, 200, 50);
	}

	@Test
	public void addToWorldAtOffsetJoined() {
		var bodies = addToWorld(DJointDef.RevoluteJoint);
		// The second box, placed at (140, 100), lands at (340, 150), and its sprite corner 16
		// pixels up and left.
		assertEquals("340.0,150.0", px(bodies.get(1)));
		assertEquals("324.0,134.0", sprite(1).getX() + "," + sprite(1).getY());
		assertEquals(List.of(bodies.get(1)), joinedTo(bodies.get(0)));
	}

	@Test
	public void addToWorldWelds() {
		var bodies = addToWorld(DJointDef.WeldJoint);
		assertEquals(List.of(bodies.get(1)), joinedTo(bodies.get(0)));
	}

	@Test
	public void fallsAndContactIsHeardOnLanding() {
		add(0, 100, 100, 0);
		add(0, 100, 200, 1);
		var w = build(60);
		Set<Body> touching = new HashSet<>();
		w.setContactListener(new ContactListener() {
			public void beginContact(Contact c) { Collections.addAll(touching, c.getFixtureA().getBody(), c.getFixtureB().getBody()); }
			public void endContact(Contact c) {}
			public void preSolve(Contact c, Manifold m) {}
			public void postSolve(Contact c, ContactImpulse i) {}
		});
		w.onUpdate(0.5f);
		// Free fall for 0.5 s: 9.8 * 0.25 / 2 is about 1.23 m, some 39 pixels, within 2.
		assertEquals(100 + 39, b(0).getPosition().y * 32, 2); // g t^2 / 2
		// The gap, 68 pixels at the start, is still open.
		assertTrue(touching.isEmpty());
		w.onUpdate(1);
		assertEquals(Set.of(b(0), b(1)), touching);
	}

	@Test
	public void fixedStepVersusVariableStep() {
		add(0, 100, 100, 2).shapeLinearVelocityX = 1; // kinematic, 1 m/s
		var w = build(10);
		w.onUpdate(0.25f); // and the 0.01 s buildWorld left: two 0.1 s steps
		// Two 0.1 s steps at 1 m/s move 0.2 m, 6.4 pixels; the rest of the time waits for the next
		// step.
		assertEquals("106.4,100.0", px(b(0)));
		w.setFixStep(false);
		w.onUpdate(0.25f);
		// Variable step moves the whole 0.25 s, 8 pixels; the sprite's corner is 16 pixels left of
		// the body.
		assertEquals("114.4,100.0", px(b(0)));
		assertEquals(98.4f, sprite(0).getX(), 1e-3);
	}

	@Test
	public void backAndForthTurnsAtEndsTillCleared() {
		ShapeInBody s = add(0, 100, 100, ShapeInBody.FORWARD);
		s.toX = 164; // 1 s each way
		s.toY = 100;
		s.time = 1;
		var w = build(60);
		String turns = "", way = ""; // each way, and where it was first seen, to 10 pixels
		for (int i = 0; i < 30; i++) {
			w.onUpdate(0.1f);
			String now = b(0).getLinearVelocity().x > 0 ? "+" : "-";
			// Records each change of direction with its position in tens of pixels: going + from
			// 110, turning back near 170 and again near 90.
			if (!now.equals(way)) turns += (way = now) + Math.round(b(0).getPosition().x * 3.2f);
		}
		assertEquals("+11-17+9", turns);
		w.clearPhysicsConnectors();
		assertTrue(w.getMoveKinematicBodies().isEmpty());
		// Clearing drops the moving kinematic list and every connector together.
		assertTrue(w.getPhysicsConnectorManager().isEmpty());
	}

	@Test
	public void buoyancyBelowWaterLevelOnly() {
		add(0, 100, 100, 0);
		add(0, 200, 300, 0);
		var w = build(60);
		var water = new Buoyancy();
		water.setWaterLevel(200 / 32f); // in metres; y grows downwards
		water.setBuoyancyBodies(new Vector<>(List.of(b(0), b(1))));
		// Buoyancy is applied before the world steps, so its force acts in this step.
		water.onUpdate(1 / 60f);
		w.onUpdate(1 / 60f);
		// The box above water falls freely, gaining g / 60 in one step.
		assertEquals(9.80665f / 60, b(0).getLinearVelocity().y, 1e-3);
		assertEquals(0, b(1).getLinearVelocity().y, 1e-3); // density 1: afloat
	}
}
