/*
 * Tests that DataManager saves world data and reads it back unchanged, and how it treats bad
 * indexes, joints to missing shapes and a wrong MIME header. fill gives public fields distinct
 * values and assertFields compares them as text, so a dropped or swapped field shows up. Each test
 * starts from a fresh dm built by empty().
 */
package com.brirolix.worldeditor.data;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.brirolix.worldeditor.data.joint.DJointDef;
import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.junit.Test;

/** World data, saved and read back. Its public helpers make PhysicsTest's data too. */
public class DataManagerTest {
	private final DataManager dm = empty();

	/**
	 * Writes the header, the shape count, that many 10-pixel shapes of type 0 each made in a
	 * throwaway manager, and a trailing zero, then reads it all back.
	 */
	static DataManager fromStream(String mime, int shapes) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			o.writeUTF(mime);
			o.writeInt(shapes);
			for (int i = 0; i < shapes; i++) shape(empty(), 0, 10).write(o);
			o.writeInt(0);
			return DataManager.createWorldData(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static DataManager empty() {
		return fromStream(DataManager.MIME, 0);
	}

	/** An Objects.png shape in dm, size pixels square: a box round its centre, or a round. */
	public static ShapeData shape(DataManager dm, int type, int size) {
		ShapeData s = dm.getShapes().addShapeData();
		// The id is the new shape's index in the manager's list.
		s.id = dm.getShapes().getShapeCounts() - 1;
		s.shapeType = (byte) type;
		s.textureName = "Objects.png";
		s.textureWidth = s.textureHeight = size;
		s.density = 1;
		float h = s.radius = size / 2f;
		// Only polygons get points, half the size out from the centre: size 40 gives corners at
		// plus or minus 20.
		if (type == ShapeData.POLYGON)
			s.shapePoints.addAll(List.of(new Vector2(-h, -h), new Vector2(h, -h), new Vector2(h, h), new Vector2(-h, h)));
		return s;
	}

	public static ShapeInBody put(BodyData body, ShapeData s, float x, float y, int physicsType) {
		ShapeInBody sib = new ShapeInBody(s, x, y);
		sib.physicsType = (byte) physicsType;
		body.shapes.add(sib);
		return sib;
	}

	private BodyData body(int shapes) {
		BodyData body = new BodyData(dm);
		dm.getBodys().addBodyData(body);
		for (int i = 0; i < shapes; i++) put(body, shape(dm, 0, 10), 0, 0, 0);
		return body;
	}

	private DataManager saveAndRead() throws Exception {
		File f = File.createTempFile("world", ".pwd");
		f.deleteOnExit();
		dm.save(f);
		DataManager back = empty();
		back.read(f);
		return back;
	}

	private static List<Field> fields(Object o) {
		// getFields includes inherited public fields, so a DataRect's Rectangle bounds are filled
		// and compared too.
		return Arrays.stream(o.getClass().getFields()).filter(f -> !Modifier.isStatic(f.getModifiers())).toList();
	}

	/** Gives o's fields, but bytes and those named, distinct values (booleans by turns). */
	private static void fill(Object o, int n, String except) throws Exception {
		for (Field f : fields(o)) {
			Class<?> t = f.getType();
			// n rises for every field, skipped or not, so with n at 10 the third field gets 13
			// even if the first two are named.
			n++;
			// Names match as whole words; fields of any other type, bytes among them, keep their
			// value.
			if (!(" " + except + " ").contains(" " + f.getName() + " "))
				f.set(o, t == float.class ? n + 0.5f : t == int.class ? n : t == boolean.class ? n % 2 == 0
						: t == String.class ? "s" + n : t == Vector2.class ? new Vector2(n, -n) : f.get(o));
		}
	}

	private static void assertFields(Object want, Object got) throws Exception {
		for (Field f : fields(want))
			if (f.getType().isPrimitive() || f.getType() == String.class || f.getType() == Vector2.class)
				assertEquals(f.getName(), "" + f.get(want), "" + f.get(got));
	}

	@Test
	public void roundTripsShapesBodiesRects() throws Exception {
		var body = body(0);
		// Each object starts from its own number (0, 10, 30, 50, 70, 90), so a value read into the
		// wrong object shows.
		fill(body, 0, "id");
		ShapeData box = shape(dm, ShapeData.POLYGON, 40), ball = shape(dm, ShapeData.ROUND, 30);
		fill(box, 10, "id");
		fill(ball, 30, "id");
		ball.textureType = ShapeData.TEXTURE_ANIM;
		// The FORWARD shape leaves radius, power, delay and threshold as built, and the BOMB shape
		// leaves toX, toY and time, so those stay at their defaults.
		fill(put(body, box, 0, 0, ShapeInBody.FORWARD), 50, "radius power delay threshold");
		fill(put(body, ball, 0, 0, ShapeInBody.BOMB), 70, "toX toY time");
		body.rects.add(new DataRect());
		fill(body.rects.get(0), 90, "");
		var back = saveAndRead();
		BodyData b = back.getBody(0);
		assertFields(body, b);
		for (int i = 0; i < 2; i++) {
			assertFields(dm.getShapes().getShapeData(i), back.getShapes().getShapeData(i));
			assertFields(body.shapes.get(i), b.shapes.get(i));
			// The body's read-back shape must be the same ShapeData object as the one in the
			// manager's list.
			assertSame(back.getShapes().getShapeData(i), b.shapes.get(i).shapeData);
		}
		// toString covers the polygon points that assertFields skips.
		assertEquals(box.toString(), back.getShapes().getShapeData(0).toString()); // points
		assertFields(body.rects.get(0), b.rects.get(0));
	}

	@Test
	public void roundTripsEveryJointType() throws Exception {
		var body = body(2);
		for (int type = 0; type < 10; type++) {
			var j = DJointDef.getJointDef(type);
			fill(j, type * 20, "type bodyAId");
			// Set after fill so both ids index the body's two shapes, which bodyA and bodyB must
			// resolve to.
			j.bodyAId = 0;
			j.bodyBId = 1;
			body.joints.add(j);
		}
		var back = saveAndRead().getBody(0);
		for (int type = 0; type < 10; type++) {
			DJointDef got = back.joints.get(type);
			assertEquals(type, got.type);
			assertFields(body.joints.get(type), got);
			assertSame(back.shapes.get(0), got.bodyA);
			assertSame(back.shapes.get(1), got.bodyB);
		}
	}

	@Test
	public void jointOfMissingBodyDropped() throws Exception {
		var body = body(2);
		// (0, 2) and (-1, 1) each name an index outside the two shapes; only (1, 0) is valid.
		for (int[] ids : new int[][] { { 0, 2 }, { -1, 1 }, { 1, 0 } }) {
			var j = DJointDef.getJointDef(DJointDef.WeldJoint);
			j.bodyAId = ids[0];
			j.bodyBId = ids[1];
			body.joints.add(j);
		}
		body.rects.add(new DataRect());
		var back = saveAndRead().getBody(0);
		assertEquals(1, back.joints.size());
		assertEquals(1, back.joints.get(0).bodyAId);
		// The rect after the joints still reads, so a dropped joint leaves the stream in step.
		assertEquals(1, back.rects.size());
	}

	@Test
	public void collectionsOutOfRange() {
		// An empty body takes index 0, so the test body is 1 and its shapes are 0 and 1.
		dm.getBodys().addBodyData();
		var body = body(2);
		for (int i : new int[] { -1, 2, 0 }) { // out of range, then the first
			assertEquals(i == 0, dm.getShapes().getShapeData(i) != null && dm.getBody(i) != null);
			dm.getShapes().deleteShapeData(i);
			dm.getBodys().deleteBodyData(i);
		}
		// Out-of-range deletes changed nothing; deleting 0 removed the first shape and the empty
		// body.
		assertEquals(List.of(body.shapes.get(1).shapeData), dm.getShapes().getData());
		assertEquals(List.of(body), dm.getBodys().getData());
	}

	@Test
	public void verticesScaledInMetres() {
		ShapeData s = new ShapeData();
		s.shapePoints.add(new Vector2(32, -64));
		// With scales 2 and 0.5 the pixel point (32, -64) comes back as (2, -1), while the stored
		// point keeps its pixels.
		assertEquals("[2.0:-1.0]", s.getVertices(2, 0.5f)[0].toString());
		assertEquals("[32.0:-64.0]", s.shapePoints.get(0).toString());
	}

	@Test
	public void saveFailureIsThrown() throws Exception {
		put(body(0), null, 0, 0, 0); // a shape that isn't there
		File f = File.createTempFile("world", ".pwd");
		f.deleteOnExit();
		assertThrows(NullPointerException.class, () -> dm.save(f));
	}

	@Test
	public void wrongMimeReadsNothing() {
		assertEquals(1, fromStream(DataManager.MIME, 1).getShapes().getShapeCounts());
		// A different header makes reading skip the shape that follows.
		assertEquals(0, fromStream("OtherWorld", 1).getShapes().getShapeCounts());
	}
}
