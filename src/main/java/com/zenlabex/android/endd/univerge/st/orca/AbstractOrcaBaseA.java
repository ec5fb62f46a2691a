/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package com.zenlabex.android.endd.univerge.st.orca;

public abstract class AbstractOrcaBaseA {
}
