/*
 * TV remote screen on which the user picks the broken key to test. onBindViews only finds views.
 * onLoadData then gets the panel, attaches the grid adapter, reads the device, binds the input,
 * menu, back, home and mute keys plus the extra-key grid, and starts a reset task that reports to
 * TvDataCallback. Between onStart and onStop a REMOTE_KEYS_CHANGED notification rebinds the keys
 * from a fresh key map. Clicks on tagged views go through toTestKeyActivityByTagedView.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

public class ChooseTvBrokenKeyActivity extends BaseChooseBrokenKeyActivity
{

    /**
     * Rebuilt on every bindKeyViews call, so it always matches the latest key change.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;

    private Device device;

    private KeyAdapter adapter;
    IRPannel        pannel;

    private int tag1 = -1;
    private int tag2 = -1;

    private ViewFlipper padFlipper;
    public GridView extPad;
    private RadioButton numpadButton;
    private ImageView handler;

    private View homeKey;     //主页
    private View muteKey;     //静音
    private TextView backText; //返回
    private TextView inputText; //信号源
    private TextView powerText; //电源

    private NavView navPad;
    private View numpad;
    private TwoKeyView anotherVolKey;
    private View menuKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tv_broken_key);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        // Registering before super.onStart and unregistering before super.onStop limits
        // notifications to the started period.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop()
    {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

    @Override
    public void onBindViews() {
        padFlipper = (ViewFlipper) findViewById(R.id.remoter_padflipper); //翻页按钮

        extPad = (GridView) findViewById(R.id.remoter_extpad);
        handler = (ImageView) findViewById(R.id.remoter_hanlder);
        numpadButton = (RadioButton) findViewById(R.id.remoter_numpad_btn);


        anotherVolKey = (TwoKeyView) findViewById(R.id.remoter_twokey_anther_vol);
        homeKey = findViewById(R.id.remote_home);
        backText =  (TextView) findViewById(R.id.tv_remote_back);

        inputText = (TextView) findViewById(R.id.input);
        navPad = (NavView) findViewById(R.id.remoter_navpad);

        muteKey = findViewById(R.id.remote_mute);
        powerText = (TextView) findViewById(R.id.power);

        numpad = findViewById(R.id.remote_numpad);//数字键盘
        menuKey = findViewById(R.id.tv_remoter_menu);
    }

    @Override
    public void onLoadData() {
        // The panel is read before the reset task needs it below, and it is read only here.
        pannel = DeviceManager.getInstance().getPannel();
        // The adapter and device must be set before bindKeyViews, which uses both.
        adapter = new KeyAdapter();
        extPad.setAdapter(adapter);

        device = DeviceManager.getInstance().getOrCreateDevice();
        bindKeyViews();
        //获取数据,获取到后初始化按键
        DeviceManager.getInstance().runResetTask(pannel, new TvDataCallback(this));
    }

    @Override
    public void onSetListeners() {
        anotherVolKey.setOnTwoKeyLongClickListener(new TvLongClickListener(this));
    }

    /**
     * Unlike the set-top-box screen, this keeps the one adapter from onLoadData and only swaps its
     * list, so it can run again on each key change.
     */
    public void bindKeyViews()
    {

        keyMap = RemoteKeyUtils.buildKeyMap(device, false);
        // The suffixes 1 to 5 link each fixed key to its entry in keyMap.
        inputText.setTag(RemoteKeyUtils.tagPrefix + "1"); //信号源
        menuKey.setTag(RemoteKeyUtils.tagPrefix + "2"); //菜单
        backText.setTag(RemoteKeyUtils.tagPrefix + "3"); //退出
        homeKey.setTag(RemoteKeyUtils.tagPrefix + "4"); //主页
        muteKey.setTag(RemoteKeyUtils.tagPrefix + "5"); //静音
        RemoteKeyUtils.bindMainKeyView(keyMap, inputText, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, menuKey, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, backText, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, homeKey, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, muteKey, true);

        // device.getKind() picks the filter for the grid keys, so device must be non-null here.
        List<IrData.IrKey> irKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap); //转换成按钮
        adapter.setKeys(irKeys);
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg)
    {
        super.handleNotification(msg);

        // The base class sees every message first. Only a key-change message triggers a rebind.
        if(msg.what == NotificationType.REMOTE_KEYS_CHANGED){
            bindKeyViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Every tagged key view sent here starts the key test for that tag.
        toTestKeyActivityByTagedView(v);
    }


    /**
     * Grid adapter for the extra TV keys. Cells are rectangular TouchTextViews, and keys whose
     * fkey names red, green, blue or yellow get that colour.
     */
    class KeyAdapter extends BaseAdapter
    {


        final ChooseTvBrokenKeyActivity outer = ChooseTvBrokenKeyActivity.this;

        private List<IrData.IrKey> keys;

        private KeyAdapter()
        {
        }

        public void setKeys(List<IrData.IrKey> keys)
        {
            this.keys = keys;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // With no list set yet, the grid shows zero cells and never calls getItem.
            return keys == null ? 0 : keys.size();
        }

        @Override
        public Object getItem(int position)
        {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final IrData.IrKey key = keys.get(position);
            View v = convertView != null ? convertView : ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            TouchTextView btn = (TouchTextView) ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn);
            btn.setText(key.fname);// 设置值
            // Case-insensitive match, so "Blue" and "BLUE" both get the blue background. Anything
            // else gets the plain one.
            if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
                btn.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
                btn.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
                btn.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
                btn.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                btn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // A new listener is set on each bind, so a recycled cell acts on the key at its new
            // position.
            btn.setOnClickListener(new TvKeyItemClickListener(this, key));
            return btn;
        }
    }

}
