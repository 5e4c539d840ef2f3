/*
 * Declares RSA, an empty class with no fields or methods.
 */
package com.nortator.engine.util;

public class RSA {}
