/*
 * Drives the fan remote screen: it binds the fixed fan buttons and a sliding drawer of extra keys
 * to the current device, sends IR keys on tap and builds the overflow menu of remote-management
 * actions. onLoadData gets or creates the device from DeviceManager, then initViews maps its keys
 * onto the fixed buttons through view tags and fills the drawer adapter, and only after that is
 * the menu built, because the replace-key entry depends on the adapter already holding keys. While
 * the fragment is started it listens for DEVICE_CHANGED and reruns initViews. The number 8 used
 * for titles, analytics and code matching is the same type code the device picker gives the fan
 * tile.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseFanBrokenKeyActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class FanRemoteFragment extends RemoterBaseFragment {
    private TextView powerView;
    private TextView timingView;
    private TextView swingView;
    private TextView speedView;
    private TextView swingModeView;

    /**
     * Grid inside the drawer; its rows come from keyAdapter, attached in onLoadData.
     */
    public GridView extPad;
    private SlidingDrawer drawer;

    /**
     * Drawer handle image, switched between the expand and fold icons by the listeners set in
     * onSetListeners.
     */
    ImageView handlerIcon;

    private String deviceName;
    private String deviceModel;
    /**
     * Built by initViews from the device; resolves a button tag of the form tagPrefix plus a digit
     * to the CustomRemoteKey behind that button.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;
	private Device device;
    private FanKeyAdapter keyAdapter;

    /**
     * Device order number passed to the change-control matcher; stays -1 when no device was found.
     */
    private int deviceCode = -1;

    // 拓展键板
    private final int ITEM_CHANGE_CONTROL = 0;//更换对码
    private final int ITEM_REPLACE_KEY = 1;//替换扩展键
    private final int ITEM_HELP = 2;//帮助
    /**
     * The broken-key item uses the literal id 5 in onLoadData and onPopMenuItemSelected, so a new
     * id must avoid 0, 1, 2, 5 and 6.
     */
    private final int ITEM_LEARN = 6;//学习遥控器

    /**
     * Set only from hasMatchInfo in onLoadData. It decides whether the change-control item goes into
     * the menu.
     */
    private boolean changeable = false; //是否能够更换对码


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_remote_fan;
	}

	@Override
	public void onBindViews() {
		// Only looks the views up. onSetListeners and onLoadData use these fields, so they must already be
		// filled.
		powerView = (TextView) rootView.findViewById(R.id.fan_remote_power);
		timingView = (TextView) rootView.findViewById(R.id.fan_remote_timing);
		swingView = (TextView) rootView.findViewById(R.id.fan_remote_swing);
		speedView = (TextView) rootView.findViewById(R.id.fan_remote_speed);
		swingModeView = (TextView) rootView.findViewById(R.id.fan_remote_swing_mode);

		handlerIcon = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
		extPad = (GridView) rootView.findViewById(R.id.remoter_extpad);
		drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
	}

	@Override
	public void onSetListeners() {
		// Both drawer listeners only swap the handle icon; setBackgroundResource(0) removes the
		// handle's background so only the icon shows.
		drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				handlerIcon.setImageResource(R.drawable.remoter_sdrawer_expand);
				handlerIcon.setBackgroundResource(0);
			}
		});
		drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				handlerIcon.setImageResource(R.drawable.remoter_sdrawer_fold);
				handlerIcon.setBackgroundResource(0);
			}
		});
	}

	/**
	 * Panel found on the device in onLoadData; null when there is no device or findIrPannel
	 * returns none, and then the reset task is skipped.
	 */
	IRPannel pannel;
	/**
	 * Filled from the panel when the reset task calls back, so it stays null until then.
	 */
	IrData irData;

	@Override
	public void onLoadData() {
        // The adapter must exist before initViews, which hands it the drawer keys.
        keyAdapter = new FanKeyAdapter();
		extPad.setAdapter(keyAdapter);

		this.device = DeviceManager.getInstance().getOrCreateDevice();
		Device rd = this.device;
		if (rd != null) {
            pannel = rd.findIrPannel();
			setTitleText(this.device.getName());
	        // deviceName receives the device code, not its display name; it is what the
	        // change-control item passes to RemoteSession.
	        deviceName = this.device.getCode();
	        deviceCode = this.device.getOrder();
	        deviceModel = this.device.getAlias();
	        changeable = hasMatchInfo(this.device);
		} else {
			// Without a device the title falls back to the generic name for type 8, and the device
			// fields keep their defaults: changeable false and deviceCode -1.
			setTitleText(Device.getTypeName(8));
		}

		// Must run before the menu is built: keyAdapter.hasKeys() below is only true once
		// initViews has given the adapter a non-empty key list.
		initViews();

        // 处理拓展方面 default
        List<PopMenu.PopMenuItem> mIems = new ArrayList<PopMenu.PopMenuItem>();
        // Menu order: change control only when match info exists, replace-key only when the drawer
        // has keys, then broken-key repair, learn and help in every case.
        if (changeable) {
            mIems.add(new PopMenu.PopMenuItem(ITEM_CHANGE_CONTROL, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
		if (keyAdapter.hasKeys()) {
			mIems.add(new PopMenu.PopMenuItem(ITEM_REPLACE_KEY, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        mIems.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        mIems.add(new PopMenu.PopMenuItem(ITEM_LEARN, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        mIems.add(new PopMenu.PopMenuItem(ITEM_HELP, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(mIems);

		// 重置遥控器状态
		if (pannel != null) {
            // Resets the remote state on the panel; the callback ignores the result bean and only
            // caches the panel's IrData.
            DeviceManager.getInstance().runResetTask(pannel, new BaseTask.ResultCallback() {
                @Override
                public void onResult(ModelBean result) {
                    irData = pannel.getIrData();
                }
            });
		}
	}

	/**
	 * Rebuilds the key map and button tags from the current device, so calling it again after a
	 * device change rebinds every fixed button; with no device it returns before touching any
	 * view, leaving the drawer and buttons as inflated.
	 */
	public void initViews() {
		if (device == null) {
			return;
		}
		keyMap = RemoteKeyUtils.buildKeyMap(device, false);
		// These tags are the lookup keys onClick resolves through keyMap; a tap on the speed
		// button carries tagPrefix + "3", which keyMap turns into the device's actual remote key.
		timingView.setTag(RemoteKeyUtils.tagPrefix + "1");
		swingView.setTag(RemoteKeyUtils.tagPrefix + "2");
		speedView.setTag(RemoteKeyUtils.tagPrefix + "3");
		swingModeView.setTag(RemoteKeyUtils.tagPrefix + "4");

		// Timing is bound as a main key and the other three as text keys, all with the same flag.
		RemoteKeyUtils.bindMainKeyView(keyMap, timingView, true);
		RemoteKeyUtils.bindTextKeyView(keyMap, swingView, true);
		RemoteKeyUtils.bindTextKeyView(keyMap, speedView, true);
		RemoteKeyUtils.bindTextKeyView(keyMap, swingModeView, true);

		// Keys of the device's kind that pass filterKeys go into the drawer; an empty result hides
		// the drawer with INVISIBLE, which keeps its layout space.
		List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
		if (keys.size() > 0) {
			drawer.setVisibility(View.VISIBLE);
			keyAdapter.setKeys(keys);
		} else {
			drawer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
    public void onClick(View v) {
        // Every view routed here must carry a String tag; an empty or missing tag ends the click
        // without sending anything.
        String remoteKey = (String) v.getTag();
		if (TextUtils.isEmpty(remoteKey))
			return;

		// Tags containing the prefix are indirect and are resolved through keyMap; any other tag
		// is already the key to send.
		if (remoteKey.contains(RemoteKeyUtils.tagPrefix)) {
            CustomRemoteKey key = keyMap.lookup(remoteKey);
            remoteKey = key.getRemoteKey();
		}
		sendKey(remoteKey);
		AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, remoteKey);

		// Analytics splits taps into number keys and everything else, both under type 8.
		if (KeyConstants.numberKeys.contains(remoteKey)) {
			AnalyticsUtils.logDeviceTypeEventBa(8, AnalyticsUtils.numKey);
		} else {
			AnalyticsUtils.logDeviceTypeEventBa(8, AnalyticsUtils.homeKey);
		}
    }

    /**
     * Logs a touch for type 8 first, then returns whatever the base class decides.
     */
    @Override
    protected boolean onViewTouched(View v) {
    	AnalyticsUtils.logDeviceEventCa(8);
    	return super.onViewTouched(v);
    }

	@Override
	public void onStart() {
		// Registering before super.onStart and unregistering before super.onStop limits
		// DEVICE_CHANGED messages to the started period; each one reruns initViews.
		ReceiverRegistry.getInstance().register(this, NotificationType.DEVICE_CHANGED);
		super.onStart();
	}
	@Override
	public void onStop() {
		ReceiverRegistry.getInstance().unregister(this, NotificationType.DEVICE_CHANGED);
		super.onStop();
	}
	@Override
	public void onNotification(ReceiverRegistry.Message2 msg) {
		super.onNotification(msg);

		if (msg.what == NotificationType.DEVICE_CHANGED) {
			initViews();
		}
	}

	@Override
	protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
		switch (item.getId()) {
            case ITEM_HELP:// 帮助
        		AnalyticsUtils.logDeviceEventDa(8);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case ITEM_CHANGE_CONTROL://更换对码
                // Stores type 8 with the current code and order in RemoteSession before
                // RemoteMatcher starts matching by code.
                RemoteSession.getInstance().setRemote(8, deviceName, deviceCode, null);
                RemoteMatcher matcher = new RemoteMatcher(getActivity());
                matcher.matchByCode(8, deviceCode, 0, 0);
                break;
            case ITEM_REPLACE_KEY://替换扩充键
            	// Re-checks the filtered keys at tap time, since a device change may have emptied
            	// them after the menu was built.
            	List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
            	if (keys.size() > 0) {
            		ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
            	} else {
            		DialogUtils.showToastResId(R.string.no_more_ext_replace);
            	}
                break;
            case 5:
                AnalyticsUtils.logDeviceTypeEventEb(8);
                startActivity(new Intent(getActivity(), ChooseFanBrokenKeyActivity.class));
                break;
            case ITEM_LEARN:
                // Learning needs a device; the panel's IrData is passed when a panel exists and
                // null otherwise.
                if (device != null) {
                    LearnDeviceActivity.startWithDevice(getActivity(), device, pannel == null ? null : pannel.getIrData());
                }
                break;
            default:
            	break;
        }
	}

	/**
	 * Feeds the extra drawer keys into extPad; keys stay null until setKeys, and getCount reports
	 * 0 then, so no row is requested before that.
	 */
	class FanKeyAdapter extends BaseAdapter {
	    final FanRemoteFragment fragment = FanRemoteFragment.this;

		private List<IrData.IrKey> keys;

		private FanKeyAdapter() {
		}

		public void setKeys(List<IrData.IrKey> keys) {
			this.keys = keys;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return keys == null ? 0 : keys.size();
		}

		@Override
		public Object getItem(int position) {
			return keys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final IrData.IrKey key = keys.get(position);

			if (convertView == null) {
				convertView = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
			}
			TouchTextView btn = (TouchTextView) ViewUtils.findViewCached(convertView, R.id.remoter_common_rectbtn);
			btn.setText(key.fname);
            // Keys whose fkey is red, green, blue or yellow, in any letter case, get the matching
            // colored background; every other key gets the plain one.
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

			// A new listener on each bind captures this row's key, so a recycled row sends the key
			// it currently shows.
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendKey(key.fkey);
				}
			});
			return btn;
		}

		/**
		 * Read by onLoadData to decide whether the replace-key menu item is offered.
		 */
		public boolean hasKeys() {
			return keys != null && !keys.isEmpty();
		}
	}
}
