/*
 * Wraps LiveData observation for one lifecycle owner, optionally removing each observer after its
 * first delivery.
 */
package com.seldeno.app.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class ObserveUtil {
    private final LifecycleOwner owner;
    private boolean oneTime;

    public ObserveUtil(LifecycleOwner owner, boolean oneTime) {

        this.owner = owner;
        this.oneTime = oneTime;

    }

    public <T> void observe(final LiveData lv, final Observer<T> observer) {
        lv.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                observer.onChanged(t);
                // The wrapper removes itself, not the caller's observer. Since LiveData replays
                // its latest value to new observers, a one-time observer may receive an earlier
                // value.
                if (oneTime) {
                    lv.removeObserver(this);
                }
            }
        });
    }
}
