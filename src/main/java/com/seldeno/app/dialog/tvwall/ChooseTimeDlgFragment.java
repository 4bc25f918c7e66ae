/*
 * Shows a bottom dialog of number pickers for hour, minute, second and a three-day week choice,
 * set up through its Builder. The Builder's constructor picks a title and which pickers are
 * visible from a type constant, and putParams writes those flags and the starting values into the
 * argument bundle under fixed keys. onCreateView reads the same keys back, hides unused pickers,
 * and sets ranges and starting values. The getters then read the current picker values, so they
 * depend on onCreateView having run, since the picker fields are assigned only there.
 */
package com.seldeno.app.dialog.tvwall;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.BottomDlgFragment;

public class ChooseTimeDlgFragment extends BottomDlgFragment {
    private NumberPicker np_hour;
    private NumberPicker np_min;
    private NumberPicker np_sec;
    private NumberPicker np_week;

    /**
     * Returns count labels from res, starting at index week and wrapping once past 7. For example,
     * week=5 and count=3 gives res[5], res[6], res[0]. Indices stay in 0..6 only while week +
     * count - 1 < 14.
     */
    private String[] getWeekDays(int count, int week, String[] res) {
        String[] weekDays = new String[count];
        for (int i = 0; i < count; i++) {
            int day = week + i;
            if (day < 7) {
                weekDays[i] = res[day];
            } else {
                // wrap around to the start of the week
                weekDays[i] = res[day - 7];
            }
        }
        return weekDays;
    }

    /**
     * Reads the hour picker, the only picker left visible for TYPE_COUNT_ONLY, so for that type
     * the chosen count is a value in 0..23.
     */
    public int getCount() {
        return this.np_hour.getValue();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public int getHour() {
        return this.np_hour.getValue();
    }

    public int getMinute() {
        return this.np_min.getValue();
    }

    public int getSecond() {
        return this.np_sec.getValue();
    }

    public int getWeek() {
        return this.np_week.getValue();
    }

    /**
     * Collects dialog settings before the fragment exists; the setters must be called before
     * putParams copies their values into the bundle, and any value never set stays 0.
     */
    public static class Builder extends BottomDlgFragment.Builder {
        public static final int TYPE_CHOOSE_TIME = 0;
        public static final int TYPE_COUNT_ONLY = 1;
        public static final int TYPE_TIMER_DELAY = 2;
        public static final int TYPE_TIMER_INTERVAL = 3;
        private int vhour;
        private int vmin;
        private int vsec;
        private int vweek;
        /**
         * Visibility defaults are week hidden and seconds and minutes shown; only the
         * constructor's type branch changes them.
         */
        private boolean showWeek = false;
        private boolean showSecond = true;
        private boolean showMin = true;

        public void setVhour(int vhour) {
            this.vhour = vhour;
        }

        public void setVmin(int vmin) {
            this.vmin = vmin;
        }

        public void setVsec(int vsec) {
            this.vsec = vsec;
        }

        public void setVweek(int vweek) {
            this.vweek = vweek;
        }

        public Builder(Activity activity, int type) {
            super(activity);
            // Type 0 shows week, hour and minute; type 1 shows hour only; types 2 and 3 show hour,
            // minute and second with different titles. Any other type leaves the title as the
            // parent set it and keeps the field defaults.
            if (type == TYPE_CHOOSE_TIME) {
                this.tvmsg.res = R.string.choose_time_title_week;
                this.showWeek = true;
                this.showSecond = false;
            } else if (type != TYPE_TIMER_DELAY && type != TYPE_TIMER_INTERVAL) {
                if (type == TYPE_COUNT_ONLY) {
                    this.tvmsg.res = R.string.choose_time_title_hour;
                    this.showWeek = false;
                    this.showSecond = false;
                    this.showMin = false;
                }
            } else {
                this.tvmsg.res = type == TYPE_TIMER_DELAY ? R.string.choose_time_title_delay : R.string.choose_time_title_interval;
                this.showWeek = false;
                this.showSecond = true;
            }
        }

        @Override
        public void putParams(Bundle bundle) {
            super.putParams(bundle);
            // These keys must match the ones read in onCreateView exactly, including their mixed
            // case, such as "showMin" next to "showweek".
            bundle.putBoolean("showweek", this.showWeek);
            bundle.putBoolean("showsecond", this.showSecond);
            bundle.putBoolean("showMin", this.showMin);
            bundle.putInt("vweek", this.vweek);
            bundle.putInt("vhour", this.vhour);
            bundle.putInt("vmin", this.vmin);
            bundle.putInt("vsec", this.vsec);
        }

        @Override
        public ChooseTimeDlgFragment newOne() {
            return new ChooseTimeDlgFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The pickers are looked up in the view returned by the parent, so their ids must exist in
        // whatever layout the parent inflates.
        View view = super.onCreateView(inflater, group, bundle);
        this.np_hour = (NumberPicker) view.findViewById(R.id.np_hour);
        this.np_week = (NumberPicker) view.findViewById(R.id.np_week);
        this.np_min = (NumberPicker) view.findViewById(R.id.np_min);
        this.np_sec = (NumberPicker) view.findViewById(R.id.np_sec);
        BaseBundle arguments = getArguments();
        // Missing keys fall back to hidden for the flags and to -1 for the values, which is below
        // the minimum of 0 set on the hour, minute and second pickers.
        boolean showWeek = arguments.getBoolean("showweek", false);
        boolean showSecond = arguments.getBoolean("showsecond", false);
        boolean showMin = arguments.getBoolean("showMin", false);
        int vweek = arguments.getInt("vweek", -1);
        int vhour = arguments.getInt("vhour", -1);
        int vmin = arguments.getInt("vmin", -1);
        int vsec = arguments.getInt("vsec", -1);
        // GONE takes an unused picker out of the layout rather than leaving an empty gap.
        this.np_week.setVisibility(showWeek ? View.VISIBLE : View.GONE);
        this.np_sec.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        this.np_min.setVisibility(showMin ? View.VISIBLE : View.GONE);
        if (showWeek) {
            String[] weekNames = getResources().getStringArray(R.array.weeks_name_list);
            // The picker's values run from vweek to vweek+2, matching the three labels from
            // getWeekDays; for example, vweek=6 gives the range 6..8 with labels res[6], res[0],
            // res[1].
            this.np_week.setMinValue(vweek);
            this.np_week.setMaxValue(vweek + 2);
            this.np_week.setDisplayedValues(getWeekDays(3, vweek, weekNames));
            this.np_week.setValue(0);
        }
        if (showSecond) {
            this.np_sec.setMinValue(0);
            this.np_sec.setMaxValue(59);
            this.np_sec.setValue(vsec);
        }
        if (showMin) {
            this.np_min.setMinValue(0);
            this.np_min.setMaxValue(59);
            this.np_min.setValue(vmin);
        }
        // The hour picker is set up in every case because no flag hides it.
        this.np_hour.setMinValue(0);
        this.np_hour.setMaxValue(23);
        this.np_hour.setValue(vhour);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_time;
    }
}
