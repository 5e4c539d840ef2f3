package com.nortator.engine.sound.media;

/**
 * Lets callers look up controls by interface name. getControl may return null for a type that is
 * not supported.
 */
public interface Controllable
{

  /**
   * @param sType Low-level control interface classname.
   * @return Return the control for the specified control interface.
   */

  public Control getControl( String sType );

  /**
   * @return All Control's supported by this Controllable object.
   */

  public Control[] getControls();
}
