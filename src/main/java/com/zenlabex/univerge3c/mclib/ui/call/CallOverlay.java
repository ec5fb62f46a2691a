/*
 * Empty abstract type whose only member is a public no-argument constructor.
 */
package com.zenlabex.univerge3c.mclib.ui.call;

public abstract class CallOverlay {

    public CallOverlay() {
    }
}
