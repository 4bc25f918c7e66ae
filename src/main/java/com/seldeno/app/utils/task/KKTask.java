/*
 * Runs one background computation on a shared worker thread and passes its result to a UI callback
 * on the main thread, and can cancel itself when a lifecycle owner is destroyed. Callers set the
 * work with setBackgroudTask or setTask, optionally add a UICallback, then call exec. The worker
 * sends the result as a message to the instance handler; handleMessage calls onPostUI, which
 * forwards the result and then clears all references. cancel, which ON_DESTROY also triggers,
 * removes a pending message, interrupts the running future and clears the same state. The static
 * helpers post runnables to a new thread or to the main looper, independent of any instance.
 */
package com.seldeno.app.utils.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class KKTask<T> implements KKBaseTask<T>, LifecycleObserver{
    private static final int MSG_WHAT = 101;
    private BackgroudTask<T> backTask;
    private UICallback<T> uiTask;
    private Future future;
    /**
     * Shared by every KKTask, so tasks run one at a time in submission order and a slow task
     * delays the ones after it.
     */
    private static ExecutorService service = Executors.newSingleThreadExecutor();
    private static Handler gHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a pending task does not keep the owner's lifecycle reachable.
     */
    private WeakReference<Lifecycle> reference;
    
    public KKTask(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            reference = new WeakReference<>(lifecycleOwner.getLifecycle());
        }
    }
    
    /**
     * The observer removal is scheduled before handler is set to null, because runOnUi posts
     * through handler when it is called off the main thread.
     */
    private void clear() {
        future = null;
        backTask = null;
        uiTask = null;
        if (reference != null) {
            Lifecycle lifecycle = reference.get();
            if (lifecycle != null) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        lifecycle.removeObserver(KKTask.this);
                    }
                });
            }
        }
        handler = null;
        reference = null;
    }

    /**
     * Starts a new thread on each call instead of using the shared executor.
     */
    public static void post(final Runnable r) {
        new Thread(r).start();
    }

    public static void removeCallbacks(Runnable task) {
        if(task != null)
            gHandler.removeCallbacks(task);
    }

    private void runOnUi(Runnable r) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            //退出的时候会对handler的引用置为null，这种方式，可能造成问题。
            r.run();
        } else {
            handler.post(r);
        }
    }

    public static void uiPost(Runnable r, long delay) {
        gHandler.postDelayed(r, delay);
    }

    public void cancel() {
        if (handler != null)
            handler.removeMessages(MSG_WHAT);
        
        if(future != null){
            future.cancel(true);
        }
        clear();
    }

    @Override
    public final T doInBackgroud() {
        return backTask.doInBackgroud();
    }
    
    /**
     * backTask must be set first, because doInBackgroud calls it directly on the worker thread.
     */
    public final void exec() {
        if(reference != null){
            Lifecycle lifecycle = reference.get();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
        
        future = service.submit(new Runnable() {
            @Override
            public void run() {
                T result = doInBackgroud();
                
                Message msg = new Message();
                msg.what = MSG_WHAT;
                msg.obj = result;
                // handler is null once cancel or clear has run, so the result of a cancelled task
                // is dropped.
                if(handler != null)
                    handler.sendMessage(msg);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        cancel();
    }
    
    @Override
    public final void onPostUI(T obj) {
        if (uiTask != null)
            uiTask.onPostUI(obj);
        
        this.clear();
    }

    public KKTask<T> setBackgroudTask(BackgroudTask<T> backTask) {
        this.backTask = backTask;
        return this;
    }
    
    public KKTask<T> setTask(KKBaseTask<T> task){
        this.backTask = task;
        this.uiTask = task;
        return this;
    }
    
    public KKTask<T> setUICallback(UICallback<T> uiTask) {
        this.uiTask = uiTask;
        return this;
    }

    public static void uiPost(Runnable r) {
        gHandler.post(r);
    }
    
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                @SuppressWarnings("unchecked")
                T result = msg.obj == null ? null : (T)msg.obj;
                onPostUI(result);
            }
        }
    };

}
