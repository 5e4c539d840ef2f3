// Stand-in for libgdx's com.badlogic.gdx.physics.box2d.Manifold (Box2D API), handing the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/**
 * Holds no points or normal, unlike libgdx's Manifold.
 */
public class Manifold {
}
