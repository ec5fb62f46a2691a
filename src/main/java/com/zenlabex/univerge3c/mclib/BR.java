/*
 * Declares the single binding id, _all, as zero.
 */
package com.zenlabex.univerge3c.mclib;

public class BR {
  public static final int _all = 0;
}
