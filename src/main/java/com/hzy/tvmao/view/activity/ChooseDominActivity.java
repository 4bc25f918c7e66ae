/*
 * Builds a single-choice list of the configured server hosts and checks the one stored under
 * PreferenceKeys.domains, if present; item clicks and the back and confirm buttons go to separate
 * listener classes that share this activity's fields.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.config.SDKConfig;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer screen: choose the server domain the app talks to, among the hosts set in the
 * settings (SDKConfig). Confirm stores it (PreferenceKeys.domains) and leaves the app; back
 * leaves without storing.
 */
public class ChooseDominActivity extends BaseActivity {

    List<String> dominList = new ArrayList<String>();
    /**
     * The stored domain, or null when none is stored; its index in the list decides the first
     * checked row.
     */
    String selectedDomin;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_domin);
    }

    @Override
    public void onBindViews() {
        listView = (ListView) findViewById(R.id.choose_domin_list);
    }

    @Override
    public void onSetListeners() {
        listView.setOnItemClickListener(new ChooseDominItemClickListener(this));
        findViewById(R.id.choose_domin_back).setOnClickListener(new ChooseDominBackClickListener(this));
        findViewById(R.id.choose_domin_confirm).setOnClickListener(new ChooseDominConfirmClickListener(this));
    }

    @Override
    public void onLoadData() {
        // Clearing first keeps a repeated load from listing the hosts twice.
        dominList.clear();
        addDomin(SDKConfig.getHOST());
        addDomin(SDKConfig.getKKSpecHOST());
        selectedDomin = PreferenceStore.getInstance().getString(PreferenceKeys.domains, null);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.common_dialog_single_choice_item, dominList));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf gives -1 when the stored domain is null or not among the hosts, so then no row
        // is checked.
        int checked = dominList.indexOf(selectedDomin);
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }

    private void addDomin(String host) {
        // Skips null, empty and duplicate hosts, so two settings naming the same host give one
        // row.
        if (host != null && host.length() > 0 && !dominList.contains(host)) {
            dominList.add(host);
        }
    }
}
