/*
 * Runs an optional background step and then a main-thread callback after a delay, either once or
 * repeatedly at a fixed interval for a set number of runs. Each start builds a fresh
 * java.util.Timer and TimerTask. The task calls backCallback on the timer thread and posts
 * uiCallback to the main looper through the handler, where the run count is checked and the timer
 * is cancelled when done. While running, the instance observes the owner's Lifecycle, so
 * ON_DESTROY cancels it and drops uiCallback.
 */
package com.seldeno.app.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.UICallback;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器
 */
public class TimerUtil implements LifecycleObserver {

  private TimerTask task;
  private Timer timer;
  private Handler handler = new Handler(Looper.getMainLooper());
  public BackgroudTask backCallback;
  public UICallback<TimerUtil> uiCallback;

  private long delay = 0;
  private long interval = 0;
  /**
   * Remaining runs after the current one: setCount(n) stores n-1, and the posted runnable cancels
   * once the value reaches 0. With setCount(3) the checks see 2, 1, then 0, so there are three
   * runs. The default keeps a repeating timer going practically indefinitely.
   */
  private int count = Integer.MAX_VALUE;
  /**
   * Held weakly so the timer does not keep the owner's Lifecycle reachable; it is null when the
   * constructor gets a null owner, and then nothing cancels automatically.
   */
  private WeakReference<Lifecycle> ownerWeakReference;

  /**
   * 绑定到生命周期，如果onDestroy了 自动cancel不需要解除绑定
   */
  public TimerUtil(LifecycleOwner owner) {
    if (owner != null) {
      ownerWeakReference = new WeakReference<>(owner.getLifecycle());
    }
  }

  private void startInner() {
    if (ownerWeakReference != null && ownerWeakReference.get() != null) {
      ownerWeakReference.get().addObserver(this);
    }
    // A cancelled Timer and an already scheduled TimerTask cannot be scheduled again, so both are
    // recreated on each start.
    timer = new Timer();
    task = new TimerTask() {
      @Override
      public void run() {
        //背景操作
        if (backCallback != null) {
          backCallback.doInBackgroud();
        }
        //下一步在UI线程操作
        handler.post(new Runnable() {
          public void run() {
            if (uiCallback != null)
              uiCallback.onPostUI(TimerUtil.this);
            // Runs on the main thread after uiCallback, so the callback sees the count before it
            // is decremented. A one-shot timer, with interval 0 or less, cancels after its single
            // run.
            if (count-- <= 0 || interval <= 0) {
              TimerUtil.this.cancel();
            }
          }
        });
      }
    };

    if (interval > 0) {
      //循环
      timer.schedule(task, delay, interval);
    } else {
      timer.schedule(task, delay);
    }
  }

  public void cancel() {
    //解除绑定
    if (ownerWeakReference != null && ownerWeakReference.get() != null) {
      ownerWeakReference.get().removeObserver(this);
    }
    if (task != null)
      task.cancel();
    // Clearing task is what makes isRunning false and lets startOnce start again.
    task = null;
    if (timer != null)
      timer.cancel();
    timer = null;
  }


  public int getCurCount() {
    return count;
  }

  public boolean isRunning() {
    return task != null;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    cancel();
    uiCallback = null;
  }

  public void postUI(Runnable runnable, long delay) {
    if (handler != null) {
      if (delay > 0)
        handler.postDelayed(runnable, delay);
      else
        handler.post(runnable);
    }
  }

  public void release(LifecycleOwner owner) {
    // Unlike cancel, this removes the observer from the lifecycle of the owner passed in, which
    // need not be the owner given to the constructor.
    cancel();
    uiCallback = null;
    owner.getLifecycle().removeObserver(this);
  }

  public void restart() {
    cancel();
    startInner();
  }

  public void set(int delay, int interval) {
    // Widens the int values into the long fields; unlike the other setters it does not return this
    // for chaining.
    this.delay = delay;
    this.interval = interval;
  }

  public void setBackCallback(BackgroudTask backCallback) {
    this.backCallback = backCallback;
  }

  public TimerUtil setCount(int count) {
    this.count = count - 1;
    return this;
  }

  public TimerUtil setDelay(long delay) {
    this.delay = delay;
    return this;
  }

  public TimerUtil setInterval(long interval) {
    this.interval = interval;
    return this;
  }

  public TimerUtil setUiCallback(UICallback<TimerUtil> uiCallback) {
    this.uiCallback = uiCallback;
    return this;
  }

  //调用timer
  public void startOnce() {
    //如果已经开始了，就不要再次开启
    if (isRunning()) {
      return;
    }
    startInner();
  }
}
