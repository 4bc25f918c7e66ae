/*
 * Base activity that wires layout, toolbar and lifecycle hooks for its subclasses. onCreate sets
 * the layout from getLayoutId when it is positive, and setContentView routes through ToolbarUtil,
 * pads the root view by the insets, then calls initView, initData and setListener in that order.
 * Each instance owns an SDKTaskManager, which is cancelled in onDestroy, and a PermissionUtil that
 * receives the permission results. Back presses and the toolbar home button go through
 * onWindowExit, and key presses are offered first to the fragment from getCurFtBase.
 */
package com.seldeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.utils.listener.IrTipsable;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.task.SDKTaskManager;
import com.seldeno.app.utils.ui.ToolbarUtil;

public abstract class BaseActivity extends AppCompatActivity implements IrTipsable {

    public static final String TAG = "BaseActivity";
    private ToolbarUtil toolbarUtil = new ToolbarUtil();
    private final SDKTaskManager sdkTaskManager = new SDKTaskManager();
    /**
     * Every result from onRequestPermissionsResult is forwarded to this instance.
     */
    private PermissionUtil permissionUtil = new PermissionUtil(this, 356472);

    public void showProgressDialog(boolean show) {

    }

    public PermissionUtil getPermissionUtil() {
        return permissionUtil;
    }

    public SDKTaskManager getSdkTaskManager() {
        return sdkTaskManager;
    }
    public Toolbar getToolbar() {
        return toolbarUtil.getToolbar();
    }

    public ToolbarUtil getToolbarUtil() {
        return toolbarUtil;
    }

    /**
     * The message is appended directly to the class name, so ":onCreate" logs as
     * "AddRemoteActivity:onCreate".
     */
    public void log(String msg) {
        Log.d(TAG, getClass().getSimpleName() + msg);
    }

    /**
     * Null here, so onKeyDown goes straight to the platform unless a subclass returns a fragment.
     */
    public BaseFragment getCurFtBase() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // A subclass returning true from onWindowExit consumes the back press.
        if (!onWindowExit()) {
            super.onBackPressed();
        }
    }

    /**
     * With -1 onCreate sets no layout, and the init hooks run only once the subclass calls
     * setContentView(int) itself.
     */
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log(":onCreate");
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    public void onDestroy() {
        // Pending SDK tasks are cancelled before the activity is torn down.
        sdkTaskManager.cancelAll();
        log(":onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment baseFragment = getCurFtBase();
        if (baseFragment != null) {
            if (baseFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the activity unless onWindowExit returns true; super is called in both
        // cases.
        if (item.getItemId() == android.R.id.home) {
            if (!onWindowExit()) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onWindowExit() {
        return false;
    }

    @Override
    public void onPause() {
        log(":onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        log(":onResume");
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // ToolbarUtil inflates through super::setContentView, which avoids calling back into this
        // override.
        toolbarUtil.setContentView(super::setContentView, this, layoutResID);
        View rootView = toolbarUtil.getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, BaseActivity::applyWindowInsetsPadding);
        // init runs after the content is set, so findViewById works in initView; each call to this
        // method runs the hooks again.
        init();
    }

    private void init() {
        // The order matters: views are bound before data observers use them, and listeners are
        // attached last.
        initView();
        initData();
        setListener();
    }

    public void setListener() {
    }

    public void initData() {
    }

    public void initView() {

    }

    @Override
    public void setIrTips(boolean has) {
        // Shows or hides the toolbar's red dot.
        getToolbarUtil().setRedDot(has);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Plain text is wrapped in ResText, like the resource-id overload below.
        toolbarUtil.setTitle(new ResText(title.toString()));
    }

    @Override
    public void setTitle(int title) {
        toolbarUtil.setTitle(new ResText(title));
    }

    public static WindowInsetsCompat applyWindowInsetsPadding(View v, WindowInsetsCompat windowInsets) {
        return applyPadding(v, windowInsets);
    }

    // Pads the root view by the system bar insets (type mask 7)
    private static WindowInsetsCompat applyPadding(View v, WindowInsetsCompat windowInsets) {
        Insets systemBarsInsets = windowInsets.getInsets(7);
        v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
        );
        // The insets are returned as received rather than consumed.
        return windowInsets;
    }

}
