/*
 * Shows a help page for when IR learning is not possible. Its button opens ReportRemoteActivity
 * with this page's own launch intent, so the "dType" and "bname" extras it received are passed on.
 * A notice view is revealed when IrScanner reports IR as unusable. When the report page comes back
 * with RESULT_OK under request code 123, this page returns RESULT_OK to its own caller and closes.
 */
package com.seldeno.app.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.utils.ir.IrScanner;

import androidx.appcompat.app.ActionBar;

/**
 * ir发射器不可用帮助页
 */
public class IRFeedbackHelpActivity extends BaseActivity {
    private View mConnect;
    private View mSorryView;

    private ActionBar mActionBar;

    private void initActionBar() {
        this.setTitle(this.getResources().getString(R.string.no_ir_sender_cant_learn));
    }

    @Override
    public void setListener() {
        this.mConnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 123 has to match the check in onActivityResult, and passing
                // getIntent() lets the start overload copy the dType and bname extras from this
                // page's launch.
                ReportRemoteActivity.start(v.getContext(),getIntent(),ReportRemoteActivity.class).startForResult(123);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help_feedback_ir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so a cancelled report leaves this
        // help page open.
        if(resultCode==Activity.RESULT_OK && requestCode==123 ){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initView() {
        this.mConnect = findViewById(R.id.connect);

        this.mSorryView = findViewById(R.id.sorry_notice);

        this.initActionBar();
        this.mConnect.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Bundle arg = this.getIntent().getExtras();
        // When IR is usable, the notice keeps whatever visibility the layout gives it.
        if (!IrScanner.getInstance().isIrUseable()) {
            this.mSorryView.setVisibility(View.VISIBLE);
        }
    }

}
