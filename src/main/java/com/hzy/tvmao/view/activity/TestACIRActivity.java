/*
 * Lets the user step through a brand's IR code sets, one per page of a NoScrollViewPager, and then
 * save or apply the one that works. launch packs the brand, operation and an IrDataList into
 * extras. onLoadData unpacks them and creates an IrCodeNavigator that holds the list and the
 * current position, which is shared with the pager adapter and the listener classes. updateButtons
 * redraws the navigation labels and the title from the navigator's display index. In add mode,
 * newSfChoose notifications count key presses on the first code set and reveal a feedback tip.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.IrCodeNavigator;
import com.hzy.tvmao.view.adapter.RemoteFragmentPagerAdapter;
import com.hzy.tvmao.view.fragment.BaseRemoterActivity;
import com.hzy.tvmao.view.widget.FixedSpeedScroller;
import com.hzy.tvmao.view.widget.NoScrollViewPager;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class TestACIRActivity extends BaseRemoterActivity {

    private Button previousButton;
    private Button okButton;
    private Button nextButton;

    private IrDataList irDataList;
    NoScrollViewPager pager;
    private RemoteFragmentPagerAdapter adapter;
    /**
     * Makes the feedback tip animate in only the first time progress reaches 2.
     */
    private boolean firstShow = true;

    /**
     * Shared with the listener classes and the pager adapter; set to null once applyDevice
     * succeeds.
     */
    IrCodeNavigator remoter;
    /**
     * Holds addOperation or changeOperation; onLoadData falls back to addOperation when the extra
     * is missing.
     */
    String operation;
    /**
     * Each of the two tap-check methods has its own timestamp, so they never block each other.
     */
    private long lastTapTime;
    private long lastTapTimeAlt;

    private String brandName;
    private int brandId;
    private View bottomLayout;
    private View tipView;
    private String brandTitle;

    private View goodTipView;
    private View badTipView;

    public static String addOperation = "REMOTE_ADD";
    public static String changeOperation = "REMOTE_CHANGE";

    final void saveAsNewRemote() {
        // Saves with no remote or category name and Add set to true. Navigation and toasts happen
        // inside updateRemote.
        updateRemote(this, remoter, null, brandName, brandId, null, true);
    }

    final void applyDevice() {
        // A null device makes this method do nothing.
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            // On success, the navigator is reset and dropped, the stack is cleared back to
            // MainActivity, and a success toast is shown. On failure, a toast is posted and only
            // the top activity is finished.
            if (remoter.deleteCode(this, device.getType())) {
                remoter.reset();
                remoter = null;

                ActivityStack.getInstance().startActivity(this, MainActivity.class);
                ActivityStack.getInstance().finishAllActivities();

                DialogUtils.showToastWithDuration("(^_^) " + TmApp.getInstance().getResources().getString(R.string.text_testac_update_suc), Toast.LENGTH_SHORT);
            } else {
                DialogUtils.postToast(this, "(>\ufe4f<)" + TmApp.getInstance().getResources().getString(R.string.text_testac_update_fail), 40);

                ActivityStack.getInstance().finishTopActivity();
            }
        }
    }

    final boolean isRepeatedTap() {
        // Returns true when called within 600 of the last accepted tap. A rejected tap does not
        // move lastTapTime, so taps at t, t+400 and t+700 accept t and t+700. A diff of 0 or a
        // negative diff counts as a new tap.
        long now = System.currentTimeMillis();
        long diff = now - lastTapTime;
        if (0 < diff && diff < 600) {
            return true;
        }

        lastTapTime = now;
        return false;
    }

    // tap interval
    final boolean isRepeatedTapAlt() {
        // Same 600 window as isRepeatedTap, tracked with lastTapTimeAlt instead.
        long now = System.currentTimeMillis();
        long diff = now - lastTapTimeAlt;
        if (0 < diff && diff < 600) {
            return true;
        }
        lastTapTimeAlt = now;
        return false;
    }

    final void updateButtons() {
        // Display index 1 is the first code set. There, the previous button is hidden, next shows
        // the switch text and the title is the plain brand title. Any other index labels previous
        // and next with index-1 and index+1 and appends the index to the title. For example, index
        // 3 gives 2, 4 and brand(3).
        int index = remoter.getDisplayIndex();
        if (index == 1) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setText(TmApp.getInstance().getResources().getString(R.string.content_text_switch));
            setActionBarTitle(brandTitle);

            if (addOperation.equals(operation)) {
                // In add mode on the first code set, the bottom bar appears only after at least
                // one key press has raised progress above 0.
                if (remoter.getProgress() > 0) {
                    tipView.setVisibility(View.INVISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if (addOperation.equals(operation)) {
                // In add mode, leaving the first code set switches the left icon to back and hides
                // the tip in favour of the bottom bar.
                setLeftIcon(R.drawable.action_icon_back, 0);
                tipView.setVisibility(View.INVISIBLE);
                if (bottomLayout.getVisibility() != View.VISIBLE) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            previousButton.setVisibility(View.VISIBLE);
            previousButton.setText("\u3008 " + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (index - 1) + TmApp.getInstance().getResources().getString(R.string.text_testac_ge));
            nextButton.setText(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (index + 1) + TmApp.getInstance().getResources().getString(R.string.text_testac_ge) + " \u3009");

            String text = '(' + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + index + TmApp.getInstance().getResources().getString(R.string.text_testac_ge) + ')';
            // The colour span starts where brandTitle ends, so only the appended index text is
            // coloured.
            int start = brandTitle.length();

            StringBuffer buf = new StringBuffer(brandTitle + text);
            SpannableString ss = new SpannableString(buf);
            ss.setSpan(new ForegroundColorSpan(0xFFFF9830), start, buf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // toString drops the span, so the title TextView is then set directly with the
            // SpannableString to show the colour.
            setActionBarTitle(ss.toString());
            ((android.widget.TextView) getActionBarCustomView().findViewById(R.id.common_actionbar_title)).setText(ss);
        }
    }

    /*
     * Replaces the pager's scroller to set a fixed page switch duration.
     */
    private void setScrollerSpeed() {
        Field mScroller = null;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            // mScroller is private in ViewPager, so the field is taken from ViewPager.class and
            // made accessible before being set on the pager instance.
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new AccelerateInterpolator());
            mScroller.set(pager, scroller);
            // The duration is set after the scroller is installed. The catch only logs the error.
            scroller.setmDuration(500);
        } catch (Exception e) {
            Logger.logError(e.getMessage().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; views, listeners and data are set up in onBindViews,
        // onSetListeners and onLoadData.
        setContentView(R.layout.activity_test_acir);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_test_ir_v2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_test_help) {
            // Help logs an analytics event, reports ac_con_ug only in add mode, then opens
            // UsingTutorialActivity with 5.
            AnalyticsUtils.logDeviceBoolEventD(5);
            if (operation.equals(addOperation)) {
                ReportManager.getInstance().reportAction("ac_con_ug");
            }
            UsingTutorialActivity.start(this, 5);
        }

        return super.onOptionsItemSelected(item);
    }

    public static void launch(Context context, String brandName, int brandId, String operation, IrDataList irDataList) {
        // These key names must match the ones onLoadData reads.
        Bundle bundle = new Bundle();
        bundle.putString("brandname", brandName);
        bundle.putInt("brandid", brandId);
        bundle.putString("operation", operation);
        bundle.putSerializable("irdatalist", irDataList);
        ActivityStack.getInstance().startActivityWithExtras(context, TestACIRActivity.class, bundle);
    }

    @Override
    public void onBindViews() {
        // Subscribes to newSfChoose so that handleNotification receives key-press events.
        ReceiverRegistry.getInstance().register(this, NotificationType.newSfChoose);

        pager = (NoScrollViewPager) findViewById(R.id.test_acir_pager);
        previousButton = (Button) findViewById(R.id.test_ir_previous_bt);
        okButton = (Button) findViewById(R.id.test_ir_ok_bt);
        nextButton = (Button) findViewById(R.id.test_ir_next_bt);
        bottomLayout = findViewById(R.id.test_acir_bottom);

        tipView = findViewById(R.id.test_ir_bottom_tip);
        goodTipView = findViewById(R.id.test_ir_bm_tip_good);
        badTipView = findViewById(R.id.test_ir_bm_tip_bad);

        pager.setNoScroll(true);
    }

    @Override
    public void onSetListeners() {
        // The good and bad tips each get their own listener, separate from the three navigation
        // buttons.
        goodTipView.setOnClickListener(new TestACIRClickListener(this));
        badTipView.setOnClickListener(new TestACIRNextClickListener(this));

        previousButton.setOnClickListener(new PreviousClickListener(this));
        okButton.setOnClickListener(new SaveClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));

        pager.setOnPageChangeListener(new TestACIRPageChangeListener(this));

        // A long press on ok gets its own listener, separate from the save click.
        okButton.setOnLongClickListener(new RemoteIdLongClickListener(this));
    }

    @Override
    protected boolean interceptBackPress() {
        // Always returns true after showing a confirm dialog whose yes and no buttons go to
        // TestToggleClickListener and FinishClickListener.
        if (operation.equals(addOperation)) {
            ReportManager.getInstance().reportAction("ac_con_back");
        }

        DialogUtils.showConfirmDialogWithText(this, TmApp.getInstance().getResources().getString(R.string.text_testac_tip),
                null, TmApp.getInstance().getResources().getString(R.string.content_text_yes), TmApp.getInstance().getResources().getString(R.string.text_testac_no), new TestToggleClickListener(this),
                new FinishClickListener(this));

        return true;
    }

    public static int updateRemote(Context context, IrCodeNavigator remoter, String remoteName, String brandname, int brandId, String categoryname, boolean Add) {
        // -1 from saveCode is treated as failure. On success, the navigator's current count is
        // read before the stack is cleared to MainActivity, and then reported as the code id.
        int remoteId = remoter.saveCode(context, remoteName, brandname, brandId, categoryname);
        if (remoteId != -1) {
            int codeId = remoter.getCurrentCount();
            ActivityStack.getInstance().startActivity(context, MainActivity.class);
            ActivityStack.getInstance().finishAllActivities();
            // Add chooses between the saved and updated texts, both on success and on failure.
            DialogUtils.showToastWithDuration("(^_^)" + (Add ? TmApp.getInstance().getResources().getString(R.string.text_testac_suc) : TmApp.getInstance().getResources().getString(R.string.text_testac_update_suc)),
                    Toast.LENGTH_SHORT);

            ReportManager.getInstance().reportKeyCode(codeId, 5, brandId, -1, -1);
        } else {
            DialogUtils.postToast(context, "(>\ufe4f<)" + (Add ? TmApp.getInstance().getResources().getString(R.string.text_testac_fail) : TmApp.getInstance().getResources().getString(R.string.text_testac_update_fail)),
                    0);
        }
        // The id is returned as-is, -1 included, so callers can tell whether the save worked.
        return remoteId;
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        // Key presses are counted only in add mode, and only while the first code set is shown.
        if (msg.what == NotificationType.newSfChoose && addOperation.equals(operation)) {
            if (remoter != null) {
                if (remoter.getDisplayIndex() == 1) {
                    int progress = remoter.getProgress() + 1;
                    // The value setProgress returns becomes the progress used below, and each
                    // pressed value is recorded on the navigator.
                    progress = remoter.setProgress(progress);

                    remoter.addSelectedValue((String) msg.obj);

                    // Reacts only when progress is exactly 2. For example, the second key press
                    // moves progress from 1 to 2 and shows the tip once, and the joined pressed
                    // values are reported.
                    if (progress == 2) {
                        if (firstShow) {
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter));
                            firstShow = false;
                            if (operation.equals(addOperation)) {
                                ReportManager.getInstance().reportUserAction("ac_key_ps", remoter.joinSelected());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoadData() {
        // Nothing is set up when the Intent has no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            brandId = bundle.getInt("brandid");
            brandName = bundle.getString("brandname");
            operation = bundle.getString("operation", addOperation);
            irDataList = (IrDataList) bundle.getSerializable("irdatalist");

            ArrayList<IrData> list = new ArrayList<IrData>();
            // The code list is copied into a new ArrayList and the deserialized IrDataList is
            // dropped, so only the navigator holds the codes.
            list.addAll(irDataList.getIrDataList());
            irDataList = null;

            brandTitle = (TmApp.getInstance().getResources().getString(R.string.text_c_brand_choose) + brandName + Device.getTypeName(5));

            remoter = new IrCodeNavigator();

            // Change mode shows the bottom bar at once; add mode sets the side icon and shows the
            // test guide dialog for type 5.
            if (changeOperation.equals(operation)) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                setLeftIcon(R.drawable.action_icon_side, 5);
                DialogUtils.showTestGuideDialog(this, true, 5);
            }

            // updateButtons runs before the navigator gets its data, so brandTitle, operation and
            // the bound views must already be set.
            updateButtons();

            remoter.setData(list);
            adapter = new RemoteFragmentPagerAdapter(getSupportFragmentManager(), this, remoter);
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);
            // The scroller is swapped only after the adapter and the first page are set.
            setScrollerSpeed();
        }
    }

}
