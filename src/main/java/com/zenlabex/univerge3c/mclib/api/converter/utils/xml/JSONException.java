package com.zenlabex.univerge3c.mclib.api.converter.utils.xml;

/**
 * Thrown when JSON text or XML text cannot be read.
 */
public class JSONException extends RuntimeException {
    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
