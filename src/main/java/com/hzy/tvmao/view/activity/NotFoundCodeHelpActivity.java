package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.IrManager;
import com.seldeno.app.R;

/**
 * Help screen that shows the sorry view when IrManager has no engine.
 */
public class NotFoundCodeHelpActivity extends BaseActivity {

    private View helpConnectView;
    private View sorryView;

    @Override
    public void onLoadData() {
        // sorryView is assigned in onBindViews. That must have run before this line, or the call
        // throws a NullPointerException.
        if(IrManager.getInstance().getEngine() == null){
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
        // helpConnectView comes from onBindViews as well.
        helpConnectView.setOnClickListener(new BackHelpClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_not_found_code);
    }

}
