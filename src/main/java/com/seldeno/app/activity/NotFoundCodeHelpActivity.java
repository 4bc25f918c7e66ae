/*
 * Help screen for codes that cannot be found. It probes the phone's infrared hardware and shows a
 * sorry notice when there is no emitter, and a tap on the connect view opens a contact action.
 * initView must run before initData and initListener, because both use the views it finds.
 */
package com.seldeno.app.activity;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.View;

import com.seldeno.app.R;

import app.common.util.AppUtils;
import app.core.kit.activity.BaseActivity;

public class NotFoundCodeHelpActivity extends BaseActivity {
    public View helpConnectView;
    public View sorryView;

    @Override
    public void initData() {
        boolean isIR;
        try {
            // 试发一段红外信号, 判断手机是否有发射器
            ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
            // ConsumerIrManager.transmit takes the carrier frequency in hertz.
            int freq = 37900;
            // Alternating on/off durations in microseconds: one short burst followed by one short
            // gap.
            int[] irSequence = new int[]{100, 100};
            // The probe is sent before hasIrEmitter is checked. If the transmit call throws, the
            // catch below handles it.
            irManager.transmit(freq, irSequence);
            isIR = irManager.hasIrEmitter();
        } catch (Exception ex) {
            // A missing service (null manager) or any failure while probing counts as having no
            // emitter.
            isIR = false;
        }
        if (!isIR) {
            sorryView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView() {
        helpConnectView = findViewById(R.id.help_connect);
        sorryView = findViewById(R.id.sorryview);
        setTitle(R.string.content_text_help);
    }

    @Override
    public void initListener() {
        helpConnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen passes 1 to openContact.
                AppUtils.openContact(NotFoundCodeHelpActivity.this, 1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_not_found_code);
    }
}
