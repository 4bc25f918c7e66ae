/*
 * Runs a repeating camera trigger: the user picks a start delay, a shot count and an interval, and
 * on confirm the parent fragment is asked to send an IR key after the delay and then on each
 * interval until the count runs out or the user stops it. The chosen values live in the delay and
 * interval arrays and are persisted through the shared-preference wrappers, so reopening restores
 * them. Two timers run side by side: one fires the shots, the other refreshes the progress text
 * through onTick. The dialog moves through prepare, running and stopped, with switchUI and
 * setUIToStop deciding which controls show and what the close button does.
 */
package com.seldeno.app.dialog.remote.camera;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.seldeno.app.R;
import com.seldeno.app.dialog.DialogUtil;
import com.seldeno.app.dialog.base.BaseDialogFrament;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.tvwall.ChooseTimeDlgFragment;
import com.seldeno.app.fragment.remote.SLRFragment;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.DateUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.compat.ComUtil;
import com.seldeno.app.utils.sharepre.edit.SpInt;
import com.seldeno.app.utils.sharepre.edit.SpIntArray;
import com.seldeno.app.utils.task.UICallback;

public class DelayDlgFragment extends BaseDialogFrament {

    private TextView tv_title;
    private TextView tv_progress;
    private TextView tv_state;

    private ConstraintLayout cl_delay;
    private TextView tv_delay_tips;
    private TextView tv_delay;

    private ConstraintLayout cl_count;
    private TextView tv_count_tips;
    private TextView tv_count;

    private ConstraintLayout cl_interval;
    private TextView tv_interval_tips;
    private TextView tv_interval;

    private TextView btn_cancel;
    private TextView btn_confirm;
    private TextView btn_close;
    private View tv_readme;
    TimerUtil timerUtil;
    TimerUtil upUITimer;

    /**
     * Hours, minutes and seconds. showChoose edits these arrays in place, so getDelay and
     * getInterval read the latest choice.
     */
    private int[] delay = new int[]{0, 0, 0};
    private int[] interval = new int[]{0, 0, 0};

    /**
     * Persisted copies of the two time triples and the shot count, read when the view is built and
     * written on each change or on confirm.
     */
    SpIntArray spDelay = SettingControl.cameraDelay();
    SpIntArray spInterval = SettingControl.cameraInterval();
    SpInt spCount = SettingControl.cameraDelayCount();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // No extras are supplied for default view-model creation.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slr_delay_dlg, container, false);
        v.setKeepScreenOn(true);

        tv_title = v.findViewById(R.id.tv_title);
        tv_progress = v.findViewById(R.id.tv_progress);
        tv_state = v.findViewById(R.id.tv_state);

        cl_delay = v.findViewById(R.id.cl_delay);
        tv_delay_tips = v.findViewById(R.id.tv_delay_tips);
        tv_delay = v.findViewById(R.id.tv_delay);

        cl_count = v.findViewById(R.id.cl_count);
        tv_count_tips = v.findViewById(R.id.tv_count_tips);
        tv_count = v.findViewById(R.id.tv_count);

        cl_interval = v.findViewById(R.id.cl_interval);
        tv_interval_tips = v.findViewById(R.id.tv_interval_tips);
        tv_interval = v.findViewById(R.id.tv_interval);

        btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_confirm = v.findViewById(R.id.btn_confirm);
        btn_close = v.findViewById(R.id.btn_close);

        tv_readme = v.findViewById(R.id.tv_readme);

        // The argument to get serves as the fallback: the count shows 1 and the times show
        // 00:00:00 when nothing is stored, and the arrays keep their zeros in that case.
        tv_count.setText(String.valueOf(spCount.get(1)));
        tv_delay.setText(getTStr(spDelay.get(null)));
        tv_interval.setText(getTStr(spInterval.get(null)));
        delay = spDelay.get(delay);
        interval = spInterval.get(interval);

        // Confirm is enabled only while isSetValid holds; this is checked again after every count
        // edit and every time pick.
        btn_confirm.setEnabled(isSetValid());

        tv_delay.setOnClickListener(view -> showChoose((TextView) view, delay, spDelay, ChooseTimeDlgFragment.Builder.TYPE_TIMER_DELAY));

        tv_interval.setOnClickListener(view -> showChoose((TextView) view, interval, spInterval, ChooseTimeDlgFragment.Builder.TYPE_TIMER_INTERVAL));

        tv_readme.setOnClickListener(view -> ComUtil.showDlgFt(getChildFragmentManager(), new DelayTipsDlgFragment()));

        btn_cancel.setOnClickListener(view -> dismiss());

        tv_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btn_confirm.setEnabled(isSetValid());
            }
        });

        btn_confirm.setOnClickListener(view -> {
            // Both times are in milliseconds. An empty or zero count is saved as 0 but handed to
            // the timer as Integer.MAX_VALUE, so shots repeat until stopped.
            int delay = getDelay();
            int interval = getInterval();
            spCount.set(getCount(false));
            switchUI(CurState.running);
            // The shot callback casts the parent to SLRFragment to send the key, so without a
            // parent no timer is started even though the UI already shows running.
            final Fragment f = getParentFragment();
            if (f == null) {
                return;
            }
            // Earlier timers are cancelled before new ones replace the references.
            cancelTimer();
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(R.string.z2520_running);

            timerUtil = new TimerUtil(this);
            Log.d("DelayDlg", "onClick: " + delay + "," + interval);
            timerUtil.set(delay, interval);
            timerUtil.setCount(getCount(true));
            // Each shot sends the shutter key through the parent and logs the result; once the
            // remaining count is zero or less the state text reads stopped.
            timerUtil.setUiCallback(timer -> {
                if (timer.getCurCount() <= 0) {
                    tv_state.setText(R.string.z2521_stopped);
                }

                LogUtil.d("timer sendIr:" + ((SLRFragment) f).sendIr("p_key"));
            });
            timerUtil.startOnce();

            // A second timer with a one-second interval drives onTick, which redraws the progress
            // and detects the end of the run.
            upUITimer = new TimerUtil(this);
            upUITimer.setInterval(1000L);
            upUITimer.setUiCallback(timer -> onTick(interval));
            upUITimer.startOnce();
            // startTime is the origin of the elapsed time that onTick measures.
            startTime = System.currentTimeMillis();
        });

        btn_close.setOnClickListener(view -> {
            // While running, close cancels both timers, draws a final progress and marks the run
            // finished; setUIToStop(true) runs last, so its state text is the one left. Once
            // stopped, close dismisses the dialog.
            if (curType == CurState.running) {
                cancelTimer();
                onTick(0);
                setUIToStop(true);
            } else if (curType == CurState.stopped) {
                dismiss();
            }
        });
        switchUI(CurState.prepare);

        return v;
    }

    /**
     * Opens the time picker seeded from values; on confirm it writes hour, minute and second back
     * into the same array, shows them as HH:MM:SS, stores them and rechecks the confirm button.
     */
    private void showChoose(final TextView tv, final int[] values, final SpIntArray store, int type) {
        final ChooseTimeDlgFragment.Builder b = new ChooseTimeDlgFragment.Builder(getActivity(), type);
        b.setVhour(values[0]);
        b.setVmin(values[1]);
        b.setVsec(values[2]);

        b.setOnConfrimListener(dialog -> {
            ChooseTimeDlgFragment f = (ChooseTimeDlgFragment) dialog;
            tv.setText(padTwoDigits(f.getHour()) + ":" + padTwoDigits(f.getMinute()) + ":" + padTwoDigits(f.getSecond()));
            values[0] = f.getHour();
            values[1] = f.getMinute();
            values[2] = f.getSecond();
            store.set(values);
            btn_confirm.setEnabled(isSetValid());
            return false;
        });
        b.show(getChildFragmentManager(), "ChooseTimeDlgFragment");
    }

    /**
     * Returns the positive count typed in. For empty text or a value of 0 or less, en picks
     * Integer.MAX_VALUE (endless, for the timer) or 0 (for saving and validation).
     */
    public int getCount(boolean en) {
        if (!TextUtils.isEmpty(tv_count.getText())) {
            int count = Integer.parseInt(tv_count.getText().toString());
            if (count > 0) {
                return count;
            }
        }
        return en ? Integer.MAX_VALUE : 0;
    }

    /**
     * Converts the triple to milliseconds, e.g. 0:01:30 gives 60000 + 30000 = 90000.
     */
    public int getDelay() {
        return delay[0] * 3600000 + delay[1] * 60000 + delay[2] * 1000;
    }

    public int getInterval() {
        return interval[0] * 3600000 + interval[1] * 60000 + interval[2] * 1000;
    }

    private String getTStr(int[] ti) {
        if (ti == null) {
            return "00:00:00";
        }
        return padTwoDigits(ti[0]) + ":" + padTwoDigits(ti[1]) + ":" + padTwoDigits(ti[2]);
    }

    /**
     * Pads single digits with a leading zero: 7 becomes "07", 12 stays "12".
     */
    private String padTwoDigits(int x) {
        if (x < 10) {
            return "0" + x;
        }
        return String.valueOf(x);
    }

    /**
     * A run needs a nonzero interval or a positive count; with both zero, confirm stays disabled.
     */
    private boolean isSetValid() {
        int interval = getInterval();
        int count = getCount(false);
        return interval != 0 || count != 0;
    }

    /**
     * Prepare shows cancel and confirm and leaves the inputs editable; running and stopped hide
     * those two buttons, show progress, state and close, and lock the inputs.
     */
    private void switchUI(CurState curState) {
        curType = curState;
        tv_progress.setVisibility(curState == CurState.prepare ? View.INVISIBLE : View.VISIBLE);
        tv_state.setVisibility(curState == CurState.prepare ? View.INVISIBLE : View.VISIBLE);
        btn_close.setVisibility(curState == CurState.prepare ? View.INVISIBLE : View.VISIBLE);
        btn_cancel.setVisibility(curState == CurState.prepare ? View.VISIBLE : View.INVISIBLE);
        btn_confirm.setVisibility(curState == CurState.prepare ? View.VISIBLE : View.INVISIBLE);
        tv_delay.setEnabled(curState == CurState.prepare);
        tv_count.setEnabled(curState == CurState.prepare);
        tv_interval.setEnabled(curState == CurState.prepare);
    }

    public enum CurState {prepare, running, stopped}

    private CurState curType = CurState.prepare;

    /**
     * Builds the progress text: shots so far out of the total ("--" when endless), then the
     * seconds to the next shot and the remaining total while the shot timer runs, or the actual
     * elapsed time once it has stopped, in which case both timers are cancelled and the UI is set
     * to stopped.
     */
    private void onTick(int interval) {
        StringBuilder sb = new StringBuilder();
        int count = getCount(true);
        // With count 5 and getCurCount returning 3 this shows 1.
        int curcount = count - timerUtil.getCurCount() - 1;
        sb.append(getString(R.string.z2663_times));
        sb.append(curcount);
        sb.append("/");
        sb.append(count == Integer.MAX_VALUE ? "--" : count);
        sb.append("\n");

        long curTime = System.currentTimeMillis();
        long delta = curTime - startTime;
        // seconds until the next shot: within the delay phase count down the delay, afterwards the current interval
        int nextTime = ((delta > getDelay()) ? (interval == 0 ? 0 : (int) (getInterval() - (delta - getDelay()) % getInterval()) / 1000) : (int) ((getDelay() - delta) / 1000)) + 1;
        if (!timerUtil.isRunning()) {
            sb.append(getString(R.string.z2668_next_time));
            sb.append("--");
            sb.append("\n");
            sb.append(getString(R.string.z2669_actual_time));
            sb.append(DateUtil.getReadableTime(System.currentTimeMillis() - startTime));
            sb.append("\n");

            cancelTimer();
            setUIToStop(false);
        } else {
            sb.append(getString(R.string.z2668_next_time));
            sb.append(nextTime);
            sb.append("s\n");

            // Remaining time is the rest of the delay plus count - 1 intervals, plus one second;
            // e.g. count 3, interval 5000, delay 10000 and delta 12000 give 2 * 5000 + 10000 -
            // 12000 + 1000 = 9000 ms.
            String total = count == Integer.MAX_VALUE ? "--" : DateUtil.getReadableTime(((count - 1) * (long) getInterval() + getDelay() - delta) + 1000L);
            sb.append(getString(R.string.z2667_total_time));
            sb.append(total);
            sb.append("\n");
        }
        tv_progress.setText(sb.toString());
    }

    /**
     * auto chooses finished over stopped; with the state set to stopped, the relabelled close
     * button dismisses on its next press.
     */
    private void setUIToStop(boolean auto) {
        btn_close.setText(R.string.dk2719_done);
        tv_state.setText(auto ? R.string.z2522_finished : R.string.z2521_stopped);
        curType = CurState.stopped;
    }

    /**
     * The null and running checks let this run before any run has started or after the timers have
     * ended.
     */
    private void cancelTimer() {
        if (timerUtil != null && timerUtil.isRunning()) {
            timerUtil.cancel();
        }

        if (upUITimer != null && upUITimer.isRunning()) {
            upUITimer.cancel();
        }
    }

    private long startTime;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogUtil.setWindow(this);
        // Back presses and outside touches do not dismiss the dialog, so the user leaves through
        // cancel or close.
        setCancelable(false);
    }
}
