/*
 * Help screen that shows the activity_tvwall_help layout with the content_text_help title in the
 * action bar, and hands taps on its four_connect view to TVWallHelpClickListener. onSetListeners
 * uses helpView, so onBindViews must have run first.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

public class TVWallHelpActivity extends BaseActivity {
    private View helpView;

    /**
     * Opens the help screen; type tells which screen asked for it.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, TVWallHelpActivity.class);
        // The caller's type is passed to the activity as an Intent extra under "type".
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onBindViews() {
        helpView = findViewById(R.id.four_connect);
        // The title is read from the application's resources rather than this activity's.
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_help));
    }

    @Override
    public void onSetListeners() {
        helpView.setOnClickListener(new TVWallHelpClickListener(this));
    }

    @Override
    public void onLoadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvwall_help);
    }

}
