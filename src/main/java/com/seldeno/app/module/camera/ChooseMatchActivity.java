/*
 * Offers two ways to pick a remote: a camera match through PreviewActivity or a manual choice
 * through ChooseDeviceActivity, each started for a result. When either returns RESULT_OK, this
 * screen sets RESULT_OK and finishes, so the success reaches its own caller. A test row is shown
 * only when KKConfig.isShowRemoteTest() is true, and tapping btnId copies that button's text to
 * the clipboard. setListener uses the views that initView looks up, so it must run after initView.
 */
package com.seldeno.app.module.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.ChooseDeviceActivity;
import com.seldeno.app.module.camera.util.KKConfig;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.starter.ActivityStarter;

public class ChooseMatchActivity extends BaseActivity {

    /**
     * Request code for the camera preview; onActivityResult compares against it.
     */
    private static final int CODE_CAMERA = 123;
    /**
     * Request code for the manual device chooser, checked the same way in onActivityResult.
     */
    private static final int CODE_CHOOSE = 446;
    private TextView tv_show_debug_dialog;
    private TextView btnId;

    /**
     * Returns an ActivityStarter bound to this class, so a caller can start it for a result and
     * learn whether a remote was picked.
     */
    public static ActivityStarter starter(Context context) {
        return new ActivityStarter(context, ChooseMatchActivity.class);
    }

    @Override
    public void initView() {

        tv_show_debug_dialog = (TextView)findViewById(R.id.tv_show_debug_dialog);
        tv_camera_match = findViewById(R.id.tv_camera_match);
        ll_show_rid = findViewById(R.id.ll_show_rid);
        tv_add_by_hand = (TextView) findViewById(R.id.tv_add_by_hand);
        btnId = (TextView)findViewById(R.id.btn_id);
        iv_back = findViewById(R.id.iv_back);

        // GONE rather than INVISIBLE, so the row takes no layout space when the test flag is off.
        ll_show_rid.setVisibility(KKConfig.isShowRemoteTest() ? View.VISIBLE : View.GONE);

        // One listener serves both views; returning false leaves the long click unconsumed, so the
        // views handle it as if no listener were set.
        View.OnLongClickListener listener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return false;
            }
        };
        tv_show_debug_dialog.setOnLongClickListener(listener);
        btnId.setOnLongClickListener(listener);

    }

    private View tv_camera_match;
    private View ll_show_rid;
    private TextView tv_add_by_hand;
    private View iv_back;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from one of the two known request codes closes this screen; a cancelled
        // child leaves it open so the user can try the other path.
        if(requestCode == CODE_CAMERA && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == CODE_CHOOSE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView's findViewById calls look up their views in this layout.
        setContentView(R.layout.act_switch_device_camera_rid);
        setTitle(R.string.title_camera);
        // The action bar is hidden; iv_back provides the way out instead.
        getSupportActionBar().hide();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

        btnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the button's current text as plain text under the label "OcrText", then
                // confirms with a toast.
                ClipData clipData = ClipData.newPlainText("OcrText", btnId.getText());
                clipboardManager.setPrimaryClip(clipData);
                TipsUtil.toast("ID已复制到剪贴板");
            }
        });

        tv_camera_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting for a result is what lets onActivityResult close this screen once the
                // camera flow succeeds.
                PreviewActivity.starter(view.getContext())
                        .startForResult(CODE_CAMERA);
            }
        });

        tv_add_by_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseDeviceActivity.starter(view.getContext())
                        .startForResult(CODE_CHOOSE);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without setResult, so the caller receives the default cancelled result.
                finish();
            }
        });
    }
}
