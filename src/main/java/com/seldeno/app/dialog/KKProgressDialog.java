/*
 * Shows a bare ProgressBar in a dialog with a transparent window. It can hold off dismissal until
 * the spinner has been visible for a minimum time.
 */
package com.seldeno.app.dialog;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;


import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.task.UICallback;

public class KKProgressDialog extends DialogFragment {

    /**
     * Reset in onViewCreated, so elapsed time is counted from when the spinner view appeared
     * rather than from construction.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        startTime = System.currentTimeMillis();
    }

    /**
     * true asks for at least 300 ms on screen. false passes -1, and no elapsed time is below that,
     * so the dialog is dismissed at once.
     */
    public void dismissDelay(boolean keepMinimum) {
        dismissDelay(keepMinimum ? 300L : -1L);
    }

    /**
     * If the dialog has been visible for less than time ms, a one-shot TimerUtil tied to the view
     * lifecycle dismisses it after the remainder; shown for 120 ms with a time of 300, it waits
     * 180 ms. Otherwise it dismisses immediately.
     */
    public void dismissDelay(long time) {
        long used = System.currentTimeMillis() - startTime;
        if (used < time) {
            new TimerUtil(getViewLifecycleOwner())
                    .setDelay(time - used)
                    .setUiCallback(new UICallback<TimerUtil>() {
                        @Override
                        public void onPostUI(TimerUtil timerUtil) {
                            KKProgressDialog.this.dismiss();
                        }
                    })
                    .startOnce();
        } else {
            dismiss();
        }
    }
}
