/*
 * Fixed version constants: a numeric version code and a dotted version name.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

public final class ST500Version {
    public static final String CODE = "7010002";
    public static final String NAME = "7.0.10.2.010007";
}
