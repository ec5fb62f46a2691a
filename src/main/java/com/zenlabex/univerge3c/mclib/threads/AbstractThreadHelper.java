/*
 * An empty abstract class with no fields, constructors or methods.
 */
package com.zenlabex.univerge3c.mclib.threads;

public abstract class AbstractThreadHelper {
}
