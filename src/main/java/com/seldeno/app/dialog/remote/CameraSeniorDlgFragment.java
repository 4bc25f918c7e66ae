/*
 * Shows a bottom dialog for setting a delay, an interval and a shot count. Tapping a row opens a
 * ChooseTimeDlgFragment seeded with the current value. Confirming in that picker writes the result
 * back into the matching field and its label. Callers then read the delay and interval as
 * milliseconds, and the count as a plain number.
 */
package com.seldeno.app.dialog.remote;


import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.dialog.tvwall.ChooseTimeDlgFragment;

public class CameraSeniorDlgFragment extends BottomDlgFragment {
    /**
     * Each array holds hours, minutes and seconds in that order; showChoose seeds the picker from
     * it and overwrites the same array in place on confirm.
     */
    private int[]         delay    = {0, 0, 0};
    private int[]         interval = {0, 0, 0};
    /**
     * Starts at 1, and onCreateView shows this starting value in tv_count_time before any choice
     * is made.
     */
    private int           count    = 1;
    private TextView      tv_delay;
    private TextView      tv_delay_time;
    private TextView      tv_interval;
    private TextView      tv_interval_time;
    private TextView      tv_count;
    private TextView      tv_count_time;
    private View          ll_interval;
    private View          ll_delay;
    private View          ll_count;
    @Override
    public int getLayoutId() {
        return R.layout.dlg_frag_camera_senior;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        tv_delay = (TextView) root.findViewById(R.id.tv_delay);
        tv_delay_time = (TextView) root.findViewById(R.id.tv_delay_time);
        tv_interval = (TextView) root.findViewById(R.id.tv_interval);
        tv_interval_time = (TextView) root.findViewById(R.id.tv_interval_time);
        tv_count = (TextView) root.findViewById(R.id.tv_count);
        tv_count_time = (TextView) root.findViewById(R.id.tv_count_time);
        ll_interval = root.findViewById(R.id.ll_interval);
        ll_delay = root.findViewById(R.id.ll_delay);
        ll_count = root.findViewById(R.id.ll_count);
        ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null instead of a time array is what makes showChoose treat this as a
                // count choice rather than a duration.
                showChoose(tv_count_time, null, ChooseTimeDlgFragment.Builder.TYPE_COUNT_ONLY);
            }
        });
        ll_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoose(tv_delay_time, delay, ChooseTimeDlgFragment.Builder.TYPE_TIMER_DELAY);
            }
        });
        ll_interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoose(tv_interval_time, interval, ChooseTimeDlgFragment.Builder.TYPE_TIMER_INTERVAL);
            }
        });
        // Only the count label gets an initial text here; the delay and interval labels keep
        // whatever the layout gives them until the user confirms a choice.
        tv_count_time.setText("" + count);
        return root;
    }

    // A null time array means the count is being chosen instead of a duration.
    private void showChoose(final TextView tv, final int[] time, int type) {
        ChooseTimeDlgFragment.Builder builder = new ChooseTimeDlgFragment.Builder(getActivity(), type);
        if (time != null) {
            builder.setVhour(time[0]);
            builder.setVmin(time[1]);
            builder.setVsec(time[2]);
        } else {
            // For a count, the current count is handed to the picker through the hour setter as
            // its starting value.
            builder.setVhour(count);
        }
        builder.setOnConfrimListener(new OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment fragment) {
                ChooseTimeDlgFragment frag = (ChooseTimeDlgFragment) fragment;
                // The same null check as above decides whether the confirmed picker is read with
                // getCount or as hour, minute and second.
                if (time == null) {
                    count = frag.getCount();
                    tv.setText("" + frag.getCount());
                } else {
                    // The label is built from the picker's values. For example, 1 hour, 5 minutes
                    // and 30 seconds shows as "01:05:30".
                    tv.setText(twoDigits(frag.getHour()) + ":" + twoDigits(frag.getMinute()) + ":" + twoDigits(frag.getSecond()));
                    time[0] = frag.getHour();
                    time[1] = frag.getMinute();
                    time[2] = frag.getSecond();
                }
                return false;
            }
        });
        builder.show(getChildFragmentManager(),"ChooseTimeDlgFragment");
    }

    /**
     * Pads values below 10 with one leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String twoDigits(int num) {
        return num < 10 ? "0" + num : (num + "");
    }

    // Delay in milliseconds.
    public int getDelay() {
        // Example: delay {0, 1, 30} gives 0 + 60000 + 30000 = 90000 milliseconds.
        return delay[0] * 60 * 60 * 1000 + delay[1] * 60 * 1000 + delay[2] * 1000;
    }

    public int getCount() {
        return count;
    }

    // Interval in milliseconds.
    public int getInterval() {
        // Uses the same conversion as getDelay. For example, interval {1, 0, 0} gives 3600000
        // milliseconds.
        return interval[0] * 60 * 60 * 1000 + interval[1] * 60 * 1000 + interval[2] * 1000;
    }

    /**
     * Fills in the cancel, OK and title text resources for the base bottom-dialog builder, and
     * newOne supplies the fragment it shows.
     */
    public static class Builder extends BottomDlgFragment.Builder {
        public Builder(Activity context) {
            super(context);
            tvcancel.res = R.string.action_cancel;
            tvconfrim.res = R.string.action_ok;
            tvmsg.res = R.string.camera_senior_title;
        }

        /**
         * Adds no parameters beyond what the base builder puts in the bundle.
         */
        @Override public void putParams(Bundle bundle) {
            super.putParams(bundle);
        }

        @Override
        public CameraSeniorDlgFragment newOne() {
            return new CameraSeniorDlgFragment();
        }
    }
}
