/*
 * Program search screen. search sends the typed key to a DataLoader together with a
 * SearchProgramResultCallback. showResults turns a SearchData's epgs into programs through
 * PlayTimeMapper and lists them with a new ProgramListAdapter. onBindViews binds the views, loads
 * the week names and opens the soft keyboard. onSetListeners then attaches the search listener and
 * the back button handler.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.hzy.tvmao.model.legacy.api.data.PlayTimeMapper;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;
import com.hzy.tvmao.view.adapter.ProgramListAdapter;
import com.hzy.tvmao.view.widget.ProgramSearchView;
import com.seldeno.app.R;
import com.seldeno.app.data.SearchData;

/**
 * 节目预告
 */
public class SearchProgramActivity extends BaseActivity {

    ProgramSearchView searchView;
    ListView resultList;
    private ImageView backButton;
    private com.hzy.tvmao.request.DataLoader searchModel;
    private String[] weekNames;

    /**
     * Runs after onBindViews has bound searchView and backButton.
     */
    @Override
    public void onSetListeners() {
        searchView.setSearchListener(searchListener);
        backButton.setOnClickListener(new SearchProgramCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.cn_search);

    }

    @Override
    public void onBindViews() {
        setActionBarCustomView(R.layout.cn_search_actionbar);
        resultList = (ListView) findViewById(R.id.cn_search_detail);
        searchView = (ProgramSearchView) findViewById(R.id.search_view);
        // Week names are handed to each ProgramListAdapter that showResults builds.
        weekNames = this.getResources().getStringArray(R.array.weeks_name_list);
        backButton = (ImageView) findViewById(R.id.search_back);
        // The keyboard opens for the search field as soon as the views are bound, without waiting
        // for a tap.
        SoftKeyboardUtils.showKeyboard(searchView);
        resultList.setOnTouchListener(new SearchProgramTouchListener(this));
    }

    /**
     * Built during construction, so it already exists when onSetListeners passes it to searchView.
     */
    private ProgramSearchView.SearchListener searchListener = new SearchProgramTextListener(this);

    /**
     * searchModel exists only after onLoadData. The callback receives the results.
     */
    final void search(String key) {
        searchModel.loadData(key, new SearchProgramResultCallback(this));
    }

    @Override
    public void onLoadData() {
        searchModel = new com.hzy.tvmao.request.DataLoader();
    }

    /**
     * Anything other than SearchData, including null, leaves the list as it is. Otherwise a new
     * adapter replaces the old one, using the weekNames loaded in onBindViews.
     */
    void showResults(Object currentDate) {
        if (currentDate instanceof SearchData) {
            SearchData searchData = (SearchData) currentDate;
            PlayTimeResult result = new PlayTimeResult();
            // PlayTimeMapper fills a fresh PlayTimeResult from the epgs, so entries from an
            // earlier search are not carried over.
            PlayTimeMapper.fill(searchData.epgs, result);
            ProgramListAdapter adapter = new ProgramListAdapter(weekNames, this);
            // The adapter is attached to the list first and receives its programs afterwards.
            resultList.setAdapter(adapter);
            adapter.setPrograms(result.getPrograms());
        }
    }
}
