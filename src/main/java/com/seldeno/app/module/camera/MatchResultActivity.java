/*
 * Shows camera-match candidates as pages of a ViewPager, with a row of dots and a title giving the
 * count. The MatchResult comes from JSON in the intent, parsed in initView; if that is absent,
 * initData requests it again by file. Confirming downloads the IR data for the current page's
 * remote. For set-top boxes it first obtains a provider and area through NewStbSpControl, then
 * opens SaveRemoteDlgFragment. Saving either creates a new UserDevice or updates the one passed in
 * the intent, then sets RESULT_OK, finishes and opens RemoteActivity.
 */
package com.seldeno.app.module.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.CameraMatchParam;
import com.hzy.tvmao.control.param.MatchType;
import com.hzy.tvmao.recognize.MatchResult;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.help.MatchHelpActivity;
import com.seldeno.app.activity.help.ReportRemoteActivity;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.dialog.AimTopTipsFt;
import com.seldeno.app.dialog.remote.SaveRemoteDlgFragment;
import com.seldeno.app.menu.MenuHelper2;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.conv.MyKeyGroup;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.module.camera.adapter.MatchRemotePageAdapter;
import com.seldeno.app.module.camera.adapter.ViewPagerDotGridAdapter;
import com.seldeno.app.module.camera.model.MatchRemoteGroupControl;
import com.seldeno.app.module.camera.model.NewStbSpControl;
import com.seldeno.app.module.camera.util.KKConfig;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.click.SingleClick;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.listener.NullResult;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.task.UICallback;

import java.util.List;

public class MatchResultActivity extends BaseActivity {

    public static final String TAG = "ListResultActiviy";

    /**
     * Packs every argument into extras that onCreate and initView read back; the "device" extra
     * decides later whether confirming creates a device or updates one.
     */
    public static ActivityStarter start(Context context, int currentRid, String curName, UserDevice device, String groupId, String file, String jsonObjectList) {
        ActivityStarter activityStarter = new ActivityStarter(context, MatchResultActivity.class);
        activityStarter.putExtra("file", file);
        activityStarter.putExtra("device", device);
        activityStarter.putExtra("currentRid", currentRid);
        activityStarter.putExtra("groupId", groupId);
        activityStarter.putExtra("curName", curName);
        activityStarter.putExtra("jsonObjectList", jsonObjectList);
        return activityStarter;
    }

    public static ActivityStarter starter(Context context, String file, String jsonObjectList) {
        // Passes rid -1 and no name, device or group, so confirming always saves a new device and
        // reports the match.
        return start(context, -1, null, null, null, file, jsonObjectList);
    }

    @Override
    public void initData() {
        // matchResult is filled in initView from the intent JSON. Only when it is still null is
        // the match requested from the file.
        String tmpFile = null;
        if (getIntent() != null) {
            tmpFile = getIntent().getStringExtra("file");
        }
        // Parsed-JSON path: the list is shown at once, and the first candidate sets the initial
        // confirm visibility because onPageSelected does not fire for page 0.
        if (matchResult != null) {
            if (this.matchResult.getControllers() != null && !matchResult.getControllers().isEmpty()) {
                MatchResult.controllers first = matchResult.getControllers().get(0);
                // INVISIBLE, not GONE, so the surrounding layout stays put as pages change.
                btn_choose_confirm.setVisibility(first.getRtype() == 2 ? View.INVISIBLE : View.VISIBLE);
            }
            pageAdapter.setList(matchResult.getControllers());
            pageAdapter.notifyDataSetChanged();
            // The "not mine" button shows how many candidates there are, e.g. the format filled
            // with 4 when four controllers came back.
            btnNotMy.setText(String.format(getString(R.string.format_match_remote_not_ok), pageAdapter.getCount()));
        } else {
            // Requests a fresh match on the image file with setMatchBle(true); the UI is filled
            // only when the response arrives.
            IrControl.cameraMatch(new CameraMatchParam(tmpFile).setMatchBle(true), new KKRequestListener<MatchResult>(this) {
                @Override
                public void onSuccess(String res, MatchResult result) {
                    matchResult = result;
                    pageAdapter.setList(matchResult.getControllers());
                    pageAdapter.notifyDataSetChanged();
                    btnNotMy.setText(String.format(getString(R.string.format_match_remote_not_ok), pageAdapter.getCount()));
                    // Needed here because the call in initView ran while matchResult was still
                    // null and did nothing.
                    showResultCount();
                    if (result.getControllers() != null && !result.getControllers().isEmpty()) {
                        MatchResult.controllers first = result.getControllers().get(0);
                        btn_choose_confirm.setVisibility(first.getRtype() == 2 ? View.INVISIBLE : View.VISIBLE);
                    }
                }

                @Override
                public void onFail(Integer code, String msg) {
                    // Shows the server message and code in a toast; the pager stays empty.
                    TipsUtil.toast("网络异常，请检查网络 " + msg + "," + code);
                }
            });
        }
    }

    @Override
    public void initView() {
        // A missing or empty extra leaves matchResult null, and initData then requests by file.
        final String jsonStr = getIntent().getStringExtra("jsonObjectList");
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(jsonStr)) {
            matchResult = KookongSDK.getJsonProxy()
                    .fromJsonByClass(jsonStr, MatchResult.class);
        }

        btnIsMy = (TextView) findViewById(R.id.btnIsMy);
        btnNotMy = (TextView) findViewById(R.id.btnNotMy);
        ll_show_test_bar = findViewById(R.id.ll_show_test_bar);
        vg_match_result = (ViewPager) findViewById(R.id.vg_match_result);
        gv_dots = (LinearLayout) findViewById(R.id.gv_dots);
        btn_choose_confirm = (Button) findViewById(R.id.btn_choose_confirm);

        vg_match_result.setAdapter(pageAdapter);

        // currentRid comes from onCreate and is -1 when no rid was passed.
        pageAdapter.setCurrentRid(currentRid);
        ll_show_test_bar.setVisibility(KKConfig.isShowRemoteTest() ? View.VISIBLE : View.GONE);
        // Starting value only; initData and onPageSelected overwrite it from the candidate's
        // rtype.
        btn_choose_confirm.setVisibility(KKConfig.isShowRemoteTest() ? View.INVISIBLE : View.VISIBLE);

        // Does nothing when no JSON was given, because matchResult is still null.
        showResultCount();

        vg_match_result.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to the new page and redraws the dot row.
                dotGridAdapter.setIndex(position);
                AdapterUtil.setAdapter(gv_dots, dotGridAdapter);

                int count = pageAdapter.getCount();
                MatchResult.controllers controllers = pageAdapter.getItem(position);
                // Each page shows or hides the confirm button by its own candidate's rtype, using
                // the same rule as initData.
                btn_choose_confirm.setVisibility(controllers.getRtype() == 2 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AimTopTipsFt.Companion.showIfNeed(getSupportFragmentManager());
    }

    /**
     * Sets the title and the dot count from the candidate count; for 3 controllers the format
     * receives the string "3" and three dots are drawn. A null result or list leaves both
     * unchanged.
     */
    private void showResultCount() {
        if (matchResult != null && matchResult.getControllers() != null) {
            int size = matchResult.getControllers().size();
            title = String.format(getString(R.string.the_result_maybe_you), "" + size);
            setTitle(title);

            dotGridAdapter.setCount(size);
            AdapterUtil.setAdapter(gv_dots, dotGridAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used by the report menu item; a successful report also ends this
        // screen with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 123) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private MatchRemotePageAdapter pageAdapter = new MatchRemotePageAdapter();

    private MatchResult matchResult = null;
    private ViewPager vg_match_result;
    /**
     * put stores the JSON of the whole match result and returns a group id, which is then attached
     * to the saved device.
     */
    private MatchRemoteGroupControl matchRemoteGroupControl = new MatchRemoteGroupControl(this);
    private Button btn_choose_confirm;
    private ViewPagerDotGridAdapter dotGridAdapter = new ViewPagerDotGridAdapter();
    private LinearLayout gv_dots;

    /**
     * 46 is the request code this helper owns; onRequestPermissionsResult forwards to it so the
     * set-top-box flow can continue.
     */
    private PermissionUtil permissionUtil = new PermissionUtil(this, 46);
    private NewStbSpControl newStbSpControl = new NewStbSpControl();
    private TextView btnIsMy;
    private MenuHelper2 menuHelper2 = new MenuHelper2(this);
    private UserDevice lastDevice;
    private String groupId;
    private TextView btnNotMy;
    private String title;
    private View ll_show_test_bar;
    private int currentRid;
    private String curName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null device means confirming creates a new UserDevice; otherwise that device is
        // updated in place.
        lastDevice = getIntent().getParcelableExtra("device");
        groupId = getIntent().getStringExtra("groupId");
        currentRid = getIntent().getIntExtra("currentRid", -1);
        curName = getIntent().getStringExtra("curName");
        setContentView(R.layout.act_water_fall_match_result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ir_scan, menu);
        MenuItem tv_record = menu.findItem(R.id.tv_record);
        tv_record.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The report screen is started for a result so onActivityResult can close this
                // screen on success.
                ReportRemoteActivity.start(MatchResultActivity.this, new DType(-1), null, MatchHelpActivity.class)
                        .startForResult(123);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns null instead of throwing when there is no list or the pager index is past its end;
     * for example, index 2 with 2 items gives null.
     */
    private MatchResult.controllers getCurrentData() {
        int currentItem = vg_match_result.getCurrentItem();
        if (pageAdapter.getList() == null || currentItem >= pageAdapter.getList().size()) {
            return null;
        }
        return pageAdapter.getList().get(currentItem);
    }

    @Override
    public void setListener() {
        final View.OnClickListener confirmListener = new SingleClick() {
            @Override
            public void onClick2(final View view) {
                final int position = vg_match_result.getCurrentItem();
                // Guards against a tap before the match arrives or an index past the list.
                if (matchResult == null || matchResult.getControllers() == null
                        || position >= matchResult.getControllers().size()) {
                    return;
                }
                // Reads by pager index from matchResult. That is the same list given to
                // pageAdapter, so the positions agree.
                final MatchResult.controllers controllers = matchResult.getControllers().get(position);
                // The remote id is turned into a string by concatenation, and the IR data is
                // fetched for that remote and device type.
                IrControl.getIRDataById("" + controllers.getRemoteId(), controllers.getDeviceTypeId(), new KKRequestListener<IrDataList>(view.getContext()) {
                    @Override
                    public void onSuccess(String res, IrDataList result) {
                        // Only the first IrData of the response is saved.
                        final IrData irData = result.getIrDataList().get(0);
                        final List<MyKeyGroup> keyGroups = DataConvUtil.irKeyGroupToMy(result.keyGroupsJSON);
                        // Only a new device gets a group id generated from the full result; an
                        // existing device keeps the groupId from its intent.
                        if (lastDevice == null) {
                            groupId = matchRemoteGroupControl.put(KookongSDK.getJsonProxy().toJson(matchResult));
                            Log.d(TAG, "onSuccess: " + groupId);
                        }
                        // Set-top boxes need a provider and area first, so the dialog opens from
                        // NewStbSpControl's callback. Other types pass no provider and area 0.
                        if (controllers.getDeviceTypeId() == ConstsDeviceType.STB) {
                            newStbSpControl.getSp2(MatchResultActivity.this, irData.rid, controllers.getItype(), permissionUtil, new NewStbSpControl.OnGetSpCallback3() {
                                @Override
                                public void onShowSaveDialog(int areaId, SpList.Sp sp, int spPosition) {
                                    Log.d(TAG, "onShowSaveDialog: " + areaId);
                                    showSaveDialog(irData, keyGroups, controllers, matchResult, sp, areaId);
                                }
                            });
                        } else {
                            showSaveDialog(irData, keyGroups, controllers, matchResult, null, 0);
                        }
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        TipsUtil.toast("网络异常，请检查网络 " + msg + "," + code);
                    }
                });
            }
        };
        btn_choose_confirm.setOnClickListener(confirmListener);
        btnIsMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Is mine" runs the same confirm flow as the confirm button.
                confirmListener.onClick(v);
                MatchResult.controllers currentData = getCurrentData();
            }
        });
        btnNotMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchResult.controllers currentData = getCurrentData();
                // Finishes without setResult, so the caller receives the default cancelled result.
                finish();
            }
        });

    }

    public void showSaveDialog(final IrData irData, final List<MyKeyGroup> keyGroups, final MatchResult.controllers controllers, MatchResult matchResult, final SpList.Sp sp, final int areaId) {
        // Default name: with no provider it is the joined brands plus curName, or the type name
        // when curName is null. With provider "P" it is "P" plus that same suffix, without brands.
        String spName = sp != null ? sp.spName : null;
        if (TextUtils.isEmpty(spName)) {
            spName = "";
        }
        String brandNames = ListUtil.join(controllers.getBrands());
        String name = new StringBuilder(spName)
                .append(TextUtils.isEmpty(spName) ? brandNames : "")
                .append(curName != null ? curName : ConstsDeviceType.getName(controllers.getDeviceTypeId()))
                .toString();
        final SaveRemoteDlgFragment remoteDlgFragment = SaveRemoteDlgFragment.newInstance(name);
        remoteDlgFragment.setCallback(new SaveRemoteDlgFragment.OnDialogCallback() {
            @Override
            public void onDialogSaveRemote(DialogInterface dialog, String deviceName, UserDevice userDevice, int add) {
                DType deviceType = new DType(controllers.getDeviceTypeId());
                // 0 is stored when there is no provider, matching the non-STB path.
                int spId = sp != null ? sp.spId : 0;
                String brandName = ListUtil.join(controllers.getBrands());
                // Runs after the save completes: the result is set and this screen finishes before
                // the saved device's remote screen opens.
                UICallback<UserDevice> callback = new UICallback<UserDevice>() {
                    @Override
                    public void onPostUI(UserDevice userDevice) {
                        //完成遥控器保存到后设置结果数据
                        setResult(RESULT_OK);
                        finish();
                        //开启遥控器
                        RemoteActivity.starterRemote(MatchResultActivity.this, userDevice, false).start();
                    }
                };
                // New device: brand id 0, the joined brands as its name, and the group id from
                // put; provider and area travel in a separate StbExtra.
                if (lastDevice == null) {
                    UserDevice device = new UserDevice();
                    device.setName(deviceName);
                    device.setDtype(deviceType.dtype);
                    device.setBrandName(brandName);
                    device.setBrandId(0);
                    device.setGroupId(groupId);
                    StbExtra stbExtra = new StbExtra();
                    stbExtra.setSpid(spId);
                    stbExtra.setAreaid(areaId);
                    RemoteControl.saveDevice(MatchResultActivity.this, device, stbExtra, irData, keyGroups, callback);
                } else {
                    // Existing device: its fields are overwritten, and a missing StbExtra is
                    // created first so the area and provider can always be written.
                    lastDevice.setBrandId(0);
                    lastDevice.setBrandName(brandName);
                    lastDevice.setName(deviceName);
                    lastDevice.setDtype(deviceType.dtype);
                    lastDevice.setGroupId(groupId);
                    if (lastDevice.getStbExtra() == null) {
                        lastDevice.setStbExtra(new StbExtra());
                    }
                    lastDevice.getStbExtra().setAreaid(areaId);
                    lastDevice.getStbExtra().setSpid(spId);

                    RemoteControl.updateDevice(MatchResultActivity.this, lastDevice, irData, keyGroups, callback);
                    RemoteControl.updateStbExtra(lastDevice.getStbExtra());
                }
                // Match success is reported only for new devices, with a NullResult listener.
                if (lastDevice == null) {
                    KookongSDK.reportMatchSuccess(MatchType.Camera, deviceType.dtype, irData.rid, 0, areaId, spId, new NullResult());
                }
            }
        });
        // The dialog is shown with the tag "save remote"; nothing is saved until its callback
        // fires.
        remoteDlgFragment.show(getSupportFragmentManager(), "save remote");
    }
}
