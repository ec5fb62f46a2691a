package com.zenlabex.android.endd.univerge.st.orca.service.media;

/**
 * Camera resolution information class.
 */
public class VideoCameraInfo {
    /** camera resolution width */
    public int      width      = 0;
    /** camera resolution height */
    public int      height     = 0;
    /** resolution enable/disable */
    public boolean  enable     = false;
}
