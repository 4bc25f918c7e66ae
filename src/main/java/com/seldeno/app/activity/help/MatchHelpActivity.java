/*
 * Help page for a remote that fails to control its device, with all views wired in onCreate. A
 * report link opens ReportRemoteActivity and relays this page's "dType" and "bname" extras. A
 * RESULT_OK under request code 123 is forwarded to this page's caller, and then the page closes.
 */
package com.seldeno.app.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;

/**
 * 匹配帮助页
 */
public class MatchHelpActivity extends BaseActivity{
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled report, leaves the user on this help page.
        if(resultCode==Activity.RESULT_OK && requestCode==123 ){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.seldeno.app.R.layout.activity_match_help);

        TextView tvReport= (TextView) findViewById(R.id.tv_report_remote);
        setTitle(R.string.cant_control);

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 123 here is the request code checked in onActivityResult above.
                ReportRemoteActivity.start(v.getContext(),getIntent(),ReportRemoteActivity.class).startForResult(123);
            }
        });
    }
}
