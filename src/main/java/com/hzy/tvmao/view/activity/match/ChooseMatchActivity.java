/*
 * Entry screen for adding a remote: it offers a camera match (opens PreviewActivity), a manual add
 * (opens ChooseDeviceActivity) and a back button, and shows the signed-in user's id. onBindViews
 * finds the views and attaches one shared long-click listener, and onSetListeners attaches one
 * click listener per view, each holding this activity. idView is package-visible because
 * ResultCopyClickListener reads its text to copy it.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.seldeno.app.R;

public class ChooseMatchActivity extends BaseActivity {
    private TextView addByHandView;
    private TextView debugView;
    private View cameraMatchView;
    private View ridLayout;
    TextView idView;
    private View backView;

    @Override
    public void onBindViews() {
        // Views are looked up here and only used in onSetListeners, so this must run before onSetListeners or
        // the listeners there hit null views.
        debugView = (TextView) findView(R.id.tv_show_debug_dialog);
        cameraMatchView = findViewById(R.id.tv_camera_match);
        ridLayout = findView(R.id.ll_show_rid);
        addByHandView = (TextView) findViewById(R.id.tv_add_by_hand);
        idView = (TextView) findView(R.id.btn_id);
        backView = findView(R.id.iv_back);
        // With no user info the id view keeps the text from the layout.
        ChinaUser user = UserApi.getUserInfo();
        if (user != null) {
            // Concatenation turns id into a String, so setText shows the value itself; an int
            // passed directly would be read as a resource id.
            String userId = "" + user.id;
            idView.setText(userId);
        }
        // The id row is shown only in debug mode.
        ridLayout.setVisibility(AppConfig.isDebugMode() ? View.VISIBLE : View.GONE);
        // One listener instance serves both the debug label and the id view.
        ChooseMatchLongClickListener onLongClickListener = new ChooseMatchLongClickListener(this);
        debugView.setOnLongClickListener(onLongClickListener);
        idView.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void onSetListeners() {
        idView.setOnClickListener(new ResultCopyClickListener(this));
        cameraMatchView.setOnClickListener(new OpenPreviewClickListener(this));
        addByHandView.setOnClickListener(new OpenDeviceClickListener(this));
        backView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_match);
        setTitle(R.string.add_remote_by_camera);
        // The layout has its own back view (iv_back), so the toolbar is hidden.
        getToolbar().setVisibility(View.GONE);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseMatchActivity.class));
    }

    @Override
    public void onLoadData() {

    }
}
