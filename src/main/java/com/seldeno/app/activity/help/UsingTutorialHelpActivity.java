/*
 * Help page on using a remote. It labels the help text with the device type name taken from the
 * "dType" launch extra and shows a notice when IrScanner reports IR as unusable. A report button
 * opens ReportRemoteActivity with the same extras, and a RESULT_OK under request code 123 from it
 * is forwarded to this page's caller before it closes. It also counts rapid taps on the help text
 * to set a flag.
 */
package com.seldeno.app.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.utils.ui.DevUtil;

/**
 * 使用教程帮助页
 */
public class UsingTutorialHelpActivity extends BaseActivity {
    private View mConnect;
    private View mSorryView;
    private TextView mHelpInfo;
    /**
     * Tap-counter state holds the number of quick consecutive taps, the time of the previous tap
     * in milliseconds, and a flag that is never cleared once set.
     */
    private int changeCount;
    private long lastChangeTime;
    private boolean changeOn;
    private View title_1;
    private View title_2;

    @Override
    public void setListener() {
        this.mConnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReportRemoteActivity.start(v.getContext(),getIntent(),ReportRemoteActivity.class).startForResult(123);
            }
        });

        title_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastChangeTime starts at 0, so the first tap resets the count to 0. Each later
                // tap within 300 ms of the previous one adds one, so the fifth quick tap reaches 4
                // and sets changeOn. A gap of 300 ms or more resets the count without clearing
                // changeOn.
                if(System.currentTimeMillis()-lastChangeTime<300){
                    changeCount++;
                    if(changeCount>=4){
                        changeOn=true;
                    }
                }else{
                    changeCount=0;
                }
                Log.d("changeCount","changeCount: "+ changeCount);
                // The time is updated on every tap, so each gap is measured from the tap just
                // before, not from the first tap.
                lastChangeTime=System.currentTimeMillis();
            }
        });
        title_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(changeOn){
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help_tutorial);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this tutorial open.
        if(resultCode==Activity.RESULT_OK && requestCode==123 ){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initView() {
        this.mHelpInfo = (TextView) findViewById(R.id.tv_help_info);
        this.mConnect = findViewById(R.id.connect);

        this.mSorryView = findViewById(R.id.sorry_notice);

        // This is the same view as mHelpInfo, so the tap counter listens on the help text.
        title_1 = findViewById(R.id.tv_help_info);
        title_2 = findViewById(R.id.step_title);

        this.setTitle(MyApp.getContext().getResources().getString(R.string.help_using_tutorial));
        this.mConnect.setVisibility(View.VISIBLE);

        // Step 4's text is formatted with a value from DevUtil.getIrOnRes for this activity.
        ViewUtil.setText((TextView) findViewById(R.id.step4_text),R.string.how_to_use_remote_step_4, DevUtil.getIrOnRes(this));
    }

    @Override
    public void initData() {
        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            // The device type comes in the "dType" extra that ReportRemoteActivity.start puts.
            int dtype = DType.fromIntent(intent, "dType").dtype;
            String name=ConstsDeviceType.getName(dtype) ;
            // The how_turn_in_on text is followed directly by the type name, with no separator
            // added.
            this.mHelpInfo.setText(this.getResources().getString(R.string.how_turn_in_on)+name);
        }

        // When IR is usable, the notice keeps the visibility the layout gives it.
        if (!IrScanner.getInstance().isIrUseable()) {
            this.mSorryView.setVisibility(View.VISIBLE);
        }
    }

}
