/*
 * Box2D world that can run in either fixed or variable time steps and, after each step, advances
 * every registered BackForwordBody. Bodies join that list through addMoveKinematicBody and leave
 * it when the physics connectors are cleared.
 */
package com.nortator.engine.physics;

import com.badlogic.gdx.math.Vector2;

import java.util.Vector;

import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

/**
 * AndEngine physics world
 */
public class DPhysicsWorld extends FixedStepPhysicsWorld {

	
	public DPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep) {
		super(pStepsPerSecond, pGravity, pAllowSleep);
	}

	public DPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations,
			int pPositionIterations) {
		super(pStepsPerSecond, pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
	}

    public DPhysicsWorld(int pStepsPerSecond, int pMaximumStepsPerUpdate, Vector2 pGravity,
                        boolean pAllowSleep) {
        super(pStepsPerSecond, pMaximumStepsPerUpdate, pGravity, pAllowSleep);
    }

    public DPhysicsWorld(int pStepsPerSecond, int pMaximumStepsPerUpdate, Vector2 pGravity,
                         boolean pAllowSleep, int pVelocityIterations,
                         int pPositionIterations) {
        super(pStepsPerSecond, pMaximumStepsPerUpdate, pGravity, pAllowSleep,pVelocityIterations,pPositionIterations);
    }
   
	/**
	 * Read on every onUpdate, so it can be switched at any time; true keeps the parent's
	 * fixed-step behaviour.
	 */
	public void setFixStep(boolean fixStep){
		this.fixStep=fixStep;
	}
	
	private boolean fixStep=true;

    /**
     * Runs queued runnables first, steps the world by the whole elapsed time, then updates the
     * connectors so that sprites follow the new body positions.
     */
    public void onUpdateVariableStep(final float pSecondsElapsed) {
        this.mRunnableHandler.onUpdate(pSecondsElapsed);
        this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
        this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
    }

	
    @Override
    public void onUpdate(final float pSecondsElapsed) {
    	if(fixStep){
    		super.onUpdate(pSecondsElapsed);
    	}else{
    		onUpdateVariableStep(pSecondsElapsed);
    	}
    	// move() runs after the step, so direction changes use the positions just computed.
    	for(int i=0;i<forwordBodies.size();i++){
    		BackForwordBody b=forwordBodies.get(i);
    		b.move();
    	}
    }
    
    private Vector<BackForwordBody> forwordBodies=new Vector<BackForwordBody>();
    
    public void addMoveKinematicBody(BackForwordBody b){
    	forwordBodies.add(b);
    }
    
    /**
     * Returns the live vector, so any change a caller makes alters which bodies get moved.
     */
    public Vector<BackForwordBody> getMoveKinematicBodies(){
    	return forwordBodies;
    }

    /**
     * Also forgets every back-and-forth body, so a later build starts with an empty list.
     */
    public void clearPhysicsConnectors(){
        super.clearPhysicsConnectors();
        forwordBodies.clear();
    }
}
