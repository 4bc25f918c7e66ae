/*
 * Hint step between choosing the device and learning its keys. It reads the device type that its
 * caller put on the intent and, when the next-step button is tapped, forwards that type to
 * LearnDeviceActivity through its own starter, carrying the same share data along.
 */
package com.seldeno.app.activity.learn;

import android.os.Bundle;
import android.view.View;

import com.seldeno.app.R;
import com.seldeno.app.activity.learn.util.FlowShareData;
import com.seldeno.app.utils.starter.ActivityStarter;

public class LearnReadyHintActivity extends BaseFlowActivity {
    ActivityStarter starter = new ActivityStarter(this, LearnDeviceActivity.class);

    private View    btn_learn_device_next_step;
    private int     deviceType;

    /**
     * The type is put on the caller's starter before launching, so it arrives together with data.
     */
    public static void start(BaseFlowActivity bfa, int deviceType, FlowShareData data) {
        bfa.getStarter().putExtra("deviceType", deviceType);
        bfa.startNextActivity(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_learn_ready_hint);
    }

    public ActivityStarter getStarter(){
        return starter;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // -1 when the extra is absent.
        deviceType = getIntent().getIntExtra("deviceType", -1);
        btn_learn_device_next_step = findViewById(R.id.btn_learn_device_next_step);
    }

    @Override
    public void setListener() {
        btn_learn_device_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any negative type, including the -1 read for a missing extra, is forwarded as
                // -1; LearnDeviceActivity then reads -1 as well.
                if (deviceType < 0) {
                    LearnDeviceActivity.start(LearnReadyHintActivity.this, -1);

                } else {
                    LearnDeviceActivity.start(LearnReadyHintActivity.this, deviceType);
                }
            }
        });
    }
}
