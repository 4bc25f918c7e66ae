/*
 * Shows the usage guide for a device type passed in the intent under KEY_DEVICE_TYPE, which
 * start() packs and launches through ActivityStack. onLoadData adds the type's name to the title
 * text and shows sorryView when IrManager has no engine. connectView and the four title views each
 * get their own click listener.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.seldeno.app.R;

public class UsingTutorialActivity extends BaseActivity {

    private TextView                titleView;
    private View                    connectView;

    private View                    sorryView;

    private View                    titleView1;
    private View                    titleView2;
    private View                    titleView3;
    private View                    titleView4;

    int                             deviceType;

    /**
     * Extras key written by start() and read in onLoadData.
     */
    final static String             KEY_DEVICE_TYPE = "device_type";

    long startTime;
    
    boolean loaded;
    int clickCount;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_tutorial);
    } 

    @Override
    public void onBindViews() {
        titleView = (TextView) this.findViewById(R.id.one_title);

        connectView = findViewById(R.id.four_connect);

        sorryView = findViewById(R.id.sorryview);
        // This uses the same id as titleView, so titleView1 and titleView are one view; its
        // listener and the text set in onLoadData apply to the same widget.
        titleView1 = findView(R.id.one_title);
        titleView2 = findView(R.id.title_2);
        titleView3 = findView(R.id.title_3);
        titleView4 = findView(R.id.title_4);
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_guide_user));
    }

    @Override
    public void onSetListeners() {
        connectView.setOnClickListener(new TutorialClickListener(this));

        titleView1.setOnClickListener(new ClickCounterListener(this));
        titleView2.setOnClickListener(new CounterClickListener(this));
        titleView3.setOnClickListener(new TutorialCounterClickListener(this));
        titleView4.setOnClickListener(new ToggleTestModeClickListener(this));
    }

    /**
     * 启动页
     * 
     * @param context
     * @param DeviceType
     */
    public static void start(Context context, int DeviceType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DEVICE_TYPE, DeviceType);
        // The device type travels only through this bundle; with no extras, onLoadData leaves the
        // title as laid out.
        ActivityStack.getInstance().startActivityWithExtras(context, UsingTutorialActivity.class, bundle);
    }

    @Override
    public void onLoadData() {
        // 初始化
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing from a non-null bundle.
            int type = bundle.getInt(KEY_DEVICE_TYPE);
            // The text is the use_tutoria_info string followed by Device.getTypeName for the type.
            titleView.setText(getResources().getString(R.string.use_tutoria_info) + Device.getTypeName(type));
        }
        // 没有红外引擎时显示提示
        if (IrManager.getInstance().getEngine() == null) {
            sorryView.setVisibility(View.VISIBLE);
        }
    }

}
