package com.hzy.tvmao.view.fragment;

import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldeno.app.data.ObjectCounter;

/**
 * 检测哪个集数被选中，设置当前item的样式；
 * 
 * */
class DramaEpisodeCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final DramaDetailFragment fragment;
    final ObjectCounter counter;

    DramaEpisodeCheckListener(DramaDetailFragment fragment, ObjectCounter counter) {
        this.fragment = fragment;
        this.counter = counter;
    }

    /**
     * Bolds the checked button and resets all others. A cleared group (id -1) leaves every button
     * normal.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        int count = group.getChildCount();
        // Every child is cast to RadioButton, so the group must hold only RadioButtons.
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
