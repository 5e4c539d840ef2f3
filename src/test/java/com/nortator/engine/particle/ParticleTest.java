/*
 * Robolectric tests of particle definitions and the particle classes built from them. A
 * ParticleSystemDef is saved and read back, its type numbers are checked against the classes the
 * factories build, and a read-back def is run to see its particles move and turn. The rest drive
 * single initializers, modifiers and emitters on hand-made DParticles, timing them with onUpdate
 * so each particle's life lands inside or outside a modifier's span.
 */
package com.nortator.engine.particle;

import com.brirolix.editor.particleeditor.data.*;
import com.nortator.engine.TestGame;
import com.nortator.engine.particle.emitter.*;
import com.nortator.engine.particle.modifier.*;
import com.nortator.engine.util.Tool;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import org.anddev.andengine.entity.particle.emitter.*;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Particle definitions and particle behaviour. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
	private TestGame game;
	private TextureRegion aim;

	@Before
	public void setUp() {
		game = TestGame.start();
		aim = Tool.getTextureRegion("sprite/Aim.png");
	}

	private static ParticleSystemDef sample() throws Exception {
		ParticleSystemDef d = new ParticleSystemDef();
		d.pMinRate = 40; d.pMaxRate = 60; d.pMaxParticles = 7; d.imgName = "Explo.png";
		d.x = new int[] { 0, 32, 64 }; d.y = new int[] { 0, 8, 16 };
		d.width = new int[] { 32, 24, 16 }; d.height = new int[] { 32, 16, 8 };
		d.imgSource = new TextureRegion[3];
		d.emitter = new EmitterDef();
		Collections.addAll(d.initializers, new InitializerDef(), new InitializerDef());
		Collections.addAll(d.modifiers, new ModifierDef(), new ModifierDef());
		// Numbers every part field 1, 2, 3 and so on, so each saved field has its own value.
		fields(d, 1);
		return d;
	}

	/** The def as text; with k > 0 first numbers each field of its parts k, k+1, ... */
	private static List<String> fields(ParticleSystemDef d, int k) throws Exception {
		// The counts and image name, then the four region arrays, lead the text; part fields
		// follow as name=value.
		List<String> out = new ArrayList<>(List.of(d.pMinRate + " " + d.pMaxRate + " " + d.pMaxParticles + d.imgName,
				Arrays.deepToString(new int[][] { d.x, d.y, d.width, d.height })));
		List<Object> parts = new ArrayList<>(d.initializers);
		parts.addAll(d.modifiers); parts.add(d.emitter);
		for (Object o : parts)
			for (Field f : o.getClass().getFields())
				if (!Modifier.isStatic(f.getModifiers()) && f.getType().isPrimitive()) {
					// setInt widens for float fields, so float and int fields alike get the next
					// number.
					if (k > 0) f.setInt(o, k++);
					out.add(f.getName() + "=" + f.get(o));
				}
		return out;
	}

	@Test
	public void saveAndReadFile_keepsEveryFieldAndCutsRegions() throws Exception {
		ParticleSystemDef d = sample();
		File file = new File(game.getFilesDir(), "fire.pst");
		d.save(file);
		ParticleSystemDef r = new ParticleSystemDef().read(file);
		// Comparing with k at 0 reads the text without renumbering either def.
		assertEquals(fields(d, 0), fields(r, 0));
		for (int i = 0; i < 3; i++) {
			TextureRegion t = r.imgSource[i];
			// Each region is cut at its saved x, y, width and height from one texture of 128 by 32
			// pixels.
			assertEquals(List.of(d.x[i], d.y[i], d.width[i], d.height[i], 128, 32), List.of(t.getTexturePositionX(),
					t.getTexturePositionY(), t.getWidth(), t.getHeight(), t.getTexture().getWidth(), t.getTexture().getHeight()));
		}
	}

	@Test
	public void readEmptyFile_givesNull() throws Exception {
		File file = new File(game.getFilesDir(), "empty.pst");
		new FileOutputStream(file).close();
		// Reading an empty file yields null rather than a def.
		assertNull(new ParticleSystemDef().read(file));
		assertThrows(NullPointerException.class, () -> new ParticleSystemDef().save(file)); // no regions yet
	}

	@Test
	public void factories_buildTheClassOfEveryTypeNumber() { // named by TYPE_NAME; rectangles are rotatable
		EmitterDef e = new EmitterDef();
		InitializerDef in = new InitializerDef();
		ModifierDef m = new ModifierDef();
		// toString of each def names its type and so the built class; emitter types 3 and 4 build
		// the Rotate variants.
		for (e.type = 0; e.type < 5; e.type++) assertEquals((e.type > 2 ? "Rotate" : "") + e, EmitterDef.getEmitter(e).getClass().getSimpleName());
		float[] o = new float[2];
		e.width = 100; e.rotate = (float) (Math.PI / 2); // a line along x, turned upright
		// Turned upright, the 100-wide line spans y only, so both rotate types give x offset 0 for
		// any random pick.
		for (e.type = 3; e.type < 5; e.type++) { EmitterDef.getEmitter(e).getPositionOffset(o); assertEquals(0, o[0], 1e-3); }
		for (in.type = 0; in.type < 10; in.type++) assertEquals(in.toString(), InitializerDef.getInitializer(in).getClass().getSimpleName());
		// A null first argument is enough to build each modifier type.
		for (m.type = 0; m.type < 9; m.type++) assertEquals(m.toString(), ModifierDef.getModifier(null, m).getClass().getSimpleName());
	}

	/** Written and read: a point at (100, 50), 600/s, 50 at most, velocity (10, 0), Z rotation 0..90 over 1 s. */
	private static ParticleSystemDef running() throws Exception {
		ParticleSystemDef d = sample();
		// 600 per second with room for 50, so the first update fills the system.
		d.pMinRate = d.pMaxRate = 600; d.pMaxParticles = 50;
		d.emitter.type = 2; d.emitter.x = 100; d.emitter.y = 50;
		d.initializers.setSize(1); d.modifiers.setSize(1);
		InitializerDef in = d.initializers.get(0);
		in.type = 5; in.value0 = in.value1 = 10; in.value2 = in.value3 = 0;
		ModifierDef m = d.modifiers.get(0);
		m.type = 8; m.value0 = 0; m.value1 = 90; m.value2 = 0; m.value3 = 1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Run through write and read so the test uses a read-back def.
		d.write(new DataOutputStream(out));
		return new ParticleSystemDef().read(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
	}

	@Test
	public void createParticleSystem_spawnsDParticlesThatItsInitializersAndModifiersChange() throws Exception {
		ParticleSystemDef d = running();
		DParticleSystem system = d.createParticleSystem(false);
		system.onUpdate(0.1f); // 60 due
		assertEquals(50, system.getChildCount());
		system.onUpdate(0.5f);
		system.onUpdate(0.1f);
		Set<TextureRegion> used = new HashSet<>();
		for (int i = 0; i < 50; i++) {
			DParticle p = (DParticle) system.getChild(i);
			TextureRegion t = p.getTextureRegion();
			used.add(t);
			// Spawned at the emitter point, centred by DParticleSystem, then moved at 10 px/s for
			// 0.6 s: x = 100 - width / 2 + 6.
			assertEquals(100 - t.getWidth() / 2f + 10 * 0.6f, p.getX(), 1e-3);
			assertEquals(50 - t.getHeight() / 2f, p.getY(), 1e-3);
			assertEquals(45, p.getRotationZ(), 1e-3); // set at life 0.5
		}
		// Fifty random picks used each of the three regions.
		assertEquals(new HashSet<>(List.of(d.imgSource)), used);
	}

	@Test
	public void createParticleSystem_alphaModeDrawsAdditive() throws Exception {
		ParticleSystemDef d = running();
		for (boolean alpha : new boolean[] { true, false }) {
			List<String> gl = new ArrayList<>();
			d.createParticleSystem(alpha).onDraw(TestGame.recordingGL(gl), null);
			// Alpha mode draws with glBlendFunc(GL_SRC_ALPHA, GL_ONE), the additive blend; without
			// it that call is absent.
			assertEquals(gl.toString(), alpha, gl.contains("glBlendFunc[770, 1]"));
		}
	}

	private DParticle particle() {
		return new DParticle(0, 0, aim);
	}

	/** Asserts p goes (x, y) in a second. */
	private static void assertVelocity(DParticle p, float x, float y) {
		float x0 = p.getX(), y0 = p.getY();
		p.onUpdate(1);
		assertArrayEquals(new float[] { x, y }, new float[] { p.getX() - x0, p.getY() - y0 }, 1e-3f);
	}

	private static void live(DParticle p, float seconds, IParticleModifier mod) {
		// Ages the particle first, so the modifier sees the life after this step.
		p.onUpdate(seconds);
		mod.onUpdateParticle(p);
	}

	private static float[] rgb(DParticle p) {
		return new float[] { p.getRed(), p.getGreen(), p.getBlue() };
	}

	@Test
	public void circleInitializer_turnsVelocityByRSpeedEachParticle() {
		DCircleInitializer init = new DCircleInitializer(10, 90);
		// Each particle's velocity is turned a further 90 degrees at speed 10, starting along x.
		for (float[] v : new float[][] { { 10, 0 }, { 0, -10 }, { -10, 0 }, { 0, 10 } }) {
			DParticle p = particle();
			init.onInitializeParticle(p);
			assertVelocity(p, v[0], v[1]);
		}
	}

	@Test
	public void injectionInitializer_velocityWithinHeadingRangeAndSpeeds() {
		DInjectionInitializer init = new DInjectionInitializer(0.5f, 10, 15, 0.3f);
		for (int i = 0; i < 100; i++) {
			DParticle p = particle();
			init.onInitializeParticle(p);
			p.onUpdate(1);
			// From the origin after 1 s, position equals velocity; heading is atan2(x, y),
			// measured from the y axis, and must fall in 0.5 to 0.8, speed in 10 to 15.
			double speed = Math.hypot(p.getX(), p.getY()), heading = Math.atan2(p.getX(), p.getY());
			assertTrue(speed + " " + heading, speed > 9.999 && speed < 15.001 && heading > 0.499 && heading < 0.801);
		}
	}

	@Test
	public void randomColorInitializer_changesColourEveryParticleSum() {
		DRandomColorInitializer init = new DRandomColorInitializer(3);
		List<String> c = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			DParticle p = particle();
			init.onInitializeParticle(p);
			c.add(Arrays.toString(rgb(p)));
		}
		// With 3 per colour, particles 0 to 2 share one colour and 3 to 5 the next; 6 starts a
		// third.
		assertEquals(List.of(c.get(0), c.get(0), c.get(0), c.get(3), c.get(3), c.get(3)), c.subList(0, 6));
		assertNotEquals(c.get(2), c.get(3));
		assertNotEquals(c.get(5), c.get(6));
		assertNotEquals("[0.0, 0.0, 0.0]", c.get(0));
	}

	@Test
	public void colorChangeModifier_movesColourOnlyWithinItsSpan() {
		DColorChangeModifier mod = new DColorChangeModifier(0xFF4000, 0x00C0FF, 1, 3);
		DParticle p = particle();
		live(p, 0.5f, mod);
		// At life 0.5 the span starting at 1 has not begun, so the default white stays.
		assertArrayEquals(new float[] { 1, 1, 1 }, rgb(p), 0);
		// Life 1.5 is a quarter of the span 1 to 3: red 255 to 0 gives 191, green 64 to 192 gives
		// 96, blue 0 to 255 gives 63.
		float[] quarter = { 191 / 255f, 96 / 255f, 63 / 255f };
		live(p, 1, mod);
		assertArrayEquals(quarter, rgb(p), 1.01f / 255);
		live(p, 2, mod);
		// At life 3.5, past the span, the colour is left at the quarter value, not moved to the
		// end colour.
		assertArrayEquals(quarter, rgb(p), 1.01f / 255);
	}

	@Test
	public void particleAttractions_addReplaceDeleteAndAccelerateOnlyWhilePresent() {
		DParticle p = particle();
		p.addAttraction(1, 2, 0);
		p.addAttraction(1, 4, 0); // replaces
		p.addAttraction(2, 0, 6);
		// Acceleration (4, 6) for one second from rest moves (4, 6); velocity carries over, so
		// then (4, 0) gives (8, 6), and with no pull it stays (8, 6).
		assertVelocity(p, 4, 6);
		p.deleteAttraction(2);
		assertVelocity(p, 8, 6);
		p.deleteAttraction(1);
		assertVelocity(p, 8, 6);
	}

	@Test
	public void attractorModifier_pullsInsideRadiusDuringItsTimeOnly() {
		DAttractorModifier mod = new DAttractorModifier(100, 100, 50, 2, 0, 2); // pull 2 * distance / 50
		DParticle p = new DParticle(80, 100, aim);
		live(p, 0.5f, mod);
		// 20 pixels from the centre pulls 2 * 20 / 50 = 0.8 toward it, so from rest the particle
		// moves 0.8 in a second.
		assertVelocity(p, 0.8f, 0);
		p.setPosition(200, 100); // outside
		mod.onUpdateParticle(p);
		// Still 0.8, not 1.6: had the pull stayed it would add to the 0.8 already gained, so
		// leaving the radius removed it.
		assertVelocity(p, 0.8f, 0);
		p.setPosition(80, 100); // inside, but life 2.5 is past its time
		mod.onUpdateParticle(p);
		assertVelocity(p, 0.8f, 0);
	}

	@Test
	public void posChangeModifier_movesEmitterCentreRoundCircle() {
		PointParticleEmitter emitter = new PointParticleEmitter(0, 0);
		DPosChangeModifier mod = new DPosChangeModifier(emitter, 100, 200, 50, 0, 10);
		DParticle p = particle();
		// Gives the particle life 1, inside the modifier's span from 0 to 10.
		p.onUpdate(1);
		float[] c = new float[2];
		for (float[] want : new float[][] { { 150, 200 }, { 100, 150 } }) {
			for (int i = 0; i < 90; i++) mod.onUpdateParticle(p); // a degree each
			emitter.getPositionOffset(c);
			// The emitter centre goes round the circle of radius 50 about (100, 200): after 90
			// steps (150, 200), after 180 (100, 150).
			assertArrayEquals(want, c, 1e-3f);
		}
	}

	@Test
	public void rotationZModifier_setsZRotationOverItsSpan() {
		DRotationZModifier mod = new DRotationZModifier(0, 90, 1, 3);
		DParticle p = particle();
		p.setRotationZ(30);
		// Initialising resets the Z rotation to the start value, overwriting the 30.
		mod.onInitializeParticle(p);
		assertEquals(0, p.getRotationZ(), 0);
		live(p, 2, mod);
		// At life 2, halfway through the span 1 to 3, rotation is halfway from 0 to 90.
		assertEquals(45, p.getRotationZ(), 1e-3);
	}

	@Test
	public void rotateRectangleEmitters_placeInsideAndAtCornersOfRotatedRectangle() {
		RotateRectangleParticleEmitter area = new RotateRectangleParticleEmitter(100, 200, 40, 10);
		RotateRectangleOutlineParticleEmitter outline = new RotateRectangleOutlineParticleEmitter(100, 200, 40, 10);
		area.setRotateAngle((float) (Math.PI / 2)); // width now along y
		outline.setRotateAngle((float) (Math.PI / 2));
		float[] o = new float[2];
		float maxY = 0;
		for (int i = 0; i < 200; i++) {
			area.getPositionOffset(o);
			// A 40 by 10 rectangle about (100, 200) turned a quarter turn spans 5 each way in x
			// and 20 in y.
			assertTrue(Arrays.toString(o), Math.abs(o[0] - 100) <= 5.001f && Math.abs(o[1] - 200) <= 20.001f);
			maxY = Math.max(maxY, Math.abs(o[1] - 200));
			outline.getPositionOffset(o);
			// The outline emitter always lands on a corner of that turned rectangle.
			assertArrayEquals(new float[] { 5, 20 }, new float[] { Math.abs(o[0] - 100), Math.abs(o[1] - 200) }, 1e-3f);
		}
		// Some area picks pass 5 from the centre in y, so the width really lies along y now.
		assertTrue("spread " + maxY, maxY > 5);
	}
}
