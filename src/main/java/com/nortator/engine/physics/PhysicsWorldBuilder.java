/*
 * Turns world-editor data into a running Box2D world whose sprites sit on scene layers. buffWorld
 * first prepares the textures or animation players that the shapes use. buildWorld then creates a
 * DPhysicsWorld, optionally walled, and turns each shape into a sprite and, unless it is
 * background, a body linked to that sprite. It wires joints by shape index, notifies the tracer
 * and runs one short update. addToWorld does the same into an existing world at an offset, but
 * without the finish notice or the update. Every path attaches sprites to scene.getChild(layerId)
 * and reports to the shared tracer.
 */
package com.nortator.engine.physics;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.brirolix.worldeditor.data.BodyData;
import com.brirolix.worldeditor.data.DataManager;
import com.brirolix.worldeditor.data.ShapeData;
import com.brirolix.worldeditor.data.ShapeInBody;
import com.brirolix.worldeditor.data.joint.DJointDef;
import com.brirolix.worldeditor.data.joint.DRevoluteJointDef;
import com.brirolix.worldeditor.data.joint.DWeldJointDef;
import com.nortator.engine.sprite.CatSprite;
import com.nortator.engine.sprite.Player;
import com.nortator.engine.util.BitmapRegionTextureSource;
import com.nortator.engine.util.Tool;

import java.util.HashMap;
import java.util.Vector;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.MathUtils;

public class PhysicsWorldBuilder {
    /**
     * The default tracer does nothing, so builds work without setTracer; it is replaced only
     * through setTracer.
     */
    protected ObjectTracer tracer = new ObjectTracer() {
        @Override
        public void OnObjectAdded(Body body, Sprite sprite, ShapeInBody so) {

        }

        @Override
        public void OnObjectAddFinished() {

        }
    };

    /**
     * Its children act as layers: every build calls getChild(layerId) on it, so that layer must
     * already exist.
     */
    protected Scene scene;

    public PhysicsWorldBuilder(Scene scene) {
        this.scene = scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /**
     * The new tracer receives the callbacks of every later build, including those made from
     * addRound and addPolygon.
     */
    public void setTracer(ObjectTracer tracer) {
        this.tracer = tracer;
    }

    /**
     * 加载世界资源项中需要的资源
     */
    public void buffWorld(DataManager dataManager) {
        // Must run before a build, because sprites for normal textures read the
        // buffedTextureRegion that is set here. Names ending in .spr get a Player loaded from the
        // matching .bin file under sprite/; every other shape gets its own texture filled from its
        // sub-rectangle of the image file.
        for (int i = 0; i < dataManager.getShapes().getShapeCounts(); i++) {
            ShapeData shape = dataManager.getShapes().getShapeData(i);
            if (shape.textureName.endsWith(".spr")) {
                // Duplicate .spr names are skipped, so each texture name creates at most one
                // cached Player.
                if (buffedPlayer.get(shape.textureName) == null) {
                    Player player = new Player("sprite/"
                            + shape.textureName.replace(".spr", ".bin"));
                    buffedPlayer.put(shape.textureName, player);
                }
            } else {
                // Texture sides are rounded up to powers of two: for example, a 100×60 region gets
                // a 128×64 texture, with the region drawn at its corner (0,0).
                shape.buffedTexture = new Texture(
                        MathUtils.nextPowerOfTwo(shape.textureWidth),
                        MathUtils.nextPowerOfTwo(shape.textureHeight),
                        TextureOptions.BILINEAR);
                shape.buffedTextureRegion = TextureRegionFactory.createFromSource(
                        shape.buffedTexture, new BitmapRegionTextureSource(
                                Tool.getMainActivity(), "sprite/"
                                + shape.textureName, shape.textureOffX,
                                shape.textureOffY, shape.textureWidth,
                                shape.textureHeight), 0, 0);
                // Hands the texture to the engine's texture manager so it is loaded for drawing.
                Tool.getEngine().getTextureManager().loadTexture(
                        shape.buffedTexture);
            }
        }
    }

    //单独加载一个包
    public FixedStepPhysicsWorld buildWorld(String fn, int bodyId, int layer,
                                            int steps, boolean includeWalls) throws Exception {

        // Reads the world file, prepares its resources, then builds only the body definition at
        // index bodyId; steps becomes the world's steps per second. Any failure to read the file
        // propagates as the declared Exception.
        DataManager dataManager = DataManager.createWorldData(fn);
        buffWorld(dataManager);
        return buildWorld(dataManager.getBodys().getBodyData(bodyId), layer, steps,
                includeWalls);
    }

    /**
     * 创建一个体地图，所有的物体加在layerId的图层，fps，以及是否创建4面墙
     */
    public DPhysicsWorld buildWorld(BodyData bodyData, int layerId,
                                    int fps, boolean includeWalls) {
        // Gravity is +GRAVITY_EARTH on y, which points down the screen in AndEngine's y-down
        // coordinates; allowSleep is read here, so it must be set before the call.
        DPhysicsWorld mPhysicsWorld = new DPhysicsWorld(fps,
                new Vector2(0, SensorManager.GRAVITY_EARTH), allowSleep);

        // Each wall is a 10-unit-thick static box just outside the 0..worldWidth by 0..worldHeight
        // area; for example, the ground spans y from worldHeight to worldHeight + 10. Each wall is
        // also attached as a visible rectangle.
        if (includeWalls) {
            Shape ground = new Rectangle(0, bodyData.worldHeight,
                    bodyData.worldWidth, 10);
            Shape roof = new Rectangle(0, -10, bodyData.worldWidth, 10);
            Shape left = new Rectangle(-10, 0, 10, bodyData.worldHeight);
            Shape right = new Rectangle(bodyData.worldWidth, 0, 10,
                    bodyData.worldHeight);

            final FixtureDef wallFixtureDef = PhysicsFactory
                    .createFixtureDef(1, 0.5f, 0.5f);
            PhysicsFactory.createBoxBody(mPhysicsWorld, ground,
                    BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, roof,
                    BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, left,
                    BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, right,
                    BodyType.StaticBody, wallFixtureDef);
            scene.getChild(layerId).attachChild(ground);
            scene.getChild(layerId).attachChild(roof);
            scene.getChild(layerId).attachChild(left);
            scene.getChild(layerId).attachChild(right);
        }
        Body body = null;
        // Holds one entry per shape, in shape order and including nulls, so that a joint's bodyAId
        // and bodyBId can index it directly.
        Vector<Body> bodies = new Vector<Body>();

        for (int i = 0; i < bodyData.shapes.size(); i++) {
            ShapeInBody shape = bodyData.shapes.elementAt(i);
            ShapeData data = shape.shapeData;
            // Reset on each pass so that a shape of neither type adds null rather than the
            // previous body.
            body = null;

            // 1: 圆形, 0: 多边形
            if (data.shapeType == ShapeData.ROUND) {
                body = addRound(mPhysicsWorld, shape, data, layerId, 0, 0);
            } else if (data.shapeType == ShapeData.POLYGON) {
                body = addPolygon(mPhysicsWorld, shape, data, layerId, 0, 0);
            }
            bodies.add(body);
        }
        // Joints are created only after every shape, so each index they use already has its entry.
        // The tracer's finish callback and one 0.01 s update follow.
        addJoints(mPhysicsWorld, bodyData, bodies);

        // 物体添加完成了
        tracer.OnObjectAddFinished();
        // 初始化所有的绑定
        mPhysicsWorld.onUpdate(0.01f);
        return mPhysicsWorld;
    }



    /**
     * 在指定的世界，创建指定的物体
     *
     * @param mPhysicsWorld 世界
     * @param bodyData      物体定义
     * @param layerId       要添加的图层
     * @return DPhysicsWorld 创建完成的世界
     */
    public DPhysicsWorld buildWorld(DPhysicsWorld mPhysicsWorld,
                                    BodyData bodyData, int layerId) {
        // Adds a body definition to a world that already exists: no new world, no walls, but
        // otherwise the same steps as the other buildWorld, ending with the tracer finish and the
        // short update.
        Body body = null;
        Vector<Body> bodies = new Vector<Body>();

        for (int i = 0; i < bodyData.shapes.size(); i++) {
            ShapeInBody shape = bodyData.shapes.elementAt(i);
            ShapeData data = shape.shapeData;
            body = null;

            if (data.shapeType == ShapeData.ROUND) {
                body = addRound(mPhysicsWorld, shape, data, layerId, 0, 0);
            } else if (data.shapeType == ShapeData.POLYGON) {
                body = addPolygon(mPhysicsWorld, shape, data, layerId, 0, 0);
            }
            bodies.add(body);
        }
        addJoints(mPhysicsWorld, bodyData, bodies);

        // 物体添加完成了
        tracer.OnObjectAddFinished();
        // 初始化所有的绑定
        mPhysicsWorld.onUpdate(0.01f);
        return mPhysicsWorld;
    }

    /**
     * Each joint names its two bodies by shape index, so both entries must be non-null physical
     * bodies. The anchor is body A's world center plus joint1 scaled by Tool.M2P. Revolute joints
     * copy the limit and motor settings; weld joints copy only collideConnected. Joint types other
     * than these two are skipped.
     */
    private void addJoints(DPhysicsWorld mPhysicsWorld, BodyData bodyData, Vector<Body> bodies) {

        for (int i = 0; i < bodyData.joints.size(); i++) {
            DJointDef djoint = bodyData.joints.get(i);
            switch (djoint.type) {
                // 旋转关节
                case DJointDef.RevoluteJoint:
                    DRevoluteJointDef ddjoint = (DRevoluteJointDef) djoint;
                    RevoluteJointDef joint = new RevoluteJointDef();
                    joint.collideConnected = ddjoint.collideConnected;
                    Body b1 = bodies.get(ddjoint.bodyAId);
                    Body b2 = bodies.get(ddjoint.bodyBId);

                    // cpy() keeps the stored joint1 unchanged when mul scales it.
                    Vector2 v2 = ddjoint.joint1.cpy().mul(Tool.M2P);
                    joint.initialize(b1, b2, b1.getWorldCenter().add(v2));
                    joint.collideConnected = ddjoint.collideConnected;
                    joint.enableLimit = ddjoint.enableLimit;
                    joint.upperAngle = ddjoint.upperAngle;
                    joint.lowerAngle = ddjoint.lowerAngle;
                    joint.enableMotor = ddjoint.enableMotor;
                    joint.motorSpeed = ddjoint.motorSpeed;
                    joint.maxMotorTorque = ddjoint.maxMotorTorque;
                    mPhysicsWorld.createJoint(joint);
                    break;
                // 焊接关节
                case DJointDef.WeldJoint:
                    DWeldJointDef dwjoint = (DWeldJointDef) djoint;
                    WeldJointDef wjoint = new WeldJointDef();
                    wjoint.collideConnected = dwjoint.collideConnected;
                    Body bb1 = bodies.get(dwjoint.bodyAId);
                    Body bb2 = bodies.get(dwjoint.bodyBId);

                    Vector2 vv2 = dwjoint.joint1.cpy().mul(Tool.M2P);
                    wjoint.initialize(bb1, bb2, bb1.getWorldCenter().add(vv2));
                    mPhysicsWorld.createJoint(wjoint);
                    break;
            }     //end switch
        }

    }

    /**
     * Read only when buildWorld(BodyData, ...) creates a new world.
     */
    public boolean allowSleep = true;

    /**
     * 根据Body的定义，创建步骤定义，添加到指定的世界中，
     * 并且显示在layerId的中，
     * offX,offY 偏移
     * 并未创建世界
     */
    public Vector<Body> addToWorld(DPhysicsWorld mPhysicsWorld, BodyData bodyData, int layerId, float offX, float offY) {
        // Shifts every shape by offX and offY and returns one entry per shape, with null for
        // background shapes. There is no tracer finish call and no update, so the caller handles
        // both.
        Vector<Body> bodies = new Vector<Body>();
        for (int i = 0; i < bodyData.shapes.size(); i++) {
            ShapeInBody shape = bodyData.shapes.elementAt(i);
            ShapeData data = shape.shapeData;
            Body body = null;

            if (data.shapeType == ShapeData.ROUND) {
                body = addRound(mPhysicsWorld, shape, data, layerId, offX, offY);
            } else if (data.shapeType == ShapeData.POLYGON) {
                body = addPolygon(mPhysicsWorld, shape, data, layerId, offX, offY);
            }
            bodies.add(body);
        }
        addJoint(mPhysicsWorld, bodyData, bodies);
        return bodies;
    }

    /**
     * Public entry for creating joints after the caller has assembled the body list itself.
     */
    public void addJoint(DPhysicsWorld mPhysicsWorld, BodyData bodyData, Vector<Body> bodies) {
        addJoints(mPhysicsWorld, bodyData, bodies);
    }


    /**
     * The fixture takes the shape data's density, elasticity and friction. Background shapes get
     * only a sprite and return null; every other physics type gets a body, and any type not
     * matched in the switch stays dynamic.
     */
    protected Body addRound(final DPhysicsWorld mPhysicsWorld, ShapeInBody shape, ShapeData data, int layerId, float offx, float offy) {
        Body body;
        final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(data.density, data.elasticity, data.friction);

        Sprite sprite = getRoundSprite(data);

        // Centers the sprite on the shape's point: a 40×40 sprite at x = 100 gets its left edge at
        // 80.
        sprite.setPosition(shape.x + offx - sprite.getWidth() / 2, shape.y + offy - sprite.getHeight() / 2);
        sprite.setScale(shape.zoomX, shape.zoomY);
        sprite.setUserData(shape);
        //不是一个物理体
        if (shape.physicsType == ShapeInBody.BACKGROUND) {
            // 不是物体，旋转必须自己设计，物体可以靠物理引擎运行
            sprite.setRotation(shape.rotateAngle);
            scene.getChild(layerId).attachChild(sprite);
            tracer.OnObjectAdded(null, sprite, shape);
            body = null;
        } else {
            BodyType bodyType = BodyType.DynamicBody;
            // 0: 动态, 1: 静态, 2: 运动学, 4: 往返运动的运动学物体
            switch (shape.physicsType) {
                case ShapeInBody.STATIC:
                    bodyType = BodyType.StaticBody;
                    break;
                case ShapeInBody.KINEMATIC:
                    bodyType = BodyType.KinematicBody;
                    break;
                case ShapeInBody.FORWARD:
                    bodyType = BodyType.KinematicBody;
                    break;
                case ShapeInBody.DYNAMIC:
                    bodyType = BodyType.DynamicBody;
                    break;
            }
            body = PhysicsFactory.createCircleBody(mPhysicsWorld, sprite, bodyType, fixtureDef);
            body.setUserData(sprite);
            // The editor's angle is in degrees and Box2D expects radians, so it is converted while
            // the position is kept.
            body.setTransform(body.getPosition(), MathUtils.degToRad(shape.rotateAngle));
            body.setLinearVelocity(new Vector2(shape.shapeLinearVelocityX, shape.shapeLinearVelocityY));
            body.setLinearDamping(shape.shapeLinearDamping);
            body.setAngularDamping(shape.shapeAngularDamping);
            body.setAngularVelocity(shape.shapeAngularVelocity);
            // The connector copies the body's position and rotation onto the sprite on each world
            // update.
            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body));
            scene.getChild(layerId).attachChild(sprite);
            tracer.OnObjectAdded(body, sprite, shape);
            // FORWARD shapes are kinematic bodies whose velocity is then reversed by the world
            // after each step, between shape.x/y and toX/toY over shape.time.
            if (shape.physicsType == ShapeInBody.FORWARD) {
                mPhysicsWorld.addMoveKinematicBody(new BackForwordBody(body, shape.x, shape.y, shape.toX, shape.toY, shape.time));
            }
        }


        return body;
    }


    /**
     * Same flow as addRound, except the body is a polygon built from the shape's vertices scaled
     * by zoomX and zoomY.
     */
    protected Body addPolygon(
            final DPhysicsWorld mPhysicsWorld, ShapeInBody shape,
            ShapeData data, int layerId, float offx, float offy) {
        Body body;
        Vector2[] vertices = data.getVertices(shape.zoomX, shape.zoomY);
        final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(data.density, data.elasticity, data.friction);

        Sprite sprite = getPolygonSprite(data);
        sprite.setPosition(shape.x + offx - sprite.getWidth() / 2, shape.y + offy - sprite.getHeight() / 2);
        sprite.setScale(shape.zoomX, shape.zoomY);
        sprite.setUserData(shape);
        if (shape.physicsType == ShapeInBody.BACKGROUND) {
            sprite.setRotation(shape.rotateAngle);
            scene.getChild(layerId).attachChild(sprite);
            body = null;
            tracer.OnObjectAdded(null, sprite, shape);
        } else {
            BodyType bodyType = BodyType.DynamicBody;
            switch (shape.physicsType) {
                case ShapeInBody.STATIC:
                    bodyType = BodyType.StaticBody;
                    break;
                case ShapeInBody.KINEMATIC:
                    bodyType = BodyType.KinematicBody;
                    break;
                case ShapeInBody.FORWARD:
                    bodyType = BodyType.KinematicBody;
                    break;
                case ShapeInBody.DYNAMIC:
                    bodyType = BodyType.DynamicBody;
                    break;
            }
            body = PhysicsFactory.createPolygonBody(mPhysicsWorld, sprite, vertices, bodyType, fixtureDef);
            body.setUserData(sprite);

            body.setTransform(body.getPosition(), MathUtils.degToRad(shape.rotateAngle));
            body.setLinearVelocity(new Vector2(shape.shapeLinearVelocityX, shape.shapeLinearVelocityY));
            body.setLinearDamping(shape.shapeLinearDamping);
            body.setAngularDamping(shape.shapeAngularDamping);
            body.setAngularVelocity(shape.shapeAngularVelocity);
            mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body));
            scene.getChild(layerId).attachChild(sprite);
            tracer.OnObjectAdded(body, sprite, shape);
            if (shape.physicsType == ShapeInBody.FORWARD) {
                mPhysicsWorld.addMoveKinematicBody(new BackForwordBody(body, shape.x, shape.y, shape.toX, shape.toY, shape.time));
            }
        }

        return body;
    }

    /**
     * Cache filled by buffWorld, with one Player per .spr texture name.
     */
    private HashMap<String, Player> buffedPlayer = new HashMap<String, Player>();

    //创建多边体的sprite
    protected Sprite getPolygonSprite(ShapeData data) {
        // Animated textures get a new Player from the .bin file with textureOffX as its action;
        // normal textures wrap the region prepared by buffWorld. Any other texture type yields
        // null, which addPolygon then uses as if it were a sprite, so the type must be one of the
        // two.
        Sprite sprite = null;
        // 1: spr 动画, 0: 图片
        if (data.textureType == ShapeData.TEXTURE_ANIM) {
            Player asprite = new Player("sprite/"
                    + data.textureName.replace(".spr", ".bin"), true);
            asprite.setAction(data.textureOffX, -1);
            sprite = asprite;
        } else if (data.textureType == ShapeData.TEXTURE_NORMAL) {
            TextureRegion textureRegion = data.buffedTextureRegion;
            sprite = new CatSprite(0, 0, textureRegion);
        }
        return sprite;
    }

    //创建圆体的sprite
    protected Sprite getRoundSprite(ShapeData data) {
        // Animated round sprites are sized to the diameter, so radius 16 becomes 32×32; normal
        // ones keep their region's size.
        Sprite sprite = null;
        if (data.textureType == ShapeData.TEXTURE_ANIM) {
            Player asprite = new Player("sprite/"
                    + data.textureName.replace(".spr", ".bin"), true);
            asprite.setSize(data.radius * 2, data.radius * 2);
            asprite.setAction(data.textureOffX, -1);
            sprite = asprite;
        } else if (data.textureType == ShapeData.TEXTURE_NORMAL) {
            TextureRegion textureRegion = data.buffedTextureRegion;
            sprite = new CatSprite(0, 0, textureRegion);
        }
        return sprite;
    }
}
