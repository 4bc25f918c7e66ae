/*
 * Lets the user replace a key on the remote panel of the current device. onLoadData builds a panel
 * class chosen by the device kind inside baseLayout2, then fills a grid with that panel's keys.
 * onFragmentClick accepts a tapped panel slot whose tag is a String containing "pos_". It stores
 * that view in the adapter's selectedView and flips to the grid page. Each grid button gets an
 * IrKeyClickListener that holds the adapter and its key. Every stop of the activity broadcasts
 * REPLACE_KEY_FINISHED.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.remote.panel.AcRemote;
import com.hzy.tvmao.g.remote.AirPurifierRemote;
import com.hzy.tvmao.g.remote.AvRemote;
import com.hzy.tvmao.g.remote.BoxIrRemote;
import com.hzy.tvmao.remote.panel.DvdRemote;
import com.hzy.tvmao.remote.panel.FanRemote;
import com.hzy.tvmao.remote.panel.GenericRemote;
import com.hzy.tvmao.remote.panel.LightRemote;
import com.hzy.tvmao.remote.panel.ProjectorRemote;
import com.hzy.tvmao.g.remote.RemoteBase;
import com.hzy.tvmao.remote.panel.TvRemote;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

public class ReplaceRemoteKeyActivity extends BaseActivity {
    /**
     * Index of the ViewFlipper child that holds the key grid, which onFragmentClick flips to. The
     * field is static, so every instance shares it.
     */
    private static int keyPageIndex = 1;
    /**
     * 单品模式 多个view切换
     */
    private ViewFlipper flipper;
    /**
     * 添加遥控器单品 布局
     */
    private LinearLayout baseLayout2;
    /**
     * 遥控器扩展按键选择
     */
    private GridView gridView;
    /**
     * 自定义按键适配器
     */
    private KeyButtonAdapter keyAdapter;
    /**
     * 按键集合
     */
    private List<IrData.IrKey> irKeys;

    private IRPannel irPanel;
    Device device;
    RemoteBase keyPanel;

    /**
     * Kinds 2 and 9 both map to AvRemote. A null device, kind 5, and any kind outside 1 to 12 fall
     * through and leave keyPanel as it was, which is null before the first successful build.
     */
    private void createKeyPanel() {
        if (device != null) {
            switch (device.getKind()) {
                case 1:
                    keyPanel = new TvRemote(this, baseLayout2);
                    break;
                case 2:
                    keyPanel = new AvRemote(this, baseLayout2);
                    break;
                case 3:
                    keyPanel = new AcRemote(this, baseLayout2);
                    break;
                case 4:
                    keyPanel = new BoxIrRemote(this, baseLayout2);
                    break;
                case 6:
                    keyPanel = new GenericRemote(this, baseLayout2);
                    break;
                case 7:
                    keyPanel = new FanRemote(this, baseLayout2);
                    break;
                case 8:
                    keyPanel = new AirPurifierRemote(this, baseLayout2);
                    break;
                case 9:
                    keyPanel = new AvRemote(this, baseLayout2);
                    break;
                case 10:
                    keyPanel = new DvdRemote(this, baseLayout2);
                    break;
                case 11:
                    keyPanel = new ProjectorRemote(this, baseLayout2);
                    break;
                case 12:
                    keyPanel = new LightRemote(this, baseLayout2);
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_replace_remote_key);
    }

    // 按键适配器
    class KeyButtonAdapter extends BaseAdapter implements View.OnClickListener {
        final ReplaceRemoteKeyActivity activity = ReplaceRemoteKeyActivity.this;


        private KeyButtonAdapter() {
        }

        /**
         * Last panel slot view passed in by onFragmentClick. It stays null until the first slot
         * tap.
         */
        View selectedView;

        @Override
        public int getCount() {
            // Returns zero rows while irKeys is null, so the grid can be attached in onLoadData
            // before the keys are read.
            return irKeys == null ? 0 : irKeys.size();
        }

        @Override
        public Object getItem(int position) {
            return irKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IrData.IrKey irKey = irKeys.get(position);
            // Reuses the recycled row when the grid passes one, and otherwise inflates the rect
            // button layout into the parent.
            View view = (convertView == null) ? ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent) : convertView;
            TouchTextView buttonView = (TouchTextView) ViewUtils.findViewCached(view, R.id.remoter_common_rectbtn);
            buttonView.setText(irKey.fname);

            // Colour keys are matched on fkey, ignoring case. For example, fkey "RED" picks the
            // red drawable. The else branch resets a recycled row that previously showed a
            // coloured key back to the plain rect background.
            if (StringUtils.equalsIgnoreCase(irKey.fkey, "red")) {
                buttonView.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "green")) {
                buttonView.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "blue")) {
                buttonView.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "yellow")) {
                buttonView.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                buttonView.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }

            // A fresh listener is set on every bind, which replaces the one left from the row's
            // previous key.
            buttonView.setOnClickListener(new IrKeyClickListener(this, irKey));
            return buttonView;
        }

        @Override
        public void onClick(View v) {
            // Only records the tapped slot view. Showing the grid and setting the title are done
            // by onFragmentClick.
            selectedView = v;
        }
    }

    public void onFragmentClick(View v) {
        // 处理下自定义按键
        Logger.logDebug("the tag of the view is  " + v.getTag());
        // The tag doubles as the lookup key into the panel's key map, and its value is logged only
        // for debugging.
        if (v.getTag() instanceof String && ((String) v.getTag()).contains("pos_")) {
            Logger.logDebug("custom key vaulse is   " + keyPanel.getKeyMap().get(((String) v.getTag())));
            if (device != null) {
                AnalyticsUtils.logReplaceKeyEvent(device.getKind());
            }

            // A tap that comes before onLoadData has built the adapter is ignored. Otherwise the
            // slot is remembered, and the grid page is shown with its title.
            if (keyAdapter != null) {
                keyAdapter.onClick(v);
                flipper.setDisplayedChild(keyPageIndex);
                setTitle(TmApp.getInstance().getResources().getString(R.string.text_rrk_select_key));
            }
        }
    }


    @Override
    protected void onStop() {
        // Sent on every stop, including when the activity only goes to the background, not just
        // when it finishes.
        ReceiverRegistry.getInstance().sendEvent(NotificationType.REPLACE_KEY_FINISHED);
        super.onStop();
    }


    /**
     * Needs gridView and baseLayout2 bound by onBindViews, and a device kind that createKeyPanel maps
     * to a panel. The keys are read only after the panel's own onLoadData has run, then the grid is
     * refreshed.
     */
    @Override
    public void onLoadData() {
        setTitle(TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace));
        // The device's kind decides which panel class createKeyPanel builds below.
        device = DeviceManager.getInstance().getOrCreateDevice();
        irPanel = DeviceManager.getInstance().getPannel();
        // 初始化扩展按键部分
        keyAdapter = new KeyButtonAdapter();
        gridView.setAdapter(keyAdapter);
        createKeyPanel();
        keyPanel.onLoadData();
        irKeys = keyPanel.getKeys();
        keyAdapter.notifyDataSetChanged();
    }

    /**
     * Only binds views. onLoadData and onFragmentClick depend on these fields.
     */
    @Override
    public void onBindViews() {
        this.flipper = (ViewFlipper) findViewById(R.id.replace_remote_key_flipper);
        this.baseLayout2 = (LinearLayout) findViewById(R.id.replace_remote_key_base);
        this.gridView = (GridView) findViewById(R.id.replace_remote_key_ext);
    }

    @Override
    public void onSetListeners() {
    }

}
