/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zenlabex.univerge3c.mclib.services;

public abstract class AbstractServiceBase {
}
