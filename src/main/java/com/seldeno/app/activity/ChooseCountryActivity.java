/*
 * Hosts ChooseCountryFt in the shared frame layout and passes it the did and from values from the
 * starting intent. A RESULT_OK returned under CODE_CHOOSE_COUNTRY is passed back to its own caller
 * before finishing.
 */
package com.seldeno.app.activity;

import androidx.fragment.app.FragmentTransaction;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.seldeno.app.R;
import com.seldeno.app.fragment.ChooseCountryFt;
import com.seldeno.app.utils.starter.ActivityStarter;

public class ChooseCountryActivity extends BaseActivity {
    public static final int CODE_CHOOSE_COUNTRY = 0x4ef;

    /**
     * from stays 0 only when getIntent() returns null; with an intent, a missing from extra gives
     * -1 and a missing did extra gives -1.
     */
    private int did = -1;
    private int from;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_CHOOSE_COUNTRY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public static ActivityStarter start(Context packageContext) {
        // The argument order is (from, did), so this call sends from = -1 and did = 0, unlike the
        // did default of -1 used in onCreate.
        return start(packageContext, -1 , 0);
    }

    public static ActivityStarter start(Context packageContext, int from, int did){
        ActivityStarter starter = new ActivityStarter(packageContext,ChooseCountryActivity.class);
        starter.putExtra("did", did);
        starter.putExtra("from", from);
        return starter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_frame);

        if (getIntent() != null) {
            did = getIntent().getIntExtra("did", -1);
            from = getIntent().getIntExtra("from", -1);
        }

        ChooseCountryFt ft = new ChooseCountryFt();
        Bundle bundle = new Bundle();
        // The fragment receives did and from under the same keys the intent used.
        bundle.putInt("did", did);
        bundle.putInt("from", from);
        ft.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frame, ft, "cctryft");
        transaction.commit();
    }
}
