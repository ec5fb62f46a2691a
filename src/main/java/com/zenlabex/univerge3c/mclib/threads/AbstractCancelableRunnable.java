package com.zenlabex.univerge3c.mclib.threads;

/**
 * A CancelableRunnable that keeps its canceled flag; subclasses check isCanceled() while they run.
 */
public abstract class AbstractCancelableRunnable implements CancelableRunnable {
    private volatile boolean mCanceled = false;

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }
}
