/*
 * Help screen for remote feedback with two tappable views, handled by
 * StbFeedBackSearchClickListener and StbFeedBackQqClickListener. onBindViews binds both views and
 * sets up the action bar. onSetListeners then attaches the listeners.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

/**
 * 遥控器反馈界面
 */
public class StbFeedBackActivity extends BaseActivity {

    private View searchView;
    private View qqView;
    private ActionBar actionBar2;

    private void setUpActionBar() {
        actionBar2 = getSupportActionBar();
        // Hides the icon and logo and shows the home button as up, with the help text as the
        // title.
        actionBar2.setIcon(null);
        actionBar2.setHomeButtonEnabled(true);
        actionBar2.setDisplayHomeAsUpEnabled(true);
        actionBar2.setDisplayShowHomeEnabled(true);
        actionBar2.setDisplayUseLogoEnabled(false);
        actionBar2.setDisplayShowTitleEnabled(true);
        actionBar2.setTitle(TmApp.getInstance().getResources().getString(R.string.content_text_help));
    }

    /**
     * Binds the views that onSetListeners then gives their click listeners.
     */
    @Override
    public void onBindViews() {
        searchView = findViewById(R.id.stb_feedback_search);
        qqView = findViewById(R.id.stb_feedback_qq);

        setUpActionBar();
    }

    @Override
    public void onSetListeners() {
        searchView.setOnClickListener(new StbFeedBackSearchClickListener(this));
        qqView.setOnClickListener(new StbFeedBackQqClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_stb_feedback);
    }

    @Override
    public void onLoadData() {
    }

}
