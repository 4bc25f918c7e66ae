/*
 * Shows ChooseAddFragment as the whole screen of this activity.
 */
package com.seldeno.app.activity;

import android.os.Bundle;

import com.seldeno.app.R;
import com.seldeno.app.fragment.ChooseAddFragment;
import com.seldeno.app.utils.starter.FragmentStarter;

/**
 * Places ChooseAddFragment under tag "ChooseAddFragment" in R.id.frame, which layout R.layout.activity_fragment_frame
 * must contain.
 */
public class ChooseAddActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before FragmentStarter.replace so that R.id.frame exists.
        // savedInstanceState is not checked, so a new fragment is placed on every onCreate.
        setContentView(R.layout.activity_fragment_frame);
        FragmentStarter.replace(this, R.id.frame, new ChooseAddFragment(), "ChooseAddFragment");
    }
}
