/*
 * Empty abstract type with no members, usable only as a supertype.
 */
package com.zenlabex.univerge3c.mclib.ui.call;

public abstract class CallComponent {
}
