package com.zenlabex.univerge3c.mclib.threads;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Task executor for background or UI thread.
 */
public class TaskExecutor {
    /**
     * With the default name and size, every unnamed task shares one thread and runs one at a time.
     */
    private static final int DEFAULT_POOL_SIZE = 1;
    private static final String DEFAULT_TASK_NAME = "defaultTask";

    private static Executor sUIThreadExecutor = new UIThreadExecutor();

    /**
     * Start new task on a background thread.
     *
     * @return Builder, must call {@link Executor#execute(Runnable)} to actually start this.
     */
    public static Executor onBackgroundThread() {
        // Nothing is created here; the pool is looked up or created only when execute is called.
        return new ExecutorBuilder();
    }

    /**
     * Start a new task on a background thread, with specific taskName.
     *
     * @param taskName all background task with the same name will go the same thread.
     * @return Builder, must call {@link Executor#execute(Runnable)} to actually start this.
     */
    public static Executor onBackgroundThread(String taskName) {
        return new ExecutorBuilder().withTask(taskName);
    }

    /**
     * Start a new task on a background thread, with specific taskName and
     * thread pool size. Tasks with the same taskName and poolSize combination
     * will go to same thread.
     *
     * @param taskName    all background task with the same name will go the same thread.
     * @param poolSize task specific thread pool size
     * @return Builder, must call {@link Executor#execute(Runnable)} to actually start this.
     */
    public static Executor onBackgroundThread(String taskName, int poolSize) {
        return new ExecutorBuilder().withTask(taskName).withThreadPoolSize(poolSize);
    }

    public static Executor onUIThread() {
        return sUIThreadExecutor;
    }

    private static class ExecutorBuilder implements BackgroundThreadExecutor {
        /**
         * Keyed by pool size and task name. Entries are never removed, so each distinct pair keeps
         * its pool and threads for the life of the class.
         */
        private static Map<ExecutorId, Executor> sCachedExecutors = new HashMap<>();

        private int mDesiredThreadPoolSize = DEFAULT_POOL_SIZE;
        private String mDesiredTaskName = DEFAULT_TASK_NAME;

        /**
         * Reads the builder's current settings, so withTask and withThreadPoolSize only take
         * effect if called before execute.
         */
        Executor getOrCreateExecutor() {
            ExecutorId executorId = new ExecutorId(mDesiredThreadPoolSize, mDesiredTaskName);
            // Lookup and insert must happen under one lock, or two threads could each create a
            // pool for the same id.
            synchronized (ExecutorBuilder.class) { // Guard the shared executor cache
                Executor executor = sCachedExecutors.get(executorId);
                if (executor == null) {
                    // The same name with sizes 1 and 2 gives two separate ids and two separate
                    // pools.
                    executor = Executors.newFixedThreadPool(mDesiredThreadPoolSize);
                    sCachedExecutors.put(executorId, executor);
                }
                return executor;
            }
        }

        @Override
        public void execute(Runnable command) {
            getOrCreateExecutor().execute(command);
        }

        @Override
        public BackgroundThreadExecutor withTask(String taskName) {
            // Null is rejected because ExecutorId.equals and hashCode call methods on the name.
            if(taskName == null) {
                throw new IllegalArgumentException("Task name cannot be null");
            }
            mDesiredTaskName = taskName;
            return this;
        }

        @Override
        public BackgroundThreadExecutor withThreadPoolSize(int size) {
            // A fixed pool needs at least one thread; zero or negative sizes are rejected here.
            if(size < 1) {
                throw new IllegalArgumentException("Thread pool size cannot be less than 1");
            }
            mDesiredThreadPoolSize = size;
            return this;
        }
    }

    /**
     * Value key for the pool cache; two ids are equal only when both size and name match.
     */
    private static class ExecutorId {
        private final int mThreadPoolSize;
        private final String mTaskName;

        private ExecutorId(int threadPoolSize, String taskName) {
            mThreadPoolSize = threadPoolSize;
            mTaskName = taskName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ExecutorId that = (ExecutorId) o;

            if (mThreadPoolSize != that.mThreadPoolSize) return false;
            return mTaskName.equals(that.mTaskName);
        }

        @Override
        public int hashCode() {
            // Must stay consistent with equals, which compares both fields.
            return 31 * mThreadPoolSize + mTaskName.hashCode();
        }
    }
}
