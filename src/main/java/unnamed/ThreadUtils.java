/*
 * Runs work on the Android main thread or on a shared background pool, and checks which thread the
 * caller is on. runOnMainThread runs a task inline when already on the main thread; otherwise it
 * packs the task with an optional latch into a message for the lazily created main-thread handler,
 * which runs it and releases the latch so a waiting caller can go on. Each method first calls
 * PatchProxy.proxy with its own id and, when the result reports isSupported, returns early (with
 * that result where one is returned) without running its own body.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With wait true the caller blocks until the task has finished on the main thread; an
     * interrupt ends the wait early and is only logged, so the task may still be pending when this
     * returns.
     */
    public static void runOnMainThread(Runnable r, boolean wait) {
        if (PatchProxy.proxy(new Object[]{r, new Byte(wait ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                1014, new Class[]{Runnable.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Running inline here matters: posting to its own queue and then awaiting the latch would
        // block the main thread forever when wait is true.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
            return;
        }
        CountDownLatch latch = null;
        if (wait) {
            latch = new CountDownLatch(1);
        }
        // The latch stays null when wait is false, which handleMessage checks before counting
        // down.
        Pair<Runnable, CountDownLatch> pair = Pair.create(r, latch);
        getMainHandler().obtainMessage(1, pair).sendToTarget();
        if (wait) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                LogUtils.error("BgcPlugin", e);
            }
        }
    }

    /**
     * Set on the first getMainHandler call and reused after that.
     */
    public static Handler mainHandler;

    public static class MainHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1019,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // Only messages with what equal to 1 are acted on; any other message is ignored.
            if (msg.what == 1) {
                Pair<Runnable, CountDownLatch> pair = (Pair<Runnable, CountDownLatch>) msg.obj;
                try {
                    pair.first.run();
                } finally {
                    if (pair.second != null) {
                        pair.second.countDown();
                    }
                }
            }
        }
    }

    public static Handler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1018, new Class[0],
                Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // The class lock makes sure racing callers create only one handler and all get the same
        // instance.
        synchronized (ThreadUtils.class) {
            if (null == mainHandler) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    /**
     * Five core threads take tasks first; once 50 tasks are queued, extra threads start up to 10,
     * and with 10 busy and the queue full, DiscardPolicy drops new tasks without any error.
     * Threads above the core five exit after one idle minute.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 1, TimeUnit.MINUTES,
            new LinkedBlockingQueue<Runnable>(50),
            new BackgroundThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy()
    );

    public static class BackgroundThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * getAndIncrement hands each new thread a distinct suffix, even when threads are created
         * concurrently.
         */
        public final AtomicInteger threadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 1020,
                    new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // The names run bpp-worker-0, bpp-worker-1, and so on.
            return new Thread(r, "bpp-worker-" + threadCount.getAndIncrement());
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1012, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A thread without a looper gets null from myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertNotOnMainThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1017, new Class[0], void.class).isSupported) {
            return;
        }
        if (isMainThread()) {
            throw new RuntimeException("run in main thread");
        }
    }
}
