/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

public abstract class EmptyBaseB {
}
