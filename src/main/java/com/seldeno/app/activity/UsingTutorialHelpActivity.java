/*
 * Tutorial screen. It sets the title from the device type passed in the extras, shows a sorry
 * notice when no IR emitter exists, and opens a contact action from the fourth section. It also
 * counts rapid taps on the first title to set the tutorialUnlocked flag, which the click handlers
 * on titles 2 to 4 check. initView must run first, since initData and initListener use the views
 * it finds.
 */
package com.seldeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;

import app.common.util.AppUtils;
import app.core.kit.activity.BaseActivity;
import app.core.kit.ir.emitter.IrEmitterManager;

/**
 * 如何使用 activity
 */
public class UsingTutorialHelpActivity extends BaseActivity {
    public View fourConnectView;
    public View sorryView;
    public View oneTitleView;
    public View title2View;
    public View title3View;
    public View title4View;

    /**
     * Number of consecutive quick taps on the first title. A slow tap resets it to 0.
     */
    public int tapCount;
    /**
     * Time in milliseconds of the previous tap. It starts at 0, so the very first tap always
     * counts as slow.
     */
    public long lastTapTime;
    /**
     * Set once enough quick taps are counted. Nothing in this class clears it.
     */
    public boolean tutorialUnlocked ;
    public TextView titleView;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initView() {
        // titleView and oneTitleView both refer to the R.id.one_title view: its text is set in
        // initData, and its clicks are counted in initListener.
        titleView = (TextView)findViewById(R.id.one_title);
        fourConnectView = findViewById(R.id.four_connect);
        sorryView = findViewById(R.id.sorryview);
        oneTitleView = findViewById(R.id.one_title);
        title2View = findViewById(R.id.title_2);
        title3View = findViewById(R.id.title_3);
        title4View = findViewById(R.id.title_4);

        setTitle(MyApp.instance.getResources().getString(R.string.content_text_guide_user));
    }


    @Override
    public void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // The extras are null when the activity starts without any, and then the title keeps its
        // layout text.
        if (bundle != null) {
            // If the "device_type" key is missing, getInt returns 0.
            int deviceType = bundle.getInt("device_type");
            titleView.setText(getResources().getString(R.string.use_tutoria_info) + AppUtils.getDeviceTypeName(deviceType));
        }
        if (!IrEmitterManager.getInstance().hasIrEmitter()) {
            sorryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        fourConnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen passes 4 to openContact.
                AppUtils.openContact(UsingTutorialHelpActivity.this, 4);
            }
        });

        //触摸事件: 300ms 内连续点击计数, 计数达到 4 次后置位
        oneTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTapTimeMillis = System.currentTimeMillis();
                // Example: five taps at t, t+200, t+400, t+600 and t+800 ms. The first tap resets
                // the count to 0, and the next four raise it to 1, 2, 3 and 4, so the flag is set
                // on the fifth tap. A gap of 300 ms or more sets the count back to 0.
                if(currentTapTimeMillis - lastTapTime < 300) {
                    tapCount++;
                    if(tapCount >= 4) {
                        tutorialUnlocked = true;
                    }
                } else {
                    tapCount = 0;
                }
                Log.d("changeCount", "changeCount: " + tapCount);
                // The timestamp is saved after every tap, whether it was quick or slow, so each
                // gap is measured from the previous tap.
                lastTapTime = System.currentTimeMillis();
            }
        });

        title2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (tutorialUnlocked) {
                }
            }
        });

        title3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tutorialUnlocked) {
                }
            }
        });
        title4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tutorialUnlocked) {
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_tutorial);

    }


}
