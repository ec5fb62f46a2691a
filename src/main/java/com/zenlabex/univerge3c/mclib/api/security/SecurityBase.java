/*
 * Empty abstract base that declares no members.
 */
package com.zenlabex.univerge3c.mclib.api.security;

public abstract class SecurityBase {
}
