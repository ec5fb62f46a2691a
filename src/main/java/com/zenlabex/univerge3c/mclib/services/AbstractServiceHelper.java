/*
 * Declares an empty abstract class; it defines no members at all.
 */
package com.zenlabex.univerge3c.mclib.services;

public abstract class AbstractServiceHelper {
}
