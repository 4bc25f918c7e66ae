package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's two threads of work: a pool of background threads and the main (UI) thread. The
 * callers name the same two operations in several ways; each name below says which one it is.
 */
public class AppExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "app-bg-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Runs r on a background thread.
     */
    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    public static Future<?> submit(Runnable r) {
        return POOL.submit(r);
    }

    public static void runAsync(Runnable r) {
        execute(r);
    }

    public static void runBackground(Runnable r) {
        execute(r);
    }

    public static void runInBackground(Runnable r) {
        execute(r);
    }

    public static void runOnBackground(Runnable r) {
        execute(r);
    }

    /**
     * Runs r on a background thread after delayMs.
     */
    public static void executeDelayed(final Runnable r, long delayMs) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(r);
            }
        }, delayMs);
    }

    /**
     * Runs r on the main thread (later, even when called there).
     */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postToMain(Runnable r) {
        post(r);
    }

    public static void runOnMain(Runnable r) {
        post(r);
    }

    public static void runOnUiThread(Runnable r) {
        post(r);
    }

    /**
     * Runs r on the main thread after delayMs.
     */
    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void runDelayed(Runnable r, long delayMs) {
        postDelayed(r, delayMs);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
