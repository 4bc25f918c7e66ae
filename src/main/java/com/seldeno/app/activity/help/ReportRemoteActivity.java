/*
 * Collects a user report about a remote the app could not handle and submits it through
 * KookongSDK.feedbackIr. The static start overloads put the "dType" and "bname" extras that
 * initView reads back. initData then prefills the brand field and loads device types into the
 * spinner, preselecting the incoming type. The submit button validates the form and builds a
 * FeedbackParam from the spinner, the text fields and three TakePhotoView images. It shows a
 * progress dialog while the request runs and opens FeedbackListActivity on success. Every activity
 * result is handed to the ImageChooser.
 */
package com.seldeno.app.activity.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.FeedbackParam;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.FeedbackResult;
import com.seldeno.app.dialog.KKProgressDialog;
import com.seldeno.app.dialog.PicDetailDlg;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.imagechooser.ImageChooser;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.view.img.TakePhotoView;
import com.seldeno.sdk.bean.SupportDevice;

import java.util.List;

public class ReportRemoteActivity extends BaseActivity implements TextView.OnEditorActionListener {
    private DType dType;
    private String bname;
    /**
     * Its output size limits are set in initData, and onActivityResult forwards every result to
     * it.
     */
    private ImageChooser chooser = new ImageChooser(11, 12);

    private TextView tv_dtype_tips;
    private Spinner et_dtype;
    /**
     * Spinner rows show each SupportDevice's name, which initData may first replace with a local
     * label from ConstsDeviceType.
     */
    private KKSimpleListAdapter<SupportDevice> dtypeListAdapter = new KKSimpleListAdapter<SupportDevice>() {
        @Override
        public String getString(SupportDevice data, int position) {
            return data.getName();
        }
    };

    private TextView tv_tips_brand;
    private EditText et_brand;

    private TextView tv_tips_remote_pics;
    private TakePhotoView tpv_remote_front;
    private TakePhotoView tpv_remote_back;

    private TextView tv_tips_name_plate_pics;
    private TextView tv_tips_name_plate_notice;
    private ImageView iv_name_plate_demo;
    private TakePhotoView tpv_dev_name_plate;

    private TextView tv_tips_desc;
    private EditText et_desc;
    /**
     * Order matters: onEditorAction walks these fields in this order, brand first and description
     * second.
     */
    private EditText[] ets;

    private Button btn_submit;

    public ImageChooser getChooser() {
        return chooser;
    }

    @Override
    public void initData() {
        et_brand.setText(bname);
        KookongSDK.getSupportDevices(new KKRequestListener<List<SupportDevice>>(this) {
            @Override
            public void onSuccess(String msg, List<SupportDevice> list) {
                // Stays -1 when no entry matches dType.dtype, and the spinner is then left on its
                // first row, the placeholder.
                int position=-1;
                // The placeholder row with did -1 at index 0 shifts every server entry down by
                // one. For example, [A, B] becomes [unknown, A, B], and if dType.dtype equals B's
                // did, index 2 is selected. getSelectDevice treats any negative did as no choice.
                list.add(0,new SupportDevice(-1,getResources().getString(R.string.unknown)));
                for (int i = 0; i < list.size(); i++) {
                    SupportDevice device=list.get(i);
                    String name = ConstsDeviceType.getName(device.getDid());
                    if (null!=name){
                        device.setName(name);
                    }
                    // There is no break, so if several entries share the did, the last one is
                    // selected.
                    if (device.getDid()==dType.dtype){
                        position=i;
                    }
                }
                dtypeListAdapter.refresh(list);
                et_dtype.setAdapter(AdapterUtil.getBaseAdapter(dtypeListAdapter));
                if (position>=0){
                    et_dtype.setSelection(position);
                }
            }
        });

        chooser.setxHeight(1600);
        chooser.setxWidth(1200);
    }

    @Override
    public void initView() {
        // These keys must match the ones written by start(Context, DType, String, Class).
        dType = getIntent().getParcelableExtra("dType");
        bname = getIntent().getStringExtra("bname");

        tv_dtype_tips = (TextView) findViewById(R.id.tv_dtype_tips);
        et_dtype = (Spinner) findViewById(R.id.et_dtype);
        tv_tips_brand = (TextView) findViewById(R.id.tv_tips_brand);
        et_brand = (EditText) findViewById(R.id.et_brand);

        tv_tips_remote_pics = (TextView) findViewById(R.id.tv_tips_remote_pics);
        tpv_remote_front = (TakePhotoView) findViewById(R.id.tpv_remote_front);
        tpv_remote_back = (TakePhotoView) findViewById(R.id.tpv_remote_back);

        tv_tips_name_plate_pics = (TextView) findViewById(R.id.tv_tips_name_plate_pics);
        tv_tips_name_plate_notice = (TextView) findViewById(R.id.tv_tips_name_plate_notice);

        tpv_dev_name_plate = (TakePhotoView) findViewById(R.id.tpv_dev_name_plate);
        tv_tips_desc = (TextView) findViewById(R.id.tv_tips_desc);
        et_desc = (EditText) findViewById(R.id.et_desc);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        iv_name_plate_demo = (ImageView) findViewById(R.id.iv_name_plate_demo);
        ets = new EditText[]{et_brand, et_desc};
        et_brand.setOnEditorActionListener(this);
        et_desc.setOnEditorActionListener(this);

        setTitle(R.string.report_remote);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        chooser.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.seldeno.app.R.layout.activity_report_remote);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall through without moving focus.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            int currentIndex = -1;
            for (int i = 0; i < ets.length; i++) {
                if (ets[i].getId() == v.getId()) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex != -1) {
                // move focus to the first empty field from the current one on
                for (int i = currentIndex; i < ets.length; i++) {
                    // Example: pressing Done in the brand field with the brand filled and the
                    // description empty moves focus to the description. If every field from the
                    // current one onward is filled, focus stays where it is.
                    if (ets[i].getText().toString().isEmpty()) {
                        ets[i].requestFocus();
                        break;
                    }
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false;
    }

    @Override
    public void setListener() {
        iv_name_plate_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicDetailDlg dlg = PicDetailDlg.newInstance(R.drawable.name_plate_demo);
                dlg.show(getSupportFragmentManager(), "pic_detail");
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportDevice selectDevice = getSelectDevice();
                // Each failed check shows a toast and returns before any dialog or request is
                // created. The device type is checked first, then the brand, then the description.
                if (null==selectDevice) {
                    TipsUtil.toast(R.string.remote_dtype_chose_tips);
                    return;
                }
                // The brand is tested without trimming, so a whitespace-only brand passes. The
                // description below is trimmed, so a whitespace-only description is refused.
                if (TextUtils.isEmpty(et_brand.getText())) {
                    TipsUtil.toast(R.string.et_brand_tips);
                    return;
                }

                if (TextUtils.isEmpty(et_desc.getText().toString().trim())) {
                    TipsUtil.toast(R.string.desc_tips);
                    return;
                }

                if (TextUtils.isEmpty(et_desc.getText())) {
                    if (tpv_remote_front.getFile() == null || tpv_remote_back.getFile() == null) {
                        if (tpv_dev_name_plate.getFile() == null) {
                            TipsUtil.toast(R.string.remote_imgs_tips);
                            return;
                        }
                    }
                }

                FeedbackParam param=new FeedbackParam();
                // A TakePhotoView with no photo yields null, and the value is passed into the
                // param as it is.
                param.setRcFrontImg(tpv_remote_front.getFile());
                param.setRcBackImg(tpv_remote_back.getFile());
                param.setNameplateImg(tpv_dev_name_plate.getFile());
                param.setDesc(et_desc.getText().toString());
                param.setDid(selectDevice.getDid());
                param.setDeviceTypeName(selectDevice.getName());
                param.setCustUid("");
                param.setBrandName(et_brand.getText().toString());
                // Area and service-provider ids come straight from the launch extra, so this needs
                // a non-null dType.
                param.setAreaId(dType.areaId);
                param.setSpId(dType.spId);
                final KKProgressDialog dialog=new KKProgressDialog();
                dialog.show(getSupportFragmentManager(),"loading_report_remote");

                KookongSDK.feedbackIr(
                        param,
                        null,
                        new KKRequestListener<FeedbackResult>(getSdkTaskManager()) {
                            @Override
                            public void onFail(Integer code, String msg) {
                                // On failure only the dialog closes and the form stays filled, so
                                // the user can submit again.
                                super.onFail(code,msg);
                                dialog.dismiss();
                            }

                            @Override
                            public void onSuccess(String msg, FeedbackResult data) {
                                dialog.dismiss();
                                TipsUtil.toast(R.string.report_success);
                                // This page closes and the feedback list opens in its place.
                                finish();
                                Intent intent = new Intent(ReportRemoteActivity.this, FeedbackListActivity.class);
                                startActivity(intent);
                            }
                        }
                );

            }
        });
    }

    /**
     * Returns null in two cases: when the spinner has no selection (position -1, for example
     * before the list has loaded), and when the placeholder row with a negative did is chosen.
     */
    private SupportDevice getSelectDevice(){
        int pos =et_dtype.getSelectedItemPosition();
        if (pos>=0){
            SupportDevice dataItem = dtypeListAdapter.getDataItem(pos);
            if (dataItem.getDid()<0){
                return null;
            }
            return dataItem;
        }
        return null;
    }

    public static ActivityStarter start(Context context,UserDevice device,Class<? extends BaseActivity>clazz){
        // Derives the DType from the saved device and uses its brand name as the prefilled brand.
        return start(context,DType.from(device),device.getBrandName(), clazz);
    }

    public static ActivityStarter start(Context context,Intent intent,Class<? extends BaseActivity>clazz){
        // Relays the "dType" and "bname" extras from another activity's launch intent, which is
        // how the help pages pass on what they received.
        return start(context, (DType) intent.getParcelableExtra("dType"),intent.getStringExtra("bname"), clazz);
    }

    public static ActivityStarter start(Context context, DType dType, String bname, Class<? extends BaseActivity>clazz){
        // Returns the starter without launching it, so the caller picks how to start it, for
        // example startForResult with code 123.
        ActivityStarter starter = new ActivityStarter(context, clazz);
        starter.putExtra("bname",bname);
        starter.putExtra("dType", dType);
        return starter;
    }
}
