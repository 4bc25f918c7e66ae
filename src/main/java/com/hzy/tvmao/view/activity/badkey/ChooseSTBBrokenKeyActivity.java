/*
 * Set-top-box remote screen on which the user picks the broken key to test. onBindViews finds the
 * views, reads the current device and calls bindKeyViews. That call tags the menu, last-channel,
 * mute, back and power keys, binds them to the device's key map, fills the extra-key grid with a
 * new adapter, and starts a panel reset task that reports to STBDataCallback. Fragment clicks on
 * tagged views go through toTestKeyActivityByTagedView. Mute, back and long presses on volume have
 * their own listeners.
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

import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

public class ChooseSTBBrokenKeyActivity extends BaseChooseBrokenKeyActivity
{

    /**
     * Set in onBindViews before the first bindKeyViews and read on each later call.
     */
    private Device device;
    private KeyAdapter adapter;
    IRPannel        pannel;

    private ViewFlipper padFlipper;
    public GridView extPad;
    private RadioButton numpadButton;
    private SlidingDrawer drawer;
    private ImageView handler;

    private TwoKeyView volKey;
    private TwoKeyView channelKey;
    private TouchTextView menuKey;
    private TouchImageView muteKey;
    private TouchImageView backKey; //返回
    private TouchTextView lastKey; //上个频道
    private TouchTextView powerKey;

    private NavView navPad;
    private TextView powerText;
    private View numpad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_stb_broken_key);

    }

    @Override
    public void onBindViews() {
        padFlipper = (ViewFlipper) findViewById(R.id.remoter_padflipper);
        extPad = (GridView) findViewById(R.id.remoter_extpad);
        // adapter is still null here. bindKeyViews below creates it and sets it again.
        extPad.setAdapter(adapter);
        handler = (ImageView) findViewById(R.id.remoter_hanlder);
        drawer = (SlidingDrawer)findViewById(R.id.remoter_slidingdrawer);
        numpadButton = (RadioButton) findViewById(R.id.remoter_numpad_btn);
        volKey = (TwoKeyView) findViewById(R.id.remoter_twokey_vol);
        navPad = (NavView) findViewById(R.id.remoter_navpad);

        channelKey = (TwoKeyView) findViewById(R.id.remoter_twokey_channel);

        powerText = (TextView) findViewById(R.id.remote_power);
        numpad = findViewById(R.id.remote_numpad);//数字键盘
        menuKey = (TouchTextView) findViewById(R.id.remote_menu); // 菜单键menu
        lastKey = (TouchTextView) findViewById(R.id.remote_last); //上一个频道按钮
        muteKey = (TouchImageView) findViewById(R.id.remoter_mute);//静音键
        backKey = (TouchImageView) findViewById(R.id.remoter_back);//退出键
        powerKey = (TouchTextView) findViewById(R.id.stb_remoter_tv_power);//power按钮

        // Must come before bindKeyViews, which reads device to build the key map and the grid.
        device = DeviceManager.getInstance().getOrCreateDevice();
        bindKeyViews();


    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onSetListeners() {
        muteKey.setOnClickListener(new STBKeyClickListener(this));
        backKey.setOnClickListener(new STBKeyClickListener2(this));
        volKey.setOnTwoKeyLongClickListener(new STBLongClickListener(this));
    }

    public void bindKeyViews()
    {
        // The power text is saved before binding so the text after binding can be compared with it
        // below.
        String currentPower = powerKey.getText().toString();
        DualKeyMap<String, String, CustomRemoteKey> keyMap = RemoteKeyUtils.buildKeyMap(device, false);
        // The suffixes 1 to 5 let bindMainKeyView find each view's entry in keyMap.
        menuKey.setTag(RemoteKeyUtils.tagPrefix + "1"); //菜单
        lastKey.setTag(RemoteKeyUtils.tagPrefix + "2"); //上个频道
        muteKey.setTag(RemoteKeyUtils.tagPrefix + "3"); //静音
        backKey.setTag(RemoteKeyUtils.tagPrefix + "4"); //退出
        powerKey.setTag(RemoteKeyUtils.tagPrefix + "5"); //电源

        // Each call creates a new adapter and attaches it to the grid, so a rebind drops the old
        // grid state.
        adapter = new KeyAdapter();
        extPad.setAdapter(adapter);

        RemoteKeyUtils.bindMainKeyView(keyMap, menuKey, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, lastKey, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, muteKey, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, backKey, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, powerKey, true);

        // The filtered list goes straight to the adapter. A null result counts as an empty grid.
        List<IrData.IrKey> irKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap); //转换成按钮
        adapter.setKeys(irKeys);

        // If binding left the power text unchanged, the key is GONE and takes no space. If binding
        // changed the text, the key is shown.
        powerKey.setVisibility(powerKey.getText().equals(currentPower) ? View.GONE : View.VISIBLE);

        // Every call to bindKeyViews fetches the panel and starts a reset task whose callback
        // holds this activity.
        pannel = DeviceManager.getInstance().getPannel();
        //获取数据,获取到后初始化按键
        DeviceManager.getInstance().runResetTask(pannel, new STBDataCallback(this));
    }

    @Override
    public void onFragmentClick(View v) {
        // Fragments hand clicks to this activity, which starts the key test from the clicked
        // view's tag.
        toTestKeyActivityByTagedView(v);
    }

    /**
     * Grid adapter for the extra set-top-box keys. Each cell is a rectangular TouchTextView whose
     * background follows the key's fkey.
     */
    class KeyAdapter extends BaseAdapter
    {

        final ChooseSTBBrokenKeyActivity outer = ChooseSTBBrokenKeyActivity.this;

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
            // A null list counts as empty, so no cell is requested until setKeys gives a list.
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
            btn.setText(key.fname);
            // The match ignores case: an fkey of "RED" or "Red" gets the red background. Any other
            // value, including null, gets the plain one.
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
            // A new listener is set on each bind, so a recycled button acts on its current key.
            btn.setOnClickListener(new STBKeyItemClickListener(this, key));
            return btn;
        }
    }

}
