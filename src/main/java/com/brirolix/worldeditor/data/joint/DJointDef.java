/*
 * Holds the data common to every joint kind: four anchor points, two body ids, a collide flag and
 * a type code. It reads and writes them in a fixed binary order. Each subclass sets type in its
 * constructor and appends its own fields after calling super.read or super.write, so a record is
 * the base block followed by the subclass block. getJointDef turns a stored type code into the
 * matching subclass so that the right read runs.
 */
package com.brirolix.worldeditor.data.joint;

import com.badlogic.gdx.math.Vector2;
import com.brirolix.worldeditor.data.DataHandler;
import com.brirolix.worldeditor.data.ShapeInBody;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DJointDef extends DataHandler {
	/// The joint type is set automatically for concrete joint types.
	public int type;

	/// The first attached body.
	public ShapeInBody bodyA;
	public ShapeInBody bodyB;
	/**
	 * These are the ids of the attached bodies, and -1, set in the constructor, means none. Only
	 * the ids are serialized, not bodyA or bodyB.
	 */
	public int bodyAId, bodyBId;
	public Vector2 joint1, joint2, joint3, joint4;

	/// Set this flag to true if the attached bodies should collide.
	public boolean collideConnected;
	public static final int Unknown = 0, RevoluteJoint = 1, PrismaticJoint = 2, DistanceJoint = 3, PulleyJoint = 4,
			MouseJoint = 5, GearJoint = 6, LineJoint = 7, WeldJoint = 8, FrictionJoint = 9;
	
	/**
	 * Display names are indexed by the type constants, so TYPE_NAME[GearJoint] is entry 6.
	 */
	public static String[] TYPE_NAME={"未知(Unknown)","旋转关节(RevoluteJoint)","柱状关节(PrismaticJoint)"
			,"距离关节(DistanceJoint)","滑轮关节(PulleyJoint)","鼠标关节(MouseJoint)","齿轮关节(GearJoint)"
			,"线关节(LineJoint)","焊接关节(WeldJoint)","摩擦关节(FrictionJoint)"};
	public DJointDef() {
		joint1 = new Vector2();
		joint2 = new Vector2();
		joint3 = new Vector2();
		joint4 = new Vector2();
		bodyAId = -1;
		bodyBId = -1;
	}

	@Override
	public void read(DataInputStream din) throws IOException {
		joint1.x = din.readFloat();
		joint1.y = din.readFloat();
		joint2.x = din.readFloat();
		joint2.y = din.readFloat();
		joint3.x = din.readFloat();
		joint3.y = din.readFloat();
		joint4.x = din.readFloat();
		joint4.y = din.readFloat();
		this.bodyAId = din.readInt();
		this.bodyBId = din.readInt();
		this.collideConnected = din.readBoolean();
	}

	@Override
	public void write(DataOutputStream dou) throws Exception {
		// The type code is written first, but read does not consume it. A loader must take this
		// int, pass it to getJointDef, and then call read on the result.
		dou.writeInt(type);
		dou.writeFloat(joint1.x);
		dou.writeFloat(joint1.y);
		dou.writeFloat(joint2.x);
		dou.writeFloat(joint2.y);
		dou.writeFloat(joint3.x);
		dou.writeFloat(joint3.y);
		dou.writeFloat(joint4.x);
		dou.writeFloat(joint4.y);
		dou.writeInt(bodyAId);
		dou.writeInt(bodyBId);
		dou.writeBoolean(collideConnected);
	}
	public static DJointDef getJointDef( int type ){
		DJointDef jointDef = null;
		switch ( type ){
			case RevoluteJoint:
				jointDef=new DRevoluteJointDef();
				break;
			case PrismaticJoint:
				jointDef=new DPrismaticJointDef();
				break;
			case DistanceJoint:
				jointDef=new DDistanceJointDef();
				break;
			case PulleyJoint:
				jointDef=new DPulleyJointDef();
				break;
			case MouseJoint:
				jointDef=new DMouseJointDef();
				break;
			case GearJoint:
				jointDef=new DGearJointDef();
				break;
			case LineJoint:
				jointDef=new DLineJointDef();
				break;
			case WeldJoint:
				jointDef=new DWeldJointDef();
				break;
			case FrictionJoint:
				jointDef=new DFrictionJointDef();
				break;
			// Unknown and any unlisted code fall back to a plain base definition, whose type stays
			// 0.
			default:
				jointDef=new DJointDef();	
		}
		return jointDef;
	}
}
