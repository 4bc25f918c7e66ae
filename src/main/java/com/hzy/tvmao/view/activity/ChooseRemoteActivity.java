/*
 * Shows how many candidate remotes were matched for a brand and starts testing them. When intent
 * extras are present, brand name, id and device type come from them, while the remote list still
 * comes from BrandInfo. Without extras, every value is read from BrandInfo, and a RemoteTester
 * over the remote ids starts testing from the first id. irTester exists only on that second path,
 * so startTesting and openTestActivity rely on it.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.control.common.BrandInfo;
import com.hzy.tvmao.ir.device.type.DeviceTypes;
import com.hzy.tvmao.utils.AcRemoteCache;
import com.hzy.tvmao.utils.AppLog;
import com.hzy.tvmao.view.tester.RemoteTester;
import com.seldeno.app.R;
import com.seldeno.app.data.RemoteList;

public class ChooseRemoteActivity extends BaseActivity {

    private TextView titleView;
    private TextView tipView;
    private View okButton;

    private RemoteList remoteList;
    int deviceType;
    private int brandId;
    private String brandName;

    private RemoteTester irTester;
    /**
     * When true, startTesting shows the loading indicator before testing.
     */
    boolean dialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_remote);
    }

    @Override
    public void onBindViews() {
        titleView = (TextView) findViewById(R.id.choose_remote_title);
        tipView = (TextView) findViewById(R.id.choose_remote_tip);
        okButton = findViewById(R.id.choose_remote_ok);

        setPageTitle("开始挑选遥控器");
    }

    @Override
    public void onSetListeners() {

        okButton.setOnClickListener(new ChooseRemoteOkListener(this));

    }

    @Override
    public void onLoadData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // intent中传递了品牌信息
            brandName = bundle.getString("brandName");
            // Bundle.getInt gives 0 for brandId or deviceType when the key is missing.
            brandId = bundle.getInt("brandId");
            deviceType = bundle.getInt("deviceType");
            remoteList = BrandInfo.getInstance().remoteList;
            updateTexts();

        } else {
            // 加载已选的品牌信息
            loadBrandInfo();

            // The tester is built over the brand's remote ids before startTesting uses it.
            irTester = new RemoteTester(remoteList.rids, 1);

            startTesting();
        }
        updateTexts();
    }

    private void updateTexts() {
        // Device type 5 counts remotes from AcRemoteCache; every other type counts the ids in
        // remoteList.
        if (deviceType == 5) {
            titleView.setText(" 酷控君为您适配了" + AcRemoteCache.remotes.size() + "个遥控器\n请挑选一个好用的  ");
        } else {
            titleView.setText(" 酷控君为您适配了" + remoteList.rids.size() + "个遥控器\n请挑选一个好用的  ");
        }
        // The tip is the resource text followed by the device type's display name.
        tipView.setText(getResources().getString(R.string.choose_remote_tip)
                + DeviceTypes.getName(deviceType));
    }

    final void startIrTest() {
        TestACIRActivity.launch(this, brandName, brandId, TestACIRActivity.TEST_MODE);
    }

    private void loadBrandInfo() {
        BrandInfo info = BrandInfo.getInstance();
        brandName = info.brandName;
        deviceType = info.deviceType;
        brandId = info.brandId;
        remoteList = info.remoteList;

        // A null or empty brand name becomes "".
        if (TextUtils.isEmpty(brandName)) {
            brandName = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void startTesting() {
        if (dialogShown) {
            AppLog.log("执行dialog11");
            showLoading();
        }
        // The tester is reset, then started at the first remote id, so remoteList.rids must not be
        // empty.
        irTester.reset();
        irTester.startTest(remoteList.rids.get(0).intValue(), new RemoteTestListener(this));
    }

    final void openTestActivity() {
        Intent intent = new Intent(this, TestDeviceIRActivityV2.class);
        // The tester is passed whole as an extra, so the test screen continues with the same
        // tester state.
        intent.putExtra("TestIRControl", irTester);
        startActivity(intent);
    }
}
