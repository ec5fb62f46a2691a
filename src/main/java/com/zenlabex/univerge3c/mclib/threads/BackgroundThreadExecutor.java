/*
 * Extends Executor with chainable setters for a task name and pool size.
 */
package com.zenlabex.univerge3c.mclib.threads;

import java.util.concurrent.Executor;

interface BackgroundThreadExecutor extends Executor {
    BackgroundThreadExecutor withTask(String taskName);
    BackgroundThreadExecutor withThreadPoolSize(int size);
}
