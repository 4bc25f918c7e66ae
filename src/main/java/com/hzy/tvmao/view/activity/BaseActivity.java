/*
 * Base for the program's screens: it keeps each screen on a shared activity stack, wraps the
 * content in a common layout and then runs the subclass's bind, listener and load steps, and
 * offers progress dialog, title bar and key hooks. Screens in a flow share a Parcelable and a flow
 * action name. startActivityForResult copies both into the intent of the next BaseActivity, and
 * getFlowShareData reads them back there. setFlowAction registers a receiver that closes the
 * screen when that action is broadcast. Back, home and key presses first pass through overridable
 * hooks, and permission results and notifications are relayed to a listener or to
 * handleNotification.
 */
package com.hzy.tvmao.view.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageButton;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.control.StepListener;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ViewTreeWalker;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.permission.PermissionResultListener;
import com.hzy.tvmao.utils.permission.PermissionResultRegistrar;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 在流程中的activity之间共享数据，可拦截返回按钮，收到流程广播时结束自身。
 */
public abstract class BaseActivity extends AppCompatActivity implements ReceiverRegistry.Listener,
        StepListener,View.OnClickListener,PermissionResultRegistrar{

    /**
     * 基类布局
     */
    private View baseLayout;
    /**
     * 进度条
     */
    private ProgressDialog progressDialog;

    /**
     * 标题栏
     */
    private ActionBar actionBar;
    /**
     * 广播接收器
     */
    MyReceiver receiver;
    /**
     * 流程中共享的数据
     */
    private Parcelable flowShareData;

    /**
     * Only one listener is kept: registerResultListener replaces any earlier one, and
     * onRequestPermissionsResult forwards to it after the framework's own handling.
     */
    private PermissionResultListener permissionListener;
    /**
     * Set by installTitleBar when it creates a bar, or through the view-tree walk in getToolbar.
     */
    Toolbar toolbar;
    /**
     * 每个activity看作一个步骤，flowAction即为步骤名作为广播的过滤
     */
    private String flowAction;

    /**
     * Set in onDestroy and cleared in onResume; onMessage drops notifications while it is true.
     */
    private boolean destroyed;


    /**
     * Lazy: the first call with no value set reads the extra put there by the previous flow step.
     * If that extra is absent the field stays null and the intent is read again next time;
     * setFlowShareData(null) likewise makes the next call fall back to the intent.
     */
    public final Parcelable getFlowShareData() {
        if (flowShareData == null) {
            flowShareData = getIntent().getParcelableExtra("base_flow_activity_sharedata");
        }
        return flowShareData;
    }

    public void setFlowShareData(Parcelable flowShareData) {
        this.flowShareData = flowShareData;
    }

    /**
     * Keeps at most one receiver registered: the earlier one is unregistered before the new one is
     * registered for the new action, and onDestroy unregisters the last one.
     */
    public void setFlowAction(String flowAction) {
        this.flowAction = flowAction;
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        this.receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.getFlowAction());
        this.registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Hook checked by both onBackPressed and the home menu item; returning true keeps the screen
     * open and leaves the handling to the subclass.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onMessage(ReceiverRegistry.Message2 message) {
        if (!destroyed)
          handleNotification(message);
    }

    /**
     * Empty default; subclasses override it to react to messages relayed by the final onMessage.
     */
    public void handleNotification(ReceiverRegistry.Message2 message) {
    }

    ////////////////////////////////////////////////activity 管理////////////////////////////////////////////
    private final String getFlowAction() {
        return this.flowAction;
    }

    /**
     * Flow action of the screen that started this one, carried in the extra written by
     * startActivityForResult; null when the screen was started outside a flow.
     */
    private String getLastFlowAction() {
        return getIntent() == null ? null :
                getIntent().getStringExtra("last_activity_flow_action");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logDebug(getClass().getSimpleName()+":onCreate");
        ActivityStack.getInstance().pushActivity(BaseActivity.this);
        super.onCreate(savedInstanceState);

        // With a theme that gives no window action bar this is null here, and installTitleBar
        // fills it in later when setContentView runs.
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(null);
            actionBar.setDisplayUseLogoEnabled(false);
            // Runs after setDisplayHomeAsUpEnabled(true), which makes the toolbar show its
            // navigation button, so the button is in place when its field is read.
            tintNavButton();
        }

        // Created after super.onCreate. showProgress and hideProgress therefore work from onCreate
        // on, including in onLoadData when a subclass calls setContentView after super.onCreate.
        progressDialog = DialogUtils.createProgressDialog(this);
    }

    private void tintNavButton(){
        Toolbar toolbar = getToolbar();
        if(toolbar == null){
            return;
        }

        // Reads the private mNavButtonView field of the androidx Toolbar by reflection to give the
        // up button a grey click background; if the field is missing or unreadable the stack trace
        // is printed and the default look stays.
        try {
            Field navButtonView = Toolbar.class.getDeclaredField("mNavButtonView");
            navButtonView.setAccessible(true);
            ImageButton button = (ImageButton) navButtonView.get(toolbar);
            button.setBackgroundResource(R.drawable.common_click_grey_bg);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.logDebug(getClass().getSimpleName()+":onDestroy");
        // Set before the teardown steps so that messages arriving from here on are ignored.
        destroyed = true;
        if(receiver!=null)
            unregisterReceiver(receiver);
        // An open dialog is dismissed here so it is not left attached to the window of a destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ActivityStack.getInstance().removeActivity(BaseActivity.this);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // interceptKeyDown sees every key-down, repeats included. handleKeyPress sees only the
        // first event of a press (repeat count 0), so holding a key calls it once. onKeyDown is
        // final, so subclasses use these two hooks, and the default handling runs when neither
        // consumes the key.
        if(interceptKeyDown(keyCode, event)){
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Logger.logInfo("onKeyDown keyCode="+keyCode);
            if(handleKeyPress(keyCode, event)){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean interceptKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean handleKeyPress(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * home 按钮：隐藏软键盘，未拦截返回时结束页面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button hides the soft keyboard before the screen closes; the result of
        // super is returned even after finish().
        if(item.getItemId() == android.R.id.home){
            AppUtils.hideSoftKeyboard(this,getWindow().getDecorView());
            if(!interceptBackPress()){
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Analytics page tracking runs only once the showPrivacy preference is stored as false;
        // while it is unset the default true skips it. onResume uses the same test, so the calls
        // stay paired.
        Logger.logDebug(getClass().getSimpleName()+":onPause");

        //umenglog
        if (!PreferenceStore.getInstance().getBoolean(PreferenceKeys.showPrivacy, true))
            MobclickAgent.onPause(this);
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionListener!=null){
            permissionListener.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onResume() {
        Logger.logDebug(getClass().getSimpleName()+":onResume");
        destroyed = false;
        //umenglog
        if (!PreferenceStore.getInstance().getBoolean(PreferenceKeys.showPrivacy, true))
            MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity also ends up here, so every launch from this screen is checked.
        // Example: a screen with action "X" that was started outside a flow launches BaseActivity
        // subclass B. B's intent gets the shared Parcelable and "X", and B passes them on only if
        // it also sets action "X".
        Logger.logDebug("intent:" + intent.getPackage());
        Logger.logDebug("intent:" + intent.getAction());
        Logger.logDebug("intent:" + intent.getComponent());
        // 流程中跳转到另一个BaseActivity时，传递共享数据和流程名
        if (getFlowAction() != null && (getLastFlowAction() == null || getFlowAction().equals(getLastFlowAction()))
                && intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            try {
                // Class.forName loads the target class to test its type; a name that cannot be
                // found prints the stack trace and the intent goes out without flow extras.
                if (BaseActivity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                    intent.putExtra("base_flow_activity_sharedata", getFlowShareData());
                    intent.putExtra("last_activity_flow_action", getFlowAction());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Empty default for the View.OnClickListener this class implements.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void registerResultListener(PermissionResultListener listener) {
        this.permissionListener = listener;
    }

    /**
     * Registered by setFlowAction. Any broadcast with the flow action finishes this screen, and
     * the isFinishing check avoids a second finish while it is already closing.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    //////////////////////////////////////11.加载视图//////////////////////////////////////////
    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so layout parameters on the layout's root are dropped and the
        // chain below applies MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch throws
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Wraps the content in activity_base. It then runs onBindViews, onSetListeners and onLoadData in that
     * order, on every call. Subclasses bind views in onBindViews before onSetListeners attaches listeners to
     * them.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A new activity_base is inflated on each call and replaces the previous base layout; the
        // same params are used for the content inside base_content_layout and for the base layout
        // given to super.
        baseLayout = getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout frameLayout = (FrameLayout) baseLayout.findViewById(R.id.base_content_layout);
        frameLayout.addView(view, params);
        super.setContentView(baseLayout, params);
        installTitleBar();
        onBindViews();
        onSetListeners();
        onLoadData();
    }

    /**
     * False for screens that asked for no title (full-screen camera, picture viewer, match result).
     */
    protected boolean showsTitleBar() {
        return true;
    }

    /**
     * The program's theme has no window action bar (NoActionBar), while the screens
     * set titles, the home button and custom views through getSupportActionBar(). So, when the
     * window gives none, a Toolbar is put on top of the base layout and made the support action
     * bar. Runs once per activity, before onBindViews binds the views.
     */
    private void installTitleBar() {
        // Returns early when the screen asks for no title, or when the base layout's root is not a
        // LinearLayout. It also returns when the window already has a support action bar,
        // including one a previous call put up, so repeated calls add no second bar.
        if (!showsTitleBar() || getSupportActionBar() != null || !(baseLayout instanceof LinearLayout)) {
            return;
        }
        Toolbar bar = new Toolbar(this);
        TypedValue value = new TypedValue();
        // colorPrimary is taken from the current theme; if the theme does not resolve it, the
        // toolbar keeps its default background.
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            bar.setBackgroundColor(value.data);
        }
        ((LinearLayout) baseLayout).addView(bar, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bar, added at index 0 ahead of the content frame, becomes the support action bar;
        // storing it in toolbar spares getToolbar a view-tree walk.
        setSupportActionBar(bar);
        toolbar = bar;
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            tintNavButton();
        }
    }

    //////////////////////////////////////11.加载视图////////////////////////////////////////////

    //////////////////////////////////////13.进度条设置////////////////////////////////////////////
    public void showProgress() {
        showProgress(true);
    }

    /**
     * Uses the single dialog made in onCreate. A cancelable call leaves any key listener already
     * set in place, while a non-cancelable call removes it.
     */
    protected void showProgress(boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        if(!cancelable) {
            //不可取消时清除按键监听
            progressDialog.setOnKeyListener(null);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Checked first, so a call with no dialog open does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    //////////////////////////////////////13.进度条设置////////////////////////////////////////////

    //////////////////////////////////////14.标题栏////////////////////////////////////////////
    public void setActionBarTitle(String title) {
        // Uses the action bar captured in onCreate, or the one installTitleBar put up. A screen
        // without a title bar shows the title as the window title.
        if (actionBar == null) {
            setTitle(title);
            return;
        }
        actionBar.setIcon(null);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);
    }

    /**
     * setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone, so the title
     * and up button are hidden while the custom view shows. It reads getSupportActionBar directly
     * rather than the field, and does nothing when there is no action bar.
     */
    protected void setActionBarCustomView(int resId) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setCustomView(resId);
        }
    }

    /**
     * Null when there is no action bar or no custom view has been set.
     */
    protected View getActionBarCustomView() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            return bar.getCustomView();
        }
        return null;
    }

    /**
     * Returns the cached bar once found; while the field is null, each call walks the decor view
     * again and returns whatever the field holds afterwards.
     */
    public Toolbar getToolbar(){
        if(toolbar == null){
            ViewTreeWalker.walk(
                    getWindow().getDecorView(),
                    new BaseActivityToolbarFinder(this));
            return toolbar;
        }
        return toolbar;
    }
}
