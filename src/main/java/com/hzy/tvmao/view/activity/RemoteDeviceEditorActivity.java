/*
 * Editor screen that lists every device from DeviceManager as an inflated row with an editable
 * name, a delete button and a delete confirmation, plus vibrator level and IR engine entries. Each
 * row's listeners receive this activity together with the row's device or views. A back press runs
 * saveChanges. saveChanges renames each entry in changedDevices through DeviceManager, optionally
 * returns to MainActivity when returnToMain is set, and broadcasts DEVICES_CHANGED.
 * VIBRATOR_CHANGED notifications re-render the vibrator label.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Shows the list of remote devices; each device's name can be edited and a device
 * can be deleted. {@link #changedDevices} holds the devices whose names were changed.
 * </p>
 */
public class RemoteDeviceEditorActivity extends BaseActivity {

    /**
     * Parent to which onLoadData adds one row per device, in device-list order.
     */
    LinearLayout containerLayout;
    /**
     * When true, the next saveChanges opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and then
     * resets the flag, so each setting causes at most one jump.
     */
    boolean returnToMain;

    private List<Device> devices;
    List<Device> changedDevices = new ArrayList<Device>();
    /**
     * Every row inflated by onLoadData, kept so that resetItemStates can reach all of them.
     */
    private List<RelativeLayout> itemLayouts = new ArrayList<RelativeLayout>();

    private TextView vibratorText;
    private View vibratorLevelView;
    private View engineView;


    /**
     * 重置所有的状态
     */
    final void resetItemStates() {
        // Each row loses its tag and background colour, and its delete-confirm button is hidden
        // but still takes up layout space.
        for (RelativeLayout item : itemLayouts) {
            item.setTag(null);
            item.setBackgroundColor(Color.TRANSPARENT);

            item.findViewById(R.id.remoter_editor_delete_confirm).setVisibility(View.INVISIBLE);
        }

        // Focus moves to the divider line view, so no name field keeps focus or the keyboard.
        findViewById(R.id.remoter_editor_line).requestFocus();
    }

    /**
     * 保存更改
     */
    private void saveChanges() {
        AppUtils.hideSoftKeyboard(getBaseContext(), getWindow().getDecorView());

        // Each rename uses the name the Device object holds now, together with its type. If an
        // entry appears twice in the list, the same rename is issued twice.
        for (int i = 0; i < changedDevices.size(); i++) {
            Device device = changedDevices.get(i);
            DeviceManager.getInstance().renameDevice(device.getName(), device.getType());

            Logger.logDebug("editing --------- " + device.getName());
        }

        if (returnToMain) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            returnToMain = false;
        }

        // DEVICES_CHANGED is sent even when nothing was renamed.
        ReceiverRegistry.getInstance().sendEvent(NotificationType.DEVICES_CHANGED);
    }

    @Override
    protected boolean interceptBackPress() {
        // Changes are saved on every back press. Returning false reports the press as not
        // intercepted.
        saveChanges();

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(TmApp.getInstance().getResources().getString(R.string.text_irdevicekey_set));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(null);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        setContentView(R.layout.activity_remotedevice_editor);
    }

    @Override
    public void onBindViews() {
        // Registration happens during view binding, so updates can reach handleNotification once
        // the screen is bound.
        ReceiverRegistry.getInstance().register(this, NotificationType.VIBRATOR_CHANGED);

        containerLayout = (LinearLayout) findViewById(R.id.remoter_editor_container);
        vibratorText = (TextView) findViewById(R.id.remote_editor_vibrator);
        vibratorLevelView = findViewById(R.id.remote_vibrator_level);
        engineView = findViewById(R.id.remote_editor_engine);
    }

    @Override
    public void onSetListeners() {
        vibratorLevelView.setOnClickListener(new VibratorSettingClickListener(this));

        engineView.setOnClickListener(new ChooseIrEngineClickListener(this));
    }

    @Override
    public void onLoadData() {
        // vibratorText must already be bound here, because onBindViews sets it.
        updateVibratorText();

        // Rows are appended without clearing containerLayout or itemLayouts, so a second
        // onLoadData would add a second set of rows.
        devices = DeviceManager.getInstance().getDevices();

        for (int i = 0; i < devices.size(); i++) {
            final Device device = devices.get(i);

            RelativeLayout r = (RelativeLayout) ViewUtils.inflateFromContext(R.layout.layout_remoter_editor_item, this);
            itemLayouts.add(r);
            r.setBackgroundColor(Color.TRANSPARENT);
            final EditText nameText = (EditText) r.findViewById(R.id.remoter_editor_name);
            final View d = r.findViewById(R.id.remoter_editor_delete);

            final View conf = r.findViewById(R.id.remoter_editor_delete_confirm);

            // Setting the text before DeviceNameWatcher is attached keeps the initial name from
            // reaching the watcher as an edit.
            nameText.setText(device.getName());
            nameText.setOnTouchListener(new RemoteEditorTouchListener(this));
            nameText.addTextChangedListener(new DeviceNameWatcher(this, device));
            // The delete button and the confirm button get listeners bound to this row and this
            // device, so each acts only on its own entry.
            d.setOnClickListener(new RemoteDeviceSelectListener(this, conf, r));

            conf.setOnClickListener(new DeviceDeleteListener(this, r, device));

            containerLayout.addView(r);
        }

        // take the focus away from the name fields
        findViewById(R.id.remoter_editor_line).requestFocus();
    }

    private void updateVibratorText() {
        // When the preference is unset, the level defaults to 3. Levels 1 to 4 each pick a label;
        // any other value leaves the text unchanged.
        int vibratorLevel = PreferenceStore.getInstance().getInt(PreferenceKeys.vibratorLevel, 3);
        switch (vibratorLevel) {
            case 1:
                vibratorText.setText(TmApp.getInstance().getResources().getString(R.string.text_rd_n));
                break;
            case 2:
                vibratorText.setText(TmApp.getInstance().getResources().getString(R.string.text_rd_w));
                break;
            case 3:
                vibratorText.setText(TmApp.getInstance().getResources().getString(R.string.content_text_middle));
                break;
            case 4:
                vibratorText.setText(TmApp.getInstance().getResources().getString(R.string.text_rd_h));
                break;
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 message) {
        if (message.what == NotificationType.VIBRATOR_CHANGED) {
            updateVibratorText();
        }
    }

}
