package com.zenlabex.univerge3c.mclib.utils.logs;

/**
 * Holds the bytes that FileManager.readFile reads, for the caller to take afterwards. Empty until
 * a read succeeds.
 */
public class NSDataWrapper {
    private byte[] bytes = new byte[0];

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
