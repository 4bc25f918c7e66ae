/*
 * Save screen for a newly created channel list. It inflates its layout, attaches
 * QqButtonClickListener to its single button, and loads no data.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.widget.Button;

import com.seldeno.app.R;

/**
 * 保存频道表相关信息
 */
public class CreateChannelSaveActtivity extends BaseActivity {

    private Button qqButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_save_createchannel);
    }

    @Override
    public void onBindViews() {
        qqButton = (Button) findViewById(R.id.qq_kookoong);
    }

    @Override
    public void onSetListeners() {
        qqButton.setOnClickListener(new QqButtonClickListener(this));

    }

    @Override
    public void onLoadData() {

    }
}
