/*
 * Set-top box search screen. It shows a ChooseOperatorAdapter list under a clearable search field
 * and reads an optional "area" value from the launch intent. Text changes, item taps and the back
 * button are handled by SearchStbTextWatcher, SearchStbItemClickListener and
 * SearchStbCloseClickListener. Each of these receives this activity and, being in the same
 * package, can reach its package-private fields: area, stbs, adapter, stbModel, progressDialog2
 * and dividerView.
 */
package com.hzy.tvmao.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.ClearEditText;
import com.seldeno.app.R;
import com.seldeno.app.data.StbList;

import java.util.ArrayList;
import java.util.List;

public class SearchStbActivity extends BaseActivity {
    private ListView listView;
    /**
     * Stays null when the intent carries no extras or no "area" key.
     */
    String area;
    ProgressDialog progressDialog2;
    View dividerView;
    com.hzy.tvmao.view.adapter.ChooseOperatorAdapter adapter;
    List<StbList.Stb> stbs;
    com.hzy.tvmao.request.StbControl stbModel;
    private ClearEditText searchEdit;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search_stb);

    }

    /**
     * Binds the views and builds the adapter, the empty stbs list and the progress dialog, all of
     * which onSetListeners needs first. The search event is logged each time this runs.
     */
    @Override
    public void onBindViews() {
        AnalyticsUtils.logSearchStbEvent();
        setActionBarCustomView(R.layout.activity_searchstb_actionbar);
        dividerView = findViewById(R.id.devider_list_opt_search);
        searchEdit = (ClearEditText) findViewById(R.id.edit_text_search_stb);
        listView = (ListView) findViewById(R.id.list_search_stb);
        backButton = (ImageView) findViewById(R.id.back);


        adapter = new com.hzy.tvmao.view.adapter.ChooseOperatorAdapter(this, 3);
        listView.setAdapter(adapter);
        // Starts empty. The listeners reach this list through the package-private field.
        stbs = new ArrayList<>();
        // Only created here. The dialog is not shown in this class.
        progressDialog2 = com.hzy.tvmao.utils.ui.DialogUtils.createProgressDialog(this);
    }


    @Override
    public void onSetListeners() {
        listView.setOnItemClickListener(new SearchStbItemClickListener(this));
        backButton.setOnClickListener(new SearchStbCloseClickListener(this));
        searchEdit.addTextChangedListener(new SearchStbTextWatcher(this));
    }

    @Override
    public void onLoadData() {
        // A new StbControl is created on every load and replaces any earlier one.
        stbModel = new com.hzy.tvmao.request.StbControl();
        Bundle b = getIntent().getExtras();
        // Extras may be missing entirely, so they are checked before the key is looked up.
        if (b != null) {
            if (b.containsKey("area")) {
                area = b.getString("area");
            }
        }
    }
}
