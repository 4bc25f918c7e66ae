/*
 * Help screen for infrared feedback. It shows a notice when the phone has no IR emitter and opens
 * a contact action when the connect view is tapped. onCreate sets the layout. initView looks up
 * the views that initData and initListener use, so it has to run before them.
 */
package com.seldeno.app.activity;

import android.os.Bundle;
import android.view.View;

import com.seldeno.app.R;

import app.common.util.AppUtils;
import app.core.kit.activity.BaseActivity;
import app.core.kit.ir.emitter.IrEmitterManager;

public class IRFeedbackHelpActivity extends BaseActivity {
    public View connectView;
    public View sorryView;

    @Override
    public void initView() {
        connectView = findViewById(R.id.feed_back_connect);
        sorryView = findViewById(R.id.sorryview);
        this.setTitle(this.getResources().getString(R.string.content_text_help));
    }


    @Override
    public void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (!IrEmitterManager.getInstance().hasIrEmitter()) {
            // The sorry notice is made visible only when no emitter is reported. Otherwise it
            // keeps the visibility set in the layout.
            sorryView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initListener() {
        connectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen passes 0 to openContact, while the other help screens pass 1 and 4.
                AppUtils.openContact(IRFeedbackHelpActivity.this, 0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feedback);
    }

}
