/*
 * Screen that pages through matched remote controllers and lets the user pick one. start() stores
 * the result in the static pendingResult and puts the device, group and current remote values in
 * the intent, and onCreate reads them back. onBindViews wires the pager, count label and page
 * dots. onLoadData fills the adapter from pendingResult or, when it is null, asks
 * MatchResultRequest to match the "file" name. showSaveDialog builds a default device name and
 * opens a rename dialog whose confirm goes to DeviceSelectCallback.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.AdapterFiller;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.hzy.tvmao.view.adapter.DotsAdapter;
import com.hzy.tvmao.view.adapter.MatchResultAdapter;
import com.hzy.tvmao.view.dialog.AlterNameDialog;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

public class MatchResultActivity extends BaseActivity {

    /** This screen asks for no title (Window.FEATURE_NO_TITLE): BaseActivity adds no title bar. */
    @Override
    protected boolean showsTitleBar() {
        return false;
    }
    /**
     * Set by start(). A null argument clears the previous result so that the loader runs.
     */
    static MatchResultBean pendingResult;
    /**
     * Used only when no result is pending; its callback is set in onLoadData.
     */
    private MatchResultRequest loader = new MatchResultRequest();
    MatchResultAdapter adapter = new MatchResultAdapter();
    RemoteGroupCache helper = new RemoteGroupCache(this);
    TextView numText;
    private TextView myButton;
    TextView notMyButton;
    Button confirmButton;
    int deviceId;
    private View testBar;
    private ImageView backButton;
    String groupId;
    private int currentRid;
    private String curName;
    String countText;
    ViewPager pager;
    DotsAdapter dotsAdapter = new DotsAdapter();
    PermissionHelper newStbSpController = new PermissionHelper(this, 46);
    NewStbSpController resultSaver = new NewStbSpController();
    LinearLayout dots;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested first, before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Missing extras read as -1 for the ids and null for the strings.
        this.deviceId = this.getIntent().getIntExtra("did", -1);
        this.groupId = this.getIntent().getStringExtra("groupId");
        this.currentRid = this.getIntent().getIntExtra("currentRid", -1);
        this.curName = this.getIntent().getStringExtra("curName");
        this.setContentView(R.layout.activity_match_result);
        MatchResultActivity.this.getToolbar().setVisibility(View.GONE);
    }

    /**
     * Uses the pager position as the adapter index, so it follows whichever page the user has
     * swiped to.
     */
    final MatchResultBean.controllers getCurrentController() {
        return this.adapter.getItem(this.pager.getCurrentItem());
    }

    /**
     * Looks up the views that onSetListeners and onLoadData use, so this must have run before they touch
     * them.
     */
    @Override
    public void onBindViews() {
        myButton = findView(R.id.btn_is_my);
        notMyButton = findView(R.id.btn_not_my);
        testBar = findView(R.id.ll_show_test_bar);
        backButton = (ImageView) findViewById(R.id.iv_match_result_back);
        numText = (TextView) findViewById(R.id.tv_match_result_num);
        pager = (ViewPager) findViewById(R.id.vg_match_result);
        dots = (LinearLayout) findViewById(R.id.gv_dots);
        confirmButton = (Button) findViewById(R.id.btn_choose_confirm);

        pager.setAdapter(MatchResultActivity.this.adapter);
        // Passes currentRid, -1 when absent, to the adapter as the selected id.
        MatchResultActivity.this.adapter.setSelectedId(MatchResultActivity.this.currentRid);
        // Test mode shows the test bar and makes the confirm button INVISIBLE, which keeps its
        // space. Normal mode shows the button and removes the bar with GONE.
        testBar.setVisibility(AppConfig.isTestMode() ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(AppConfig.isTestMode() ? View.INVISIBLE : View.VISIBLE);
        // Count and dots are set only when a result is pending; e.g. 3 controllers give the count
        // 3 and 4 dots, one per pager page including the trailing page.
        if (pendingResult != null && pendingResult.getControllers() != null) {
            int size = pendingResult.getControllers().size();
            countText = String.format(getString(R.string.all_match_remotes), size + "");
            numText.setText(countText);
            dotsAdapter.setCount(size + 1);
            AdapterFiller.fillContainer(dots, dotsAdapter);
        }
        pager.addOnPageChangeListener(new MatchResultPageListener(this));
    }

    public static void start(Context context, String deviceName, MatchResultBean matchResultBean) {
        // Short form with -1 ids and null group and current name, so a later save dialog falls
        // back to the device type name.
        start(context, -1, null, -1, null, deviceName, matchResultBean);
    }

    public static void start(Context context, int currentRid, String curName, int deviceId, String groupId, String deviceName, MatchResultBean matchResultBean) {
        // Overwrites any earlier pending result; being static, it outlives the intent and is read
        // by onBindViews and onLoadData.
        pendingResult = matchResultBean;
        Intent intent = new Intent(context, MatchResultActivity.class);
        // The device name travels as "file", which onLoadData passes to the loader when no result is
        // pending.
        intent.putExtra("file", deviceName);
        intent.putExtra("did", deviceId);
        intent.putExtra("currentRid", currentRid);
        intent.putExtra("groupId", groupId);
        intent.putExtra("curName", curName);
        context.startActivity(intent);
    }

    public void saveDevice(final IrData data, final boolean startControl, MatchResultBean.controllers brand, String name) {
        // Null or empty names become "", so the concatenation in showSaveDialog never yields the
        // text "null".
        showSaveDialog(this, groupId, currentRid, curName, TextUtils.isEmpty(name) ? "" : name, data, startControl, brand);
    }

    public static void showSaveDialog(final BaseActivity context, final String groupId, final int currentRid, final String curName, String name, final IrData data, final boolean startControl, MatchResultBean.controllers brand) {
        String brandName = MatchResultBean.getDefaultBrand(brand.getBrands());
        // An empty name takes the default brand, then curName or, when it is null, the device type
        // name is appended; e.g. name "", brand B, type T gives "BT", and name "N" with curName
        // "C" gives "NC".
        name += !TextUtils.isEmpty(name) ? "" : brandName;
        name += curName == null ? Device.getTypeName(brand.getDeviceTypeId()) : curName;
        AlterNameDialog dialog = new AlterNameDialog(context, name);
        // Confirming passes the data, brand, group, startControl flag and currentRid on to
        // DeviceSelectCallback.
        dialog.setConfirmListener(new DeviceSelectCallback(context, data, brand, groupId, startControl, currentRid));
        dialog.show();
    }



    @Override
    public void onSetListeners() {
        backButton.setOnClickListener(new ActivityFinishListener(this));
        // One test listener serves both buttons: confirm uses it directly, and the "is my" button
        // reaches it through TrackingClickListener.
        ControllerTestClickListener controllerTestClickListener = new ControllerTestClickListener(this);
        confirmButton.setOnClickListener(controllerTestClickListener);
        myButton.setOnClickListener(new TrackingClickListener(this, controllerTestClickListener));
        notMyButton.setOnClickListener(new CancelStatClickListener(this));
    }

    @Override
    public void onLoadData() {
        String fileName = null;
        if (getIntent() != null) {
            fileName = getIntent().getStringExtra("file");
        }
        loader.setListener(new MatchResultLoadCallback(MatchResultActivity.this));
        if (pendingResult != null) {
            this.adapter.setItems(pendingResult.getControllers());
            this.adapter.notifyDataSetChanged();
            // The label takes the adapter's count after the new data is set, less the trailing help
            // page.
            notMyButton.setText(String.format(getString(R.string.all_above_is_not), this.adapter.getCount() - 1));
        } else {
            loader.match(fileName);
        }
    }
}
