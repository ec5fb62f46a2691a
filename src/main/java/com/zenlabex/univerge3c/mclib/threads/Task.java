/*
 * Runs doInBackground on whichever thread calls run, after setting that thread to background
 * priority, then posts onPostExecute with the result to the main looper. Cancellation is checked
 * before the work, after it and again on the main thread, so a canceled task skips every stage
 * that remains.
 */
package com.zenlabex.univerge3c.mclib.threads;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<R> extends AbstractCancelableRunnable {
    protected static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    protected abstract R doInBackground();

    @SuppressWarnings("unused") // this is expose for implementation
    protected void onPostExecute(R result) {}

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        if(isCanceled()) {
            return;
        }
        // Run the background work at background priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        final R result = doInBackground();
        if(isCanceled()) {
            return;
        }
        mainThreadHandler.post( new Runnable() {
            @Override
            public void run() {
                if(!isCanceled()) {
                    onPostExecute(result);
                }
            }
        });
    }
}
