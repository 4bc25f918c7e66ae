/*
 * Bottom sheet that collects device type, brand, model, an optional set-top-box provider and an
 * optional photo for a self-learned remote, then registers it and uploads its IR codes. The first
 * constructor starts a new remote from a Device; the second edits ShareData in edit mode. onCreate
 * fills and shows fields by deviceType and isEdit. sendIr adds and selects the device. Type 1 goes
 * through onSaveConfirmed, which waits for a location; other types call onSaveFinished at once.
 * onSaveFinished uploads via postIr, closes the dialog, sends LEARN_FINISHED, opens MainActivity
 * and calls finishAllActivities.
 */
package com.hzy.tvmao.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ShareData;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.dao.StbProviderDao;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.DeviceType;
import com.hzy.tvmao.model.db.entity.StbProvider;
import com.hzy.tvmao.model.legacy.api.data.IRData;
import com.hzy.tvmao.model.legacy.api.data.IRDevice;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.BrandListLoader;
import com.hzy.tvmao.request.IrCloudController;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.LocationHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.photo.ImageChooser;
import com.hzy.tvmao.view.activity.MainActivity;
import com.hzy.tvmao.view.adapter.KeyAdapter;
import com.hzy.tvmao.view.adapter.b.TextSpinnerAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

public class LearnRemoteSaveDialog extends BaseDialog {
    /**
     * Set only by the edit constructor; in edit mode onCreate reads model, picture, provider and
     * brand from it.
     */
    ShareData shareData;
    private int brandId;
    private String brandName;
    private String remoteName;
    EditText typeNameEdit;
    private EditText stbEdit;
    private Button confirmButton;
    /**
     * Set by the new-remote constructor; the edit constructor leaves it null.
     */
    IrData irData;
    private View fakeSpinnerDown;
    private Spinner deviceTypeSpinner;
    Spinner brandSpinner;
    EditText modelEdit;
    EditText brandEdit;
    private String modelName;
    private View bottomLine;
    View brandInputLayout;
    View uploadPicLayout;
    View uploadedPicLayout;
    /**
     * Brand entries for brandSpinner, created in both constructors.
     */
    TextSpinnerAdapter<BrandList.Brand> brandAdapterListener;
    /**
     * Holds the single device type name; the type spinner is disabled, so the entry never changes
     * here.
     */
    private TextSpinnerAdapter<String> typeAdapterListener = new StringAdapter(this);
    /**
     * Device kind code: 1 turns on the provider field and the location step, and -1 swaps the type
     * spinner for a free-text field.
     */
    int deviceType;
    KeyAdapter adapter;
    /**
     * True only when the ShareData constructor is used.
     */
    boolean isEdit;
    ImageChooser remoteManager;
    /**
     * 上传的图片
     */
    String picPath;

    /**
     * Copied from device.getType(); it keys the stored set-top-box provider and stays 0 in edit
     * mode.
     */
    int stbId;
    private PermissionHelper loadingCallback;
    private Device device;

    /**
     * New-remote constructor: the device's type, kind, order, code, alias and name go into stbId,
     * deviceType, brandId, brandName, remoteName and modelName.
     */
    public LearnRemoteSaveDialog(Context context, ImageChooser remoteManager, Device device, IrData irData,
                                 KeyAdapter adapter, PermissionHelper loadingCallback) {
        super(context);
        brandAdapterListener = new BrandAdapter(this);
        this.device = device;
        stbId = device.getType();
        deviceType = device.getKind();
        brandId = device.getOrder();
        brandName = device.getCode();
        remoteName = device.getAlias();
        modelName = device.getName();

        this.irData = irData;
        this.adapter = adapter;
        this.remoteManager = remoteManager;
        this.loadingCallback = loadingCallback;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_learn_remote_save);

        deviceTypeSpinner = (Spinner) findViewById(R.id.sp_device_type_name);
        brandSpinner = (Spinner) findViewById(R.id.sp_device_brand);
        modelEdit = (EditText) findViewById(R.id.et_device_model_detail);
        typeNameEdit = (EditText) findViewById(R.id.et_device_type_name);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        brandEdit = (EditText) findViewById(R.id.et_device_brand);
        bottomLine = findViewById(R.id.v_bottom_line);
        brandInputLayout = findViewById(R.id.ll_input_brand);
        fakeSpinnerDown = findViewById(R.id.iv_fake_spinner_down);
        stbEdit = (EditText) findViewById(R.id.et_stb_sp);
        uploadPicLayout = findViewById(R.id.ll_upload_pic);
        uploadedPicLayout = findViewById(R.id.ll_alreay_upload_pic);

        // Picture results come back through FileSelectedCallback, whichever of the two picture
        // entries was tapped.
        remoteManager.setCallback(new FileSelectedCallback(this));

        TakePictureClickListener clickListener = new TakePictureClickListener(this);
        uploadPicLayout.setOnClickListener(clickListener);
        uploadedPicLayout.setOnClickListener(clickListener);

        // DeviceType.fromCode(deviceType).name is the only entry, and the spinner is disabled so
        // the type cannot change.
        typeAdapterListener.addItem(DeviceType.fromCode(deviceType).name);
        deviceTypeSpinner.setAdapter(typeAdapterListener);
        deviceTypeSpinner.setEnabled(false);
        brandSpinner.setAdapter(brandAdapterListener);

        // In edit mode, a null shareData.imageUrl shows the upload entry; otherwise the already-uploaded
        // entry shows.
        if (isEdit) {
            modelEdit.setText(shareData == null ? "" : shareData.modelName);

            picPath = shareData.imageUrl;
            uploadedPicLayout.setVisibility(picPath == null ? View.GONE : View.VISIBLE);
            uploadPicLayout.setVisibility(picPath == null ? View.VISIBLE : View.GONE);
        } else {
            modelEdit.setText(remoteName == null ? "" : remoteName);
        }
        // Shows modelName with brandName and remoteName removed; in edit mode all three are null,
        // so the field is empty.
        typeNameEdit.setText(stripName(modelName, brandName, remoteName));

        modelEdit.setOnFocusChangeListener(new BrandNameFocusListener(this));
        brandSpinner.setOnItemSelectedListener(new BrandSelectionListener(this));
        fakeSpinnerDown.setOnClickListener(new ShowBrandPickerClickListener(this));

        // The provider field exists only for deviceType 1. device may be null here because the
        // edit constructor never sets it. A new remote is pre-filled from StbProviderDao by stbId;
        // edit mode uses shareData.spName.
        if (1 == deviceType && (device == null || device.isEnabled())) {
            // 机顶盒打开服务供应商输入框
            stbEdit.setVisibility(View.VISIBLE);
            if (!isEdit) {
                // A null provider leaves the field empty.
                StbProvider stbProvider = StbProviderDao.getProvider(stbId);
                if (stbProvider != null) {
                    stbEdit.setText(stbProvider.getProvider());
                }
            } else if (shareData != null) {
                stbEdit.setText(shareData.spName);
            }
        }
        // Valid types pick the brand from a spinner. Edit mode adds a placeholder brand and
        // requests the list. A brand id shareData.brandId above 0 keeps the spinner; otherwise free text
        // from shareData.brandName is shown. A new remote gets one fixed brand and a disabled spinner.
        if (Device.isValidType(deviceType)) {
            // 可选的品牌
            brandInputLayout.setVisibility(View.GONE);
            brandSpinner.setVisibility(View.VISIBLE);

            if (isEdit) {
                // An empty placeholder Brand is added before the brand list for deviceType is
                // requested with BrandListCallback.
                BrandList.Brand dummy = new BrandList.Brand();
                brandAdapterListener.addItem(dummy);

                new BrandListLoader()
                        .loadBrands(deviceType, new BrandListCallback(this));
                if (shareData.brandId > 0) {
                    brandInputLayout.setVisibility(View.GONE);
                    brandSpinner.setVisibility(View.VISIBLE);
                } else {
                    brandInputLayout.setVisibility(View.VISIBLE);
                    brandSpinner.setVisibility(View.GONE);
                    brandEdit.setText(shareData.brandName);
                }
            } else {
                // The single brand comes from the device's code and order.
                BrandList.Brand below = new BrandList.Brand();
                below.cname = brandName;
                below.brandId = brandId;
                brandAdapterListener.addItem(below);

                brandSpinner.setEnabled(false);
            }
        } else {
            if (-1 == deviceType) {
                // Type -1 hides the bottom line and type spinner and shows the free-text type
                // field.
                bottomLine.setVisibility(View.GONE);
                typeNameEdit.setVisibility(View.VISIBLE);
                deviceTypeSpinner.setVisibility(View.GONE);
            }

            brandInputLayout.setVisibility(View.VISIBLE);
            // These types have no brand list, so the fake dropdown arrow is disabled and the brand
            // is typed in.
            fakeSpinnerDown.setEnabled(false);
            brandEdit.setText(brandName == null ? "" : brandName);
            // In edit mode shareData.brandName overwrites the brand text set just above.
            if (isEdit) {
                brandEdit.setText(shareData.brandName);
            }

            brandEdit.setOnFocusChangeListener(new ModelNameFocusListener(this));

            brandSpinner.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * 截取名称，去除品牌和型号
     */
    private String stripName(String src, String brand, String model) {
        // Removes every occurrence of brand, then of model, skipping null parts; e.g. src "SonyTV
        // KD55", brand "Sony", model " KD55" gives "TV". A null src gives "".
        if (src == null) {
            return "";
        }
        String ret = src;
        if (brand != null) {
            ret = src.replace(brand, "");
        }
        return model != null ? ret.replace(model, "") : ret;
    }

    /**
     * Joins the parts with no separator; only a null brand becomes empty, so a null type or model
     * appears as the text "null". E.g. null, "TV", "X1" gives "TVX1".
     */
    final String concatName(String brand, String type, String model) {
        return (brand == null ? "" : brand) + type + model;
    }

    /**
     * 底部显示
     */
    @Override
    protected void adjustParams(android.view.WindowManager.LayoutParams params) {
        // Replaces the 90% width from adjustWidth with the full screen width from
        // AppUtils.getScreenSize()[0], anchors the dialog to the bottom and makes the window
        // background transparent.
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtils.getScreenSize()[0];
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Upserts one learned key into root. A key with the same fkey has only its pulse replaced and
     * keeps its fname and fid; otherwise a new IrKey is appended. TextUtils.equals treats two null
     * fkeys as a match.
     */
    void saveKey(IrData root, String fkey, String pulse, String fname, int fid, int fre) {
        if (root.keys == null) {
            root.keys = new ArrayList<>();
        }
        // Frequency is taken only when root has none yet: root.fre 0 with fre 38000 becomes 38000,
        // while an existing 38000 is kept.
        if (root.fre <= 0 && fre > 0) {
            root.fre = fre;
        }

        for (int i = 0; i < root.keys.size(); i++) {
            IrData.IrKey sample = root.keys.get(i);
            if (TextUtils.equals(fkey, sample.fkey)) {
                sample.pulse = pulse;
                return;
            }
        }

        IrData.IrKey key = new IrData.IrKey();
        key.pulse = pulse;
        key.fkey = fkey;
        key.fname = fname;
        key.fid = fid;

        root.keys.add(key);
    }

    /**
     * Edit constructor: no Device or IrData is set, so brandId, brandName, remoteName, modelName
     * and stbId keep their defaults and onCreate reads from shareData.
     */
    public LearnRemoteSaveDialog(Context context, ShareData shareData, ImageChooser remoteManager, int deviceType,
                                 KeyAdapter adapter, PermissionHelper loadingCallback) {
        super(context);
        brandAdapterListener = new BrandAdapter(this);
        this.deviceType = deviceType;
        this.adapter = adapter;
        isEdit = true;
        this.shareData = shareData;
        this.remoteManager = remoteManager;
        this.loadingCallback = loadingCallback;
    }

    /**
     * The device is added and selected before any upload. Type 1 continues through onSaveConfirmed
     * to obtain a location; every other type goes on with a null location.
     */
    void sendIr(IrData data, String deviceName, String remoteName, int seldenoId, String deviceModel, int deviceType) {
        Logger.logDebug("device name:" + deviceName);
        Logger.logDebug("rid " + data.rid);
        int deviceId = DeviceManager.getInstance()
                .addDevice(data, deviceName, remoteName, -1, deviceType, seldenoId, deviceModel, 1);
        DeviceManager.getInstance().selectDevice(deviceId);

        if (deviceType == 1) {
            onSaveConfirmed(deviceId, data, deviceName, remoteName, deviceModel, deviceType, seldenoId);
        } else {
            onSaveFinished(deviceId, null, data, deviceName, remoteName, deviceModel, deviceType, seldenoId);
        }
    }

    final void onSaveFinished(int deviceId, BDLocation location, IrData data,
                              String deviceName, String remoteName, String deviceModel, int deviceType, int seldenoId) {
        // Mode 1 makes postIr run the request with executeSync rather than executeAsync.
        postIr(deviceId, location, data, deviceName, remoteName, deviceModel, deviceType, seldenoId, 1);

        hideLoading();
        // For type 1 onSaveConfirmed has already dismissed the dialog, so this check skips a
        // second dismiss.
        if (isShowing()) {
            dismiss();
        }

        ReceiverRegistry.getInstance().sendEvent(NotificationType.LEARN_FINISHED);

        Intent intent = new Intent(getContext(), MainActivity.class);
        getContext().startActivity(intent);

        ActivityStack.getInstance().finishAllActivities();
    }

    /**
     * With a location, the province, city and district are sent. Without one, type 1 with a non-null
     * device reads the sp and area ids from preferences keyed by this.device.getType(); edit mode
     * has no device and sends neither.
     */
    final void postIr(int deviceId, BDLocation location, IrData data,
                      String deviceName, String remoteName, String deviceModel, int deviceType, int seldenoId, int mode) {
        // 需要保存机顶盒提供商
        if (stbEdit.getVisibility() == View.VISIBLE) {
            // The provider text is saved under deviceId before the upload, even if the upload
            // later returns early.
            StbProviderDao.saveProvider(deviceId, stbEdit.getText().toString());
        }

        IRDevice device = new IRDevice();
        if (location != null) {
            device.province = location.getProvince();
            device.city = location.getCity();
            device.district = location.getDistrict();
        } else if (deviceType == 1 && this.device != null) {
            // The key is the prefix followed by the device's type, e.g. type 5 reads opSpId
            // followed by 5; 0 is the fallback passed to getInt.
            device.spId = PreferenceStore.getInstance().getInt(PreferenceKeys.opSpId + this.device.getType(), 0);
            device.areaId = PreferenceStore.getInstance().getInt(PreferenceKeys.opAreaId + this.device.getType(), 0);
        }

        device.brand = remoteName;
        device.brandId = seldenoId;

        device.typeName = deviceModel;
        device.deviceType = deviceType;
        // The payload is rebuilt from all items in the adapter plus the rid and frequency of data.
        device.irData = IRData.create(adapter.getItems(), data.rid, data.fre, deviceType);
        // With no keys to send, nothing is posted and PostIrCallback never runs; the provider
        // saved above stays saved.
        if (device.irData.keys.size() == 0)
        {
            Logger.logDebug("postir,无需要上传的红外码");
            return;
        }
        // Without a device or panel, remoteCrlId is 0 and lineupId keeps its default.
        if (this.device != null && this.device.findIrPannel() != null) {
            device.remoteCrlId = this.device.findIrPannel().getIndex();
            device.lineupId = this.device.findIrPannel().getState();
        } else {
            device.remoteCrlId = 0l;
        }

        if (stbEdit.getVisibility() == View.VISIBLE) {
            device.serviceProvider = stbEdit.getText().toString();
        }
        // At most one picture path is sent.
        if (picPath != null) {
            device.picList = new ArrayList<>();
            device.picList.add(picPath);
        }

        BaseTask.TaskRequest request = IrCloudController.postIrData(device, new PostIrCallback(this, device));
        // PostIrCallback receives the result together with this payload; any mode other than 1
        // runs the request asynchronously.
        if (1 == mode) {
            request.executeSync();
        } else {
            request.executeAsync();
        }
    }

    /**
     * Hides this dialog and shows a non-cancelable progress dialog while a location is requested;
     * LocationReceiver carries every argument the save needs to continue.
     */
    private void onSaveConfirmed(int deviceId, IrData data, String deviceName, String remoteName, String deviceModel, int deviceType, int seldenoId) {
        dismiss();
        showLoading(false);

        LocationHelper.requestLocation(getContext(), loadingCallback,
                new LocationReceiver(this, deviceId, data, deviceName, remoteName, deviceModel, deviceType, seldenoId));
    }
}
