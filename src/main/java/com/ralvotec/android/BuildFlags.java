/*
 * Holds one compile-time boolean constant, debug, set to true.
 */
package com.ralvotec.android;

public final class BuildFlags {
   public static final boolean debug = true;

}
