/*
 * Shows a help screen with a feedback entry and a notice view that is revealed when IrManager has
 * no engine. onBindViews finds both views and sets up the action bar. onSetListeners attaches the
 * feedback click, and onLoadData checks for the engine. onLoadData needs onBindViews to have run
 * first, since sorryView is assigned there.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.IrManager;
import com.seldeno.app.R;

/**
 * IR连接不上之后，设置反馈选项
 * */
public class IRFeedbackActivity extends BaseActivity{
    private ActionBar actionBar5;
    private View feedbackView;
    private View sorryView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
    /**
     * Gives the action bar a clickable up arrow and the help title, with no icon or logo. It is
     * called from onBindViews.
     */
    private void setUpActionBar(){
        actionBar5 = getSupportActionBar();
        actionBar5.setIcon(null);
        //设置左上角图标可点击
        actionBar5.setHomeButtonEnabled(true);
        // 图标左侧增加BACK箭头
        actionBar5.setDisplayHomeAsUpEnabled(true);
        //设置左上角图标显示
        actionBar5.setDisplayShowHomeEnabled(true);
        // 不使用Logo
        actionBar5.setDisplayUseLogoEnabled(false);
        // 设置导航条显示Title
        actionBar5.setDisplayShowTitleEnabled(true);
        // 添加定义的Title
        actionBar5.setTitle(TmApp.getInstance().getResources().getString(R.string.content_text_help));
    }
    @Override
    public void onLoadData(){
        getIntent().getExtras();

        // The notice view is only ever made visible here and never hidden, so its starting
        // visibility comes from the layout.
        if (IrManager.getInstance().getEngine() == null){
            // 没有IR插件
            //显示img图片
            sorryView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBindViews(){
        feedbackView = findViewById(R.id.feed_back_connect);
        sorryView = findViewById(R.id.sorryview);
        setUpActionBar();
    }
    @Override
    public void onSetListeners(){
        feedbackView.setOnClickListener(new IrFeedbackClickListener(this));
    }
}
