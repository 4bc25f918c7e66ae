/*
 * Lets the user try each candidate remote (rid) for one broken key and keep the chosen one.
 * onBindViews reads the key and the candidate rid list from the intent and sizes the irDatas cache
 * to match; loadKeyWithCallback serves a candidate from that cache or fetches it with irLoader,
 * then preloads up to two neighbours on each side. The arrow, press-test, yes and no handlers move
 * curIndex, send the current candidate's IR pattern, or save it through OnReplaceKeyLoaded.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.IrDataLoader;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.hzy.tvmao.view.widget.WrapDrawable;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class TestReplaceBrokenKeyActivity extends BaseActivity {
    private TextView tipText;
    private LinearLayout replaceLayout;
    private ImageView lastImage;
    private ImageView pressTestImage;
    /**
     * Package-visible so OnNoResponseClick can perform a click on it.
     */
    ImageView nextImage;
    private TextView pressTestText;
    private View centerView;
    private TextView responseText;
    private TextView indexText;
    private Button yesButton;
    private Button noButton;
    /**
     * Shown by OnPressTestClick and hidden whenever an arrow changes the index.
     */
    LinearLayout responsePopup;
    private FrameLayout pressTestLayout;

    int rid;
    String keyName;
    String keyKey;
    String customKeyPosition;
    String keyCode;
    /**
     * Candidate rids from the intent; their order defines indices 0 to keyCount()-1.
     */
    List<Integer> replaceRids;
    /**
     * Cache parallel to replaceRids: slot i holds the IR data for replaceRids.get(i), null until
     * loaded.
     */
    List<IrData> irDatas;
    /**
     * The arrow handlers only step it within 0 to keyCount()-1.
     */
    int curIndex;

    IrDataLoader irLoader = new IrDataLoader();

    /**
     * Logs cached rids in order and shows a toast if any cached entry's rid differs from the rid
     * at the same index in replaceRids; for example, cache [12, null] logs "[12,null]".
     */
    final void logIrDatas() {
        StringBuilder sb = new StringBuilder("[");
        int i = 0;
        for (IrData irdata : irDatas) {
            if (irdata != null) {
                sb.append(irdata.rid);
                if (irdata.rid != replaceRids.get(i).intValue()) {
                    DialogUtils.showToast("rid not matched!");
                }
            } else {
                sb.append("null");
            }
            sb.append(",");
            i++;
        }
        // Swaps the trailing comma for the closing bracket; with an empty cache the lone "["
        // becomes "]".
        sb.replace(sb.length() - 1, sb.length(), "]");
        Logger.logDebug("irdatas:" + sb.toString());
    }

    /**
     * Shows a 1-based position, e.g. curIndex 0 of 3 candidates reads "(1/3)".
     */
    final void updateIndexText() {
        indexText.setText("(" + (curIndex + 1) + "/" + keyCount() + ")");
    }

    int keyCount() {
        return replaceRids != null ? replaceRids.size() : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_replace_broken_key);
    }

    @Override
    public void onBindViews() {
        rid = getIntent().getIntExtra("key_rid", -1);
        keyName = getIntent().getStringExtra("key_name");
        keyKey = getIntent().getStringExtra("key_key");
        customKeyPosition = getIntent().getStringExtra("key_custom_key_position");
        replaceRids = getIntent().getIntegerArrayListExtra("key_replace_rid_list");
        // keyCode is computed once from keyKey and used for every candidate load.
        keyCode = DeviceManager.keyFid(keyKey);

        // The rid list extra must be present, since its size is read directly.
        int n = replaceRids.size();
        irDatas = new ArrayList<IrData>(n);
        // Pre-filling with nulls lets set(index, ...) work in any load order and marks every slot
        // as not loaded.
        for (int i = 0; i < n; i++) irDatas.add(null);

        setTitle(String.format(getString(R.string.title_test_replace_key), keyName));

        tipText = (TextView) findViewById(R.id.tv_please_point_to_to_dev_to_test);
        replaceLayout = (LinearLayout) findViewById(R.id.ll_replace_key);
        lastImage = (ImageView) findViewById(R.id.iv_replace_broken_key_last);
        pressTestImage = (ImageView) findViewById(R.id.iv_press_test_broken_key);
        pressTestText = (TextView) findViewById(R.id.tv_press_test_broken_key);
        nextImage = (ImageView) findViewById(R.id.iv_replace_broken_key_next);
        indexText = (TextView) findViewById(R.id.tv_test_key_index);
        centerView = findViewById(R.id.v_center_black_view);
        responsePopup = (LinearLayout) findViewById(R.id.ll_is_tv_response_popup);
        noButton = (Button) findViewById(R.id.btn_is_response_no);
        yesButton = (Button) findViewById(R.id.btn_is_response_yes);
        responseText = (TextView) findViewById(R.id.tv_is_device_response);

        keyName = getIntent().getStringExtra("key_name");

        pressTestLayout = (FrameLayout) findViewById(R.id.fl_press_test_broken_key);

        Device device = DeviceManager.getInstance().getOrCreateDevice();
        String devName = Device.getTypeName(device.getKind());

        tipText.setText(String.format(tipText.getText().toString(), devName));
        responseText.setText(String.format(responseText.getText().toString(), devName));

        // Digit keys and "-/--" show their name as text; other keys show the shared tag drawable,
        // with the name as text only when that drawable is null.
        if (!TextUtils.isDigitsOnly(keyName) && !"-/--".equals(keyName)) {
            pressTestImage.setImageDrawable(new WrapDrawable(BaseChooseBrokenKeyActivity.tagDrawable));
            pressTestText.setText(BaseChooseBrokenKeyActivity.tagDrawable == null ? keyName : "");
        } else {
            pressTestImage.setImageDrawable(null);
            pressTestText.setText(keyName);
        }
        pressTestLayout.setOnClickListener(new OnPressTestClick(this));
        lastImage.setOnClickListener(new OnPreviousClick(this));
        nextImage.setOnClickListener(new OnNextClick(this));
        updateIndexText();
    }

    @Override
    public void onSetListeners() {
        yesButton.setOnClickListener(new OnConfirmClick(this));
        noButton.setOnClickListener(new OnNoResponseClick(this));
    }

    public interface KeyCallback {
        void onKeyLoaded(IrData irData);
    }

    /**
     * Sends only the first key's pulse pattern at the data's frequency; data with no keys is just
     * logged.
     */
    void sendIrData(IrData irData) {
        IrManager manager = IrManager.getInstance();

        if (irData.keys != null && irData.keys.size() > 0) {
            Logger.logDebug("irdata size:" + irData.keys.size());
            IrData.IrKey irKey = irData.keys.get(0);
            manager.sendPattern(irData.fre, irKey.pulse);
        } else {
            Logger.logDebug(irData.keys == null ? "null" : "size 0");
        }
    }

    /**
     * Background fetch that skips out-of-range indices and slots already cached; its result goes
     * to OnKeyPreloaded with no progress shown.
     */
    private void preloadKey(final int index) {
        if (index >= 0 && index < replaceRids.size() && irDatas.get(index) == null) {
            Logger.logDebug("preload:" + index);

            int rid = replaceRids.get(index);
            irLoader.load(rid + "", keyCode, new OnKeyPreloaded(this, index));
        }
    }

    void loadKey(final int index, final boolean checked) {
        loadKeyWithCallback(index, new OnPreviewLoaded(this, checked));
    }

    /**
     * Example with 5 candidates and index 0: slot 0 comes from cache or network, then 1 and 2 are
     * preloaded while -1 and -2 fail the bounds check. The callback runs directly on a cache hit,
     * or from OnCurrentKeyLoaded after a network load.
     */
    void loadKeyWithCallback(final int index, KeyCallback callback) {
        if (index < 0 || index >= replaceRids.size()) return;
        if (irDatas.get(index) == null) {

            int rid = replaceRids.get(index);
            showProgress();
            Logger.logDebug("load cur from net:" + index);
            irLoader.load(rid + "", keyCode, new OnCurrentKeyLoaded(this, index, callback));
        } else {
            Logger.logDebug("load cur from cache:" + index);
            if (callback != null) callback.onKeyLoaded(irDatas.get(index));
        }
        // preload the neighbouring keys so paging is fast
        preloadKey(index + 1);
        preloadKey(index + 2);
        preloadKey(index - 1);
        preloadKey(index - 2);
    }

    @Override
    public void onLoadData() {
        // Loads the first candidate without sending it, filling the cache for it and its
        // neighbours.
        loadKey(0, false);
    }
}
