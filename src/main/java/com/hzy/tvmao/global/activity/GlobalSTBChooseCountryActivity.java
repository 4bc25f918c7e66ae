/*
 * Lets the user pick a country or region from a searchable list. A CountryListCallback task
 * fetches the list, and countryAdapter shows it. CountrySearchWatcher filters it from countryList,
 * and CountryClickListener saves the choice and returns it. The two static starters differ only in
 * the is_first_in extra. A first launch, from start, also checks for updates and leads on to the
 * match screen, while startForResult expects the chosen country back.
 */
package com.hzy.tvmao.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.country.CountryAdapter;
import com.hzy.tvmao.country.CountryTaskFactory;
import com.hzy.tvmao.update.UpdateChecker;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.hzy.tvmao.view.dialog.PrivacyDialog;
import com.seldeno.app.R;
import com.seldeno.app.data.CountryList;

import java.util.ArrayList;
import java.util.List;

public class GlobalSTBChooseCountryActivity extends BaseActivity {
    /**
     * The three helper classes share this adapter, so onBindViews must create it before the load
     * callback or the listeners use it.
     */
    CountryAdapter countryAdapter;

    EditText searchEditText;
    ListView countryListView;

    // 是否是首次进入应用
    boolean isFirstIn;

    /**
     * Holds the full unfiltered list. It starts empty so that a search typed before the download
     * finishes finds nothing instead of failing.
     */
    List<CountryList.Country> countryList = new ArrayList<>();

    public static void startForResult(Activity act, int reqCode) {
        Intent it = new Intent(act, GlobalSTBChooseCountryActivity.class);
        it.putExtra("is_first_in", false);
        act.startActivityForResult(it, reqCode);
    }

    public static void start(Activity act) {
        Intent it = new Intent(act, GlobalSTBChooseCountryActivity.class);
        it.putExtra("is_first_in", true);
        act.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_choose_country);
        this.setTitle(R.string.select_country_or_region);
        // The privacy dialog appears only when the stored flag is set and AppConfig also asks for
        // it. The flag defaults to true.
        if (PreferenceStore.getInstance().getBoolean(PreferenceKeys.showPrivacy, true)) {
            if (AppConfig.shouldShowPrivacyDialog()) {
                new PrivacyDialog(this).show();
            }
        }
    }

    @Override
    public void onLoadData() {
        CountryTaskFactory.create(new CountryListCallback(this)).execute();
    }

    @Override
    public void onBindViews() {
        isFirstIn = getIntent().getBooleanExtra("is_first_in", false);

        searchEditText = (EditText) findViewById(R.id.country_list_search_et);
        countryListView = (ListView) findViewById(R.id.choose_country_lv);

        countryAdapter = new CountryAdapter(this);

        // A blank header 10 dp tall adds space above the first row and takes list position 0.
        View head = new View(this);
        head.setOnClickListener(new HeaderClickListener(GlobalSTBChooseCountryActivity.this));
        head.setLayoutParams(new ListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(10)));
        countryListView.setHeaderDividersEnabled(false);
        countryListView.addHeaderView(head);
        countryListView.setAdapter(countryAdapter);

        if (isFirstIn) {
            UpdateChecker.getInstance().checkUpgrade(GlobalSTBChooseCountryActivity.this);
        }
    }

    @Override
    public void onSetListeners() {
        countryListView.setOnItemClickListener(new CountryClickListener(this));
        searchEditText.addTextChangedListener(new CountrySearchWatcher(this));
    }

}
