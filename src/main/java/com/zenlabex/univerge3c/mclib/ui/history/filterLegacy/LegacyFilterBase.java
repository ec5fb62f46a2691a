/*
 * Declares an empty abstract class with no members, which cannot be instantiated directly.
 */
package com.zenlabex.univerge3c.mclib.ui.history.filterLegacy;

public abstract class LegacyFilterBase {
}
