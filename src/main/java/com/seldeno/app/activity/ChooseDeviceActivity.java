/*
 * Shows a paged device-type picker: ChooseDevicePageAdpater feeds a ViewPager2, and when BLE is on
 * a TabLayoutMediator links a tab strip to the pages. onCreate sets the layout and the up button,
 * and initView wires the pager and tabs. A RESULT_OK under CODE_DEVICE is passed to the caller
 * before the activity finishes. Destroying the activity clears the brandShowRid setting.
 */
package com.seldeno.app.activity;

import com.google.android.material.tabs.TabLayoutMediator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.adapter.ChooseDevicePageAdpater;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.starter.ActivityStarter2;


public class ChooseDeviceActivity extends BaseActivity {
    /**
     * Shares the value 123 with ChooseBrandActivity.CODE_DEVICE.
     */
    public static final int CODE_DEVICE = 123;

    private ViewPager2 viewPager2;
    private TabLayout tableLayout;

    public static ActivityStarter starter(Context packageContext) {
        return new ActivityStarter(packageContext, ChooseDeviceActivity.class);
    }

    /**
     * Any result this starter reports as OK rebuilds the options menu through
     * invalidateOptionsMenu.
     */
    private ActivityStarter2 activityStarter2 = new ActivityStarter2(this) {
        @Override
        public void onActivityResultOK(Intent data) {
            ChooseDeviceActivity.this.invalidateOptionsMenu();
        }
    };

    /**
     * Built at field initialization with this activity, so it exists before initView attaches it
     * to the pager.
     */
    private ChooseDevicePageAdpater adpater = new ChooseDevicePageAdpater(this);

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle(R.string.choose_device_title);

        viewPager2 = findViewById(R.id.vpPages);
        tableLayout = findViewById(R.id.tlLeftRight);

        viewPager2.setAdapter(adpater);

        // Tabs are built only when BLE is enabled; otherwise the tab strip is hidden. Index 0 gets
        // R.string.tab_ir_remote and every other index gets R.string.tab_ble_remote.
        if(KKConfig.isBleOn()) {
            // The third argument, autoRefresh, is false, so the tabs are not rebuilt when the
            // adapter's data changes after attach().
            new TabLayoutMediator(tableLayout, viewPager2, false, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    int resString = position == 0 ? R.string.tab_ir_remote : R.string.tab_ble_remote;
                    // tab.parent is used only to reach Resources; a tab with no parent fails fast
                    // with IllegalArgumentException.
                    View tabView = tab.parent;
                    if (tabView == null) {
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    }
                    tab.setText(tabView.getResources().getText(resString));
                }
            }).attach();
        } else {
            tableLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_DEVICE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including recreation after a configuration change, and sets
        // SettingControl.brandShowRid to false through a new SpMgr.
        SettingControl.brandShowRid(new SpMgr()).set(false);
    }
}
