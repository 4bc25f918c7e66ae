/*
 * Runs one OnlineCall, stores its result in slot 0 of the shared results array under that array's
 * lock, then counts down the latch. An Exception from the call is logged, leaves slot 0 unchanged,
 * and still counts down.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.utils.Logger;

import java.util.concurrent.CountDownLatch;

class CallTaskRunner implements Runnable {

  final DataLoader loader;
  final CountDownLatch latch;
  final DataLoader.OnlineCall call;
  final Object[] results;

  CallTaskRunner(DataLoader loader, DataLoader.OnlineCall call, Object[] results,
                 CountDownLatch latch) {
    this.loader = loader;
    this.call = call;
    this.results = results;
    this.latch = latch;
  }

  @Override public void run() {
    try {
      Object result = call.call();
      synchronized (results) {
        results[0] = result;
      }
    } catch (Exception e) {
      Logger.logWarn(e);
    }
    latch.countDown();
  }
}
