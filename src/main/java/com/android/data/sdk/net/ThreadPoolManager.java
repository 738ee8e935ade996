/*
 * Holds one process-wide executor behind a lazily created singleton and runs tasks on it. Pool
 * threads come from NamedThreadFactory. Tasks go to the executor while it is set and not shut
 * down; otherwise each task gets a new plain thread. resetExecutor swaps in a pool with other
 * sizes.
 */
package com.android.data.sdk.net;

import com.android.data.sdk.constant.ConstantTime;
import com.android.data.sdk.constant.ThreadPoolConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {


    /**
     * Static and shared by every caller. It is assigned inside getInstance and replaced by
     * resetExecutor.
     */
    public static ExecutorService executor;
    public static volatile ThreadPoolManager instance;
    public static final Object lock = new Object();

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // A SynchronousQueue holds no tasks. Once MAX_POOL_SIZE threads are busy,
                    // DiscardPolicy drops new tasks without an exception. The executor is set
                    // before the instance is published, so no caller sees one without the other.
                    executor = new ThreadPoolExecutor(ThreadPoolConfig.CORE_POOL_SIZE, ThreadPoolConfig.MAX_POOL_SIZE,
                            ConstantTime.DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                            new SynchronousQueue<Runnable>(),
                            new NamedThreadFactory(),
                            new ThreadPoolExecutor.DiscardPolicy()
                    );
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the static executor. The old one is shut down: its running tasks continue, and its
     * threads end once they are done.
     */
    public void resetExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        executor.shutdown();
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
    }
    /**
     * Any exception from submitting is swallowed. When all pool threads are busy, DiscardPolicy
     * drops the task, so execute can return without the runnable ever running.
     */
    public void execute(final Runnable runnable) {
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.execute(runnable);
            } else {
                new Thread(runnable).start();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Each factory instance takes the next pool number, and each thread it makes takes the next
     * thread number. The first factory names its threads "pool-1-thread-1", "pool-1-thread-2", and
     * so on. A factory created by resetExecutor starts with "pool-2-".
     */
    public static class NamedThreadFactory implements ThreadFactory {

        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
                    .getThreadGroup();
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here. Pool threads are then always non-daemon at normal priority. A
            // stack size of 0 leaves the stack size to the VM.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
