/*
 * Final step of the learning flow: it shows a list of remote keys for one device type, which the
 * user learns and then saves as a UserDevice. initView reads the type and an optional existing
 * device from the intent. initData fills LearnDeviceKeysAdapter either with the type's base keys
 * or with the device's keys plus any base keys it lacks. Saving goes through
 * SaveRemoteDlgFragment, whose callback onDialogSaveRemote builds or updates the device, stores it
 * with RemoteControl and ends the whole flow. Leaving with edited keys first asks whether to save.
 */
package com.seldeno.app.activity.learn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.learn.adapter.LearnDeviceKeysAdapter;
import com.seldeno.app.activity.learn.dlg.AddLearnKeyDialog;
import com.seldeno.app.activity.learn.dlg.BaseDialog;
import com.seldeno.app.activity.learn.util.BaseKeyLoader;
import com.seldeno.app.activity.learn.util.FlowShareData;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.dialog.remote.SaveRemoteDlgFragment;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.imagechooser.ImageChooser;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LearnDeviceActivity extends BaseFlowActivity implements SaveRemoteDlgFragment.OnDialogCallback {

    /**
     * Intent extra keys read in initView. The static start methods put them on the caller's
     * starter, so they arrive together with the share data.
     */
    public static final String PARAM_DEV_TYPE = "device type";
    public static final String PARAM_OBJ_DEVICE = "device object";

    /**
     * Holds the displayed keys and tracks learning and edit state. Its list is exactly what gets
     * saved.
     */
    @SuppressWarnings({"rawtypes"})
    private LearnDeviceKeysAdapter  adapter;
    private int                     deviceType;
    /**
     * Non-null only when an existing device was passed through PARAM_OBJ_DEVICE; it switches
     * initData and showSaveDialog to their existing-device paths.
     */
    private UserDevice              device;
    private BaseKeyLoader           loader;
    private TextView                tv_top_tips;
    private MyListView              lv_remote_keys;
    private View                    tv_add_key;
    private View                    btn_add_key_in_empty_view;
    private View                    rl_bottom_add_bar;

    /**
     * Returned by getStarter. The static start methods write to the caller's starter, not to this
     * one.
     */
    ActivityStarter starter = new ActivityStarter(this, LearnReadyHintActivity.class);

    /**
     * Called from the previous step: puts the type on that step's starter and continues the flow
     * with the share data that step already received.
     */
    public static void start(BaseFlowActivity bfa, int deviceType) {
        bfa.getStarter().putExtra(PARAM_DEV_TYPE, deviceType);
        bfa.startNextActivity();
    }

    public static void start(BaseFlowActivity bfa, int deviceType, UserDevice dev) {
        // This variant proceeds only when IrScanner.canLearn() is true; otherwise it toasts and
        // launches nothing.
        if (!IrScanner.canLearn()) {
            TipsUtil.toast(R.string.no_ir_receiver);
            return ;
        }

        bfa.getStarter().putExtra(PARAM_DEV_TYPE, deviceType);
        bfa.getStarter().putExtra(PARAM_OBJ_DEVICE, dev);
        bfa.startNextActivity();
    }

    @Override
    public ActivityStarter getStarter() {
        return starter;
    }

    @Override
    public void initView(){
        setTitle(R.string.tmp_learn_device);

        // -1 when the extra is absent; device stays null for a new device.
        deviceType = getIntent().getIntExtra(PARAM_DEV_TYPE, -1);
        device = getIntent().getParcelableExtra(PARAM_OBJ_DEVICE);
        loader = new BaseKeyLoader(deviceType);

        lv_remote_keys  = (MyListView)      findViewById(R.id.lv_remote_keys);
        tv_add_key      = findViewById(R.id.tv_add_key);
        rl_bottom_add_bar = findViewById(R.id.rl_bottom_add_bar);
        btn_add_key_in_empty_view= findViewById(R.id.btn_add_key_in_empty_view);
        tv_top_tips     = (TextView)        findViewById(R.id.tv_top_tips);

        // After each deletion, the adapter re-checks whether the bottom add bar should show.
        adapter = new LearnDeviceKeysAdapter(deviceType, loader){
            @Override
            public void onDeleteItem() {
                showOrHideBottomAddKeylayout();
            }
        };
        lv_remote_keys.setAdapter(adapter);
    }

    private void showOrHideBottomAddKeylayout() {
        // The bar is VISIBLE only while at least one key exists; with zero keys it is GONE.
        rl_bottom_add_bar.setVisibility(adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.tmp_save_learned_device);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSaveDialog();
                // Returning false lets the normal menu item handling go on after the save dialog
                // opens.
                return false;
            }
        });
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    private void showSaveDialog() {
        // A new device gets a default name built from the type and the brand name in the share
        // data, so this path needs getFlowShareData to be non-null. An existing device is handed
        // to the dialog as it is.
        if(device == null) {
            FlowShareData data = getFlowShareData();
            SaveRemoteDlgFragment.newInstance(ConstsDeviceType.getDefaultName(
                    DType.from(deviceType), data.brandName
            )).show(getSupportFragmentManager(), "save_rm_dlg");

        } else {
            SaveRemoteDlgFragment.newInstance(device).show(getSupportFragmentManager(), "save_rm_dlg");
        }
    }

    @Override
    public void onDialogSaveRemote(DialogInterface dialog, String input, UserDevice dev, int actionType) {

        // Only the new-device path below uses the share data, taking brandId and brandName from
        // the first step.
        FlowShareData data = getFlowShareData();

        if (dev == null) {
            dev = new UserDevice();
            dev.setDtype(deviceType);
            dev.setAddFrom(2);
            dev.setBrandId(data.brandId);
            dev.setBrandName(data.brandName);
            dev.setName(input);

            RemoteData remoteData = new RemoteData();
            remoteData.setKeys(new ArrayList());
            // The frequency comes from the first key, when the adapter holds at least one key.
            if (adapter.getItemCount() > 0) {
                remoteData.setFrequence(adapter.getDataItem(0L).getFrequence());
            }
            dev.setRemoteData(remoteData);

            // 把当前的key添加到device中
            remoteData.getKeys().addAll(adapter.getList());

        } else {
            // An existing device's keys are replaced, not merged: after clear and addAll it holds
            // exactly the adapter's list, so deleted keys drop out.
            dev.getRemoteData().getKeys().clear();
            dev.getRemoteData().getKeys().addAll(adapter.getList());
        }

        // The flow ends only when the save reports back; finishFlow returns RESULT_OK, so the
        // earlier steps close too.
        RemoteControl.saveLearnDevice(this, dev, new UICallback<Object>(){
            @Override public void onPostUI(Object object) {
                TipsUtil.toast("保存成功");
                finishFlow();
            }
        });
    }

    public void setHintText(int msgId) {
        tv_top_tips.setText(msgId);
    }

    public void setHintText(String s) {
        tv_top_tips.setText(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_learn_device);
    }

    @Override
    public void setListener() {
        View.OnClickListener clk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is handed to the dialog. On confirm, this screen only refreshes the
                // bottom bar and scrolls to the end of the list.
                final AddLearnKeyDialog dialog = new AddLearnKeyDialog(v.getContext(), adapter);
                dialog.setOnConfirmListener(new BaseDialog.OnConfirmListener<String>() {
                    @Override
                    public void onConfirm(Dialog dlg, String data) {
                        showOrHideBottomAddKeylayout();
                        lv_remote_keys.setSelection(adapter.getItemCount());
                    }
                });
                dialog.show();
            }
        };

        tv_add_key.setOnClickListener(clk);
        btn_add_key_in_empty_view.setOnClickListener(clk);
    }

    @Override
    public void initData() {
        // For an existing device, its saved keys keep their order and a fresh entry is appended
        // for each base key whose fkey it lacks. For example, saved keys power and vol+ with base
        // keys power and mute give power, vol+, mute.
        if(device != null) {
            RemoteData remoteData = device.getRemoteData();
            List<RemoteKey> existList = new ArrayList<>(remoteData.getKeys());

            // Indexes the saved keys by fkey. With duplicate fkeys the later key wins in the map,
            // but existList still holds both.
            Map<String, RemoteKey> map = new LinkedHashMap<String, RemoteKey>();
            for(RemoteKey k : remoteData.getKeys()) {
                map.put(k.getFkey(), k);
            }

            for (BaseKeyLoader.BaseKey fk : loader.getBaseKeys(getLayoutInflater())) {
                RemoteKey rk = map.get(fk.fkey);
                if (rk != null) continue;

                RemoteKey k = new RemoteKey();
                k.setIsLearn(1);
                k.setFname(fk.fname);
                k.setFkey(fk.fkey);
                existList.add(k);
            }
            adapter.addAll(existList);

        } else {
            // For a new device there is one fresh key for each base key, in the loader's order.
            List<BaseKeyLoader.BaseKey> baseKeys = loader.getBaseKeys(getLayoutInflater());
            adapter.addAll(ListUtil.map(baseKeys, new OnMapListener<BaseKeyLoader.BaseKey, RemoteKey>() {
                @Override
                public RemoteKey onMap(BaseKeyLoader.BaseKey item, int position) {
                    RemoteKey k = new RemoteKey();
                    k.setFname(item.fname);
                    k.setIsLearn(1);
                    k.setFkey(item.fkey);
                    return k;
                }
            }));

        }

        // Runs after the list is filled, so the bar matches the initial key count.
        showOrHideBottomAddKeylayout();
    }

    ImageChooser imageChooser = new ImageChooser(1, 2);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageChooser.onActivityResult(this, requestCode, resultCode, data);
    }

    private final static int CODE_REQ_PERM = 3;
    private PermissionUtil permissionUtil = new PermissionUtil(this, CODE_REQ_PERM);


    @Override
    public boolean onWindowExit() {
        // A running learn is cancelled before anything else. Without edits the method returns
        // false at once; with edits it shows a save-or-leave dialog and returns true.
        if(adapter.isLearning()) {
            adapter.cancelLearn(false);
        }

        if(!adapter.isEdited()) return false;

        final ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
        builder.setMessage(R.string.tmp_is_save_before_exit);
        builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener(){
            @Override public boolean onDlgConfirm(ConfirmDialogFragment dlg) {
                // Confirming opens the save dialog. A successful save then ends the flow.
                showSaveDialog();
                return false;
            }
        });
        // Cancelling leaves without saving.
        builder.setOnCancelListener(new ConfirmDialogFragment.OnCancelListener() {
            @Override public boolean onDlgCancel(ConfirmDialogFragment dlg) {
                finishFlow();
                return false;
            }
        });
        builder.show(getSupportFragmentManager(), "learn_dev_act");
        return true;
    }

}
