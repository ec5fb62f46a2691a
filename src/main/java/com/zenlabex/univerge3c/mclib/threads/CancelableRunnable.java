/*
 * A Runnable that can be canceled and asked whether it was.
 */
package com.zenlabex.univerge3c.mclib.threads;

interface CancelableRunnable extends Runnable {
    void cancel();
    boolean isCanceled();
}
