/*
 * Holds one lazily created thread pool for the whole process. getInstance builds it on first use,
 * using double-checked locking over the volatile field, and execute hands tasks to it.
 */
package com.android.base.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's pool of background threads.
 */
public final class TaskExecutorHolder {

    private static volatile TaskExecutorHolder instance;

    private final ThreadPoolExecutor executor;

    private TaskExecutorHolder() {
        // The pool has a fixed size of at least two threads, so 8 cores give 8 threads and 1 core
        // gives 2.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "task-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM running.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Idle threads, core ones included, end after 30 seconds and are created again when
        // needed.
        executor.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (TaskExecutorHolder.class) {
                if (instance == null) {
                    instance = new TaskExecutorHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the task on a background thread.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
