/*
 * First step of the learning flow: the user picks a device type and a brand, types the ll_input_sp
 * and model texts, and can take a photo. initData asks KookongSDK for the supported devices, fills
 * the type spinner, and then loads the brands for the first type; picking another type reloads the
 * brands through getBrandAt. The next-step button packs the choices into a FlowShareData and hands
 * it, together with the type, to LearnReadyHintActivity, which is the screen this class returns
 * from getStarter. Camera permission is requested before each photo, and onActivityResult passes
 * results to imageChooser, whose listener stores the file path.
 */
package com.seldeno.app.activity.learn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.activity.learn.adapter.CommonSpinnerAdapter;
import com.seldeno.app.activity.learn.adapter.DeviceTypeSpinnerAdapter;
import com.seldeno.app.activity.learn.util.FlowShareData;
import com.seldeno.app.activity.learn.view.InputableSpinner;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.imagechooser.ImageChooser;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermisstionUtil2;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.sdk.bean.SupportDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 步骤一：选择学习设备的类型和品牌
 *
 */
public class ChooseLearnDeviceTypeActivity extends BaseFlowActivity {

    private Spinner sp_choose_learn_device_type;
    private Button btn_learn_device_next_step;
    private InputableSpinner ll_input_brand;
    private InputableSpinner ll_input_sp;
    private InputableSpinner ll_input_model;
    private View ll_upload_pic;
    /**
     * Results reach it only through onActivityResult below, and the listener set in setListener
     * records the chosen file in chooseImageFile.
     */
    ImageChooser        imageChooser = new ImageChooser(1, 2);
    private View        ll_already_upload_pic;
    /**
     * Absolute path of the taken photo. It stays null when no picture was taken and is copied into
     * FlowShareData.filePath on the next step.
     */
    private String      chooseImageFile;

    /**
     * Holds the supported device type ids in spinner order, so a spinner position indexes directly
     * into it through getDataItem.
     */
    DeviceTypeSpinnerAdapter adapter = new DeviceTypeSpinnerAdapter();
    /**
     * Skips the first selection event, such as the one raised when the spinner first shows
     * position 0. initData already loads the brands for position 0, so handling that event would
     * request the same list twice.
     */
    private boolean mIsFirst = true;

    /**
     * Each brand is shown by its cname. getBrandAt appends a last entry whose cname is
     * brand_not_in_list and whose other fields are left unset.
     */
    private CommonSpinnerAdapter<BrandList.Brand> brandCommonSpinnerAdapter = new CommonSpinnerAdapter<BrandList.Brand>() {
        @Override
        public String getStringFromBean(BrandList.Brand bean) {
            return bean.cname;
        }
    };

    private PermisstionUtil2 permisstionUtil2 = new PermisstionUtil2(this);

    @Override
    public void initView() {
        setTitle(R.string.tmp_choose_set_top_box);
        sp_choose_learn_device_type = (Spinner) findViewById(R.id.sp_choose_learn_device_type);
        btn_learn_device_next_step  = (Button) findViewById(R.id.btn_learn_device_next_step);
        Locale.getAvailableLocales();

        ll_input_brand = (InputableSpinner) this.findViewById(R.id.ll_input_brand);
        ll_input_sp = (InputableSpinner) findViewById(R.id.ll_input_sp);
        ll_input_model = (InputableSpinner) findViewById(R.id.ll_input_model);
        ll_upload_pic = this.findViewById(R.id.ll_upload_pic);
        ll_already_upload_pic = this.findViewById(R.id.ll_already_upload_pic);

        ll_input_brand.setInputHint(R.string.please_input_brand);
        ll_input_sp.setInputHint(R.string.please_input_operator);
        ll_input_model.setInputHint(R.string.please_input_model);

        // The ll_input_sp and model inputs start in state 0, while getBrandAt puts the brand input
        // into state 2 before each brand request.
        ll_input_sp.setState(0);
        ll_input_model.setState(0);
    }

    @Override
    public void initData() {
        // The device list arrives in a callback, so the type spinner gets its adapter and the
        // first brand list is requested only inside onSuccess; until brands load, the next-step
        // button does nothing.
        KookongSDK.getSupportDevices(new KKRequestListener<List<SupportDevice>>(this) {
            @Override
            public void onSuccess(String msg, List<SupportDevice> supportDeviceList) {
                // Maps each SupportDevice to its did, keeping the order in which the SDK returned
                // them.
                List<Integer> types = ListUtil.mapToInt(supportDeviceList, new OnMapListener<SupportDevice, Integer>() {
                    @Override
                    public Integer onMap(SupportDevice supportDevice, int position) {
                        return supportDevice.getDid();
                    }
                });

                // Boxing with Integer.valueOf selects remove(Object), so the AC value is matched
                // as an element rather than used as an index.
                ArrayList<Integer> list = new ArrayList<Integer>(types);
                // Removes the type whose value is 5, wherever it appears in the list; nothing is
                // removed if it is absent.
                list.remove(Integer.valueOf(ConstsDeviceType.AC));

                // adapter must be filled before getBrandAt(0) runs, because getBrandAt reads the
                // type id from adapter.getDataItem(position).
                adapter.addAll(list);

                sp_choose_learn_device_type.setAdapter(AdapterUtil.getBaseAdapter(adapter));

                getBrandAt(0);
            }

            @Override
            public void onFail(Integer code, String msg) {

            }
        });

    }

    /**
     * Resolves the type id at the given spinner position and requests that type's brand list. On
     * success the brand spinner is rebuilt from the fetched brands plus one final not-in-list
     * entry. On failure the message is toasted and the previous brand items are left untouched.
     */
    private void getBrandAt(int position) {
        ll_input_brand.setState(2);
        int deviceType = adapter.getDataItem(position);
        KookongSDK.getBrandListFromNet(deviceType, new KKRequestListener<BrandList>(this) {
            @Override
            public void onSuccess(String msg, BrandList brandList) {
                brandCommonSpinnerAdapter.refresh(brandList.brandList);

                BrandList.Brand brand = new BrandList.Brand();
                brand.cname = getString(R.string.brand_not_in_list);
                // The extra entry is added after refresh, so it always comes after the fetched
                // brands.
                brandCommonSpinnerAdapter.add(brand);

                ll_input_brand.setSpinnerAdapter(AdapterUtil.getBaseAdapter(brandCommonSpinnerAdapter));
            }

            @Override
            public void onFail(Integer code, String msg) {
                TipsUtil.toast(msg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_choose_learn_device_type);
    }


    /**
     * Entry into the flow; the caller launches the returned starter.
     */
    public static ActivityStarter start(Context ctxt) {
        return new ActivityStarter(ctxt, ChooseLearnDeviceTypeActivity.class);
    }



    /**
     * This step's next screen. LearnReadyHintActivity.start puts the device type on it, and
     * startNextActivity then adds the share data and launches it.
     */
    ActivityStarter starter = new ActivityStarter(this, LearnReadyHintActivity.class);

    public ActivityStarter getStarter(){
        return starter;
    }


    @Override
    public void setListener() {
        btn_learn_device_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early until a brand list has loaded, because the brand id lookup below
                // reads items from brandCommonSpinnerAdapter.
                if (brandCommonSpinnerAdapter.getItemCount() == 0) return;

                int deviceType = adapter.getDataItem(sp_choose_learn_device_type.getSelectedItemPosition());

                FlowShareData data = new FlowShareData();
                data.brandName = ll_input_brand.getInputText();
                // When the brand input is in its typed mode, the brand has no id and 0 is sent.
                // Otherwise the id comes from the selected item; for example, select index 2 reads
                // getDataItem(2).brandId, and the not-in-list entry yields its unset brandId.
                data.brandId = ll_input_brand.isInputable() ? 0 : brandCommonSpinnerAdapter.getDataItem(ll_input_brand.getSelectIndex()).brandId;
                data.deviceType = deviceType;

                data.sp = ll_input_sp.getInputText();
                data.model = ll_input_model.getInputText();
                data.filePath = chooseImageFile;

                // deviceType travels both as its own extra and inside data, and
                // LearnReadyHintActivity reads the extra.
                LearnReadyHintActivity.start(ChooseLearnDeviceTypeActivity.this, deviceType, data);
            }
        });

        sp_choose_learn_device_type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mIsFirst) {
                    mIsFirst = false;
                    return ;
                }

                // 获取到对应的品牌
                getBrandAt(position);
                // ll_input_sp is visible only while the selected type is STB; for any other type
                // it is GONE and takes no space.
                int deviceType = adapter.getDataItem(sp_choose_learn_device_type.getSelectedItemPosition());

                ll_input_sp.setVisibility(deviceType == ConstsDeviceType.STB ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        imageChooser.setOnImageChoosenListener(new ImageChooser.OnImageChoosenListener() {
            @Override
            public void onImageChoosen(File file) {
                // Swapping the two views shows that a photo is set. Both views share one click
                // listener, so tapping either of them takes a new picture, which replaces the
                // stored path.
                chooseImageFile = file.getAbsolutePath();
                ll_upload_pic.setVisibility(View.GONE);
                ll_already_upload_pic.setVisibility(View.VISIBLE);
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Camera permission is checked on every tap. The picture is taken only once the
                // permission is granted; a denial only shows a toast.
                permisstionUtil2.requestPermissions(new String[]{ Manifest.permission.CAMERA }, new PermissionUtil.OnPermissionListener() {
                    @Override
                    public void onAllPermisstionGranted() {
                        imageChooser.choosePicture(ChooseLearnDeviceTypeActivity.this, ImageChooser.Type.takePicture);
                    }

                    @Override
                    public void onPermisstionDeny(List<String> needed) {
                        TipsUtil.toast(R.string.tmp_need_open_camera_permission);
                    }
                });
            }
        };

        ll_upload_pic.setOnClickListener(onClickListener);
        ll_already_upload_pic.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to imageChooser, which delivers a taken photo through the
        // listener set in setListener.
        imageChooser.onActivityResult(this, requestCode, resultCode, data);
    }

}
