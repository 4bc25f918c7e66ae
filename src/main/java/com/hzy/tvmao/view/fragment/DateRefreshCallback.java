/*
 * Handles the reply to a refresh for one date on the STB remote pages. The fragment's panels leave
 * their loading state whatever the outcome. On success they are reloaded, and the title becomes
 * the device name, with the day and weekday added when the date is not "0". Whether or not it
 * succeeded, the panel on the current ViewPager page gets scheduleProbe when the second guide is
 * due and that panel is a ProgramFragment.
 */
package com.hzy.tvmao.view.fragment;

import java.text.ParseException;
import java.util.Date;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.g.remote.Pannel2;
import com.hzy.tvmao.g.remote.ProgramFragment;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.TvWallTipManager;

class DateRefreshCallback implements BaseTask.ResultCallback {
    final STBRemoteFragment fragment;
    final String date;

    DateRefreshCallback(STBRemoteFragment stbremotefragment, String date) {
        fragment = stbremotefragment;
        this.date = date;
    }

    @Override
    public void onResult(ModelBean modelbean) {
        for (int l = 0; l < fragment.pannels.size(); l++)
            fragment.pannels.get(l).finishLoading();

        if (modelbean.isOk()) {
            fragment.reloadPannels();

            // A date of "0" gets the bare device name; any other value must parse with
            // TimeUtils.DATE_FORMAT.
            if (StringUtils.equalsString("0", date)) {
                fragment.setTitleText(fragment.device.getName());
            } else {
                try {
                    Date parsedDate = TimeUtils.DATE_FORMAT.get().parse(date);
                    fragment.setTitleText((new StringBuilder(String.valueOf(fragment.device.getName()))).append(" ")
                            .append(TimeUtils.formatDay(parsedDate)).append(" ").append(TimeUtils.formatWeekday(parsedDate))
                            .toString());
                } catch (ParseException e) {
                    // An unparsable date leaves the title unchanged, though the panels have
                    // already been reloaded.
                    e.printStackTrace();
                }
            }
        }

        if (TvWallTipManager.getInstance().shouldShowSecondGuide()) {
            Pannel2 pannel = fragment.pannels.get(fragment.viewPager.getCurrentItem());
            if (pannel instanceof ProgramFragment) {
                ((ProgramFragment) pannel).scheduleProbe();
            }
        }
    }
}
