package com.hzy.tvmao.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.adapter.ChooseOperatorAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.StbList;

import java.util.List;

/**
 * The IPTV boxes of one operator (opened from the operator list with the extras AreaId, SpId,
 * SpName and area): the boxes are loaded by operator id, and a tapped box opens the IR test of
 * its remotes.
 */
public class ChooseIPTVSTBActivity extends BaseActivity {

    ProgressDialog progressDialog;
    List<StbList.Stb> stbList;
    ChooseOperatorAdapter stbAdapter;
    ListView stbListView;
    /** The operator's name. */
    String regionName;
    /** The area id. */
    int regionId;
    /** The operator id. */
    int brandId;
    /** The area text ("city:province city district") that starts the match_area value. */
    String matchPrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_iptv_stb);
    }

    @Override
    public void onBindViews() {
        regionId = getIntent().getIntExtra("AreaId", 0);
        brandId = getIntent().getIntExtra("SpId", 0);
        regionName = getIntent().getStringExtra("SpName");
        matchPrefix = getIntent().getStringExtra("area");
        setActionBarTitle(regionName);
        stbListView = (ListView) findViewById(R.id.choose_iptv_stb_list);
        stbListView.setVisibility(View.INVISIBLE);
        stbAdapter = new ChooseOperatorAdapter(this, 3);
        stbListView.setAdapter(stbAdapter);
        progressDialog = DialogUtils.createProgressDialog(this);
    }

    @Override
    public void onSetListeners() {
        stbListView.setOnItemClickListener(new ChooseIPTVStbItemClickListener(this));
    }

    @Override
    public void onLoadData() {
        DialogUtils.showProgressDialog(progressDialog);
        new StbControl().loadIptv(brandId, new ChooseIPTVStbDataCallback(this));
    }
}
