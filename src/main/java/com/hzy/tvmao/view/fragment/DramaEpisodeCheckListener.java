/*
 * Handles a tap on an episode button in DramaDetailFragment's episode group: it restyles the
 * buttons, then opens DramaEpiContainerActivity for the tapped episode. The episode number comes
 * from the button's Integer tag, the episode count from counter.iactl and the program id from the
 * fragment's resId, all passed as Bundle extras. The group is cleared right after, which calls
 * this listener again with id -1; that second call resets every button to normal and then returns,
 * because no button has that id.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.DramaEpiContainerActivity;
import com.seldeno.app.data.ObjectCounter;

class DramaEpisodeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final DramaDetailFragment fragment;
    final  ObjectCounter counter;

    DramaEpisodeCheckListener(DramaDetailFragment detailFragment,ObjectCounter objectCounter){
        this.fragment =detailFragment;
        this.counter = objectCounter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        updateCheckedStyle(radioGroup);
        RadioButton rb = (RadioButton) fragment.episodeGroup.findViewById(checkedId);
        // A null button, such as checked id -1 after a clear, ends here with the styles already
        // reset.
        if (rb == null) {
            return;
        }
        int radioTag = (Integer) rb.getTag();
        // Clearing the check lets the same episode be tapped again, since a RadioGroup only
        // reports a change of checked button.
        fragment.episodeGroup.clearCheck();
        Bundle b = new Bundle();
        b.putInt("BUNDLE_DRAMA_EPI_NUM", radioTag);
        b.putInt("BUNDLE_DRAMA_EPI_COUNT", counter.iactl);
        b.putString("BUNDLE_DETAIL_PROGRAM_RESID", fragment.resId);
        ActivityStack.getInstance().startActivityWithExtras(fragment.getActivity(), DramaEpiContainerActivity.class, b);

        // Analytics
        AnalyticsUtils.logEvent(EventKeys.detailPlot);
    }

    /**
     * 检测哪个集数被选中，设置当前item的样式: bolds the checked button and resets all others. A
     * cleared group (id -1) leaves every button normal. Every child is cast to RadioButton, so the
     * group must hold only RadioButtons.
     */
    private void updateCheckedStyle(RadioGroup group) {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getId() == checkedRadioButtonId) {
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
