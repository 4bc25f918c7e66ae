package com.seldeno.app.activity;

import android.os.Bundle;

import com.seldeno.app.R;
import com.seldeno.app.fragment.ChooseAddFragment;
import com.seldeno.app.utils.starter.FragmentStarter;

/**
 * Places ChooseAddFragment under tag "ChooseAddFragment" in R.id.frame, which layout 2131492902
 * must contain.
 */
public class ChooseAddActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492902);
        FragmentStarter.replace(this, R.id.frame, new ChooseAddFragment(), "ChooseAddFragment");
    }
}
