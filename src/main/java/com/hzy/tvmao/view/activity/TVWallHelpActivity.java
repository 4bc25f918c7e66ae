package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

/**
 * Help screen whose four_connect view opens TVWallHelpClickListener.
 */
public class TVWallHelpActivity extends BaseActivity {
    private View helpView;

    @Override
    public void initViews() {
        // helpView must be in activity_tvwall_help, since bindListeners sets its click handler.
        helpView = (View) findViewById(R.id.four_connect);
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_help));
    }

    @Override
    public void bindListeners() {
        helpView.setOnClickListener(new TVWallHelpClickListener(this));
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvwall_help);
    }

}
