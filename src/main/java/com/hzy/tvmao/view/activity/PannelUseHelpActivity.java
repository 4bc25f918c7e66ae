/*
 * Help screen that binds a connection-help entry and a sorry notice, and gives the help entry a
 * PannelHelpClickListener. It shows the sorry notice only when the IR manager reports no engine.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.IrManager;
import com.seldeno.app.R;

public class PannelUseHelpActivity extends BaseActivity {

    private View helpConnectView;
    private View sorryView;


    @Override
    public void onLoadData() {
        // This relies on onBindViews having already set sorryView. When an engine exists, the view
        // keeps the visibility that the layout gives it.
        if (IrManager.getInstance().getEngine() == null) {
            sorryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViews() {
        helpConnectView = findViewById(R.id.help_connect);
        sorryView = findViewById(R.id.sorryview);
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_help));
    }

    @Override
    public void onSetListeners() {
        helpConnectView.setOnClickListener(new PannelHelpClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpv3);

    }
}
