/*
 * Drives a remote-control screen. onBindViews finds the buttons; onLoadData creates the key
 * adapter, loads the current device, calls initViews, fills the pop menu and starts a reset task
 * whose KeysLoadedCallback feeds setupPanel. initViews gives the main buttons custom tags, binds
 * them through keyTagMap and puts the filtered keys on the extPad grid through KeyAdapter. onClick
 * turns a tapped view's tag into a key string and sends it. KEYS_UPDATED notifications, received
 * only between onStart and onStop, rerun initViews.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseDVDBrokenKeyActivity;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class DvdRemoteFragment extends RemoterBaseFragment {
	/**
	 * Device code from device.getCode(), passed as the brand to RemoteSession when changing
	 * control.
	 */
	private String			brand;

	private TextView		ejectButton;
	private TextView		menuButton;
	private TextView		muteButton;
	private NavView			navView;
	private ImageView		playButton;
	private ImageView		stopButton;
	private ImageView		pauseButton;
	private ImageView		rewindButton;
	private ImageView		fastForwardButton;
	private ImageView		previousButton;
	private ImageView		nextButton;

	ImageView	handle;
	public GridView		extPad;

	private SlidingDrawer	drawer;
	private ViewFlipper		padFlipper;
	RadioButton				numpadToggle;

	/**
	 * Maps the custom tags set in initViews to CustomRemoteKey entries; it is rebuilt every time
	 * initViews runs and is read by onClick and the replace menu action.
	 */
	private DualKeyMap<String, String, CustomRemoteKey>
			keyTagMap;

	private KeyAdapter				keyAdapter;

	private Device								device;
	private String								model;

	IRPannel									panel;

	KeyPanelHelper								panelHelper;

	IrData										keyData;

	private View								powerButton;
	private View								numpadView;

	/**
	 * Device order, or -1 until onLoadData finds a device; used as the index for change-control
	 * matching.
	 */
	private int									activeIndex			= -1;

	/**
	 * Set from hasMatchInfo(device) and gates the change-control menu item, so it stays false when
	 * no device was loaded.
	 */
	private boolean								canChangeControl	= false;

	/**
	 * Ids matched in onPopMenuItemSelected; they must equal the ids given to the PopMenuItems in
	 * onLoadData, where broken-key repair uses 5 without a constant.
	 */
	private final int							MENU_CHANGE_CONTROL	= 0;
	private final int							MENU_REPLACE		= 1;

	private final int							MENU_HELP			= 2;
	private final int							MENU_LEARN			= 6;

	/**
	 * Does nothing without a device, which leaves the adapter empty so hasKeys stays false. The
	 * ten buttons from eject to next get tags prefix+"1" to prefix+"10", and the bind calls look
	 * each tag up in keyTagMap. keyAdapter must already exist, which onLoadData ensures.
	 */
	public void initViews() {
		if (this.device == null) {
			return;
		}
		this.keyTagMap = RemoteKeyUtils.buildKeyMap(this.device, false);
		this.ejectButton
				.setTag(RemoteKeyUtils.tagPrefix + "1");
		this.menuButton
				.setTag(RemoteKeyUtils.tagPrefix + "2");
		this.muteButton
				.setTag(RemoteKeyUtils.tagPrefix + "3");
		this.playButton
				.setTag(RemoteKeyUtils.tagPrefix + "4");
		this.pauseButton
				.setTag(RemoteKeyUtils.tagPrefix + "5");
		this.stopButton
				.setTag(RemoteKeyUtils.tagPrefix + "6");
		this.rewindButton
				.setTag(RemoteKeyUtils.tagPrefix
						+ "7");
		this.fastForwardButton
				.setTag(RemoteKeyUtils.tagPrefix + "8");
		this.previousButton
				.setTag(RemoteKeyUtils.tagPrefix + "9");
		this.nextButton
				.setTag(RemoteKeyUtils.tagPrefix + "10");

		RemoteKeyUtils.bindMainKeyView(this.keyTagMap, this.ejectButton, true);
		RemoteKeyUtils.bindMainKeyView(this.keyTagMap, this.menuButton, true);
		RemoteKeyUtils.bindMainKeyView(this.keyTagMap, this.muteButton, true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.playButton, true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.pauseButton, true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.stopButton, true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.rewindButton, true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.fastForwardButton,
				true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.previousButton,
				true);
		RemoteKeyUtils.bindImageKeyView(this.keyTagMap, this.nextButton, true);
		// These filtered keys fill the extension grid; whether any exist later decides if the
		// replace menu item is offered.
		List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(this.device.getKind(),
				this.keyTagMap);
		this.keyAdapter.setKeys(keys);
	}

	@Override
	public void onClick(View v) {
		// The numpad toggle flips padFlipper between child 0 and child 1 and keeps the radio
		// button's checked state matching, so showing child 1 checks it.
		if (v.getId() == R.id.dvd_remoter_numpad_btn) {
			if (this.padFlipper.getDisplayedChild() != 1) {
				this.padFlipper.setDisplayedChild(1);
				this.numpadToggle.setChecked(true);
			} else {
				this.padFlipper.setDisplayedChild(0);
				this.numpadToggle.setChecked(false);
			}
		} else {
			// Other views carry their key in the tag; a null or empty tag sends nothing.
			String key = (String) v.getTag();
			Logger.logDebug("dvd:发送：" + key);
			if (!TextUtils.isEmpty(key)) {
				// custom key tags stand for the remote key mapped to them
				if (key.contains(RemoteKeyUtils.tagPrefix)) {
					// For example, menuButton's tag prefix+"2" becomes its CustomRemoteKey's
					// remote key; lookup must find an entry, because getRemoteKey is called on the
					// result directly.
					key = this.keyTagMap
							.lookup(key).getRemoteKey();
				}
				sendKey(key);
				AnalyticsUtils.logRemoteEvent(getActivity(),
						EventKeys.rmKey, key);
				// Analytics tells number keys apart from all other main-panel keys; extension-grid
				// keys are logged as expandKey by KeyClickListener4 instead.
				if (KeyConstants.NUMBER_KEYS.contains(key)) {
					AnalyticsUtils.logKeyTypeEvent(4, AnalyticsUtils.numKey);
				} else {
					AnalyticsUtils.logKeyTypeEvent(4,
							AnalyticsUtils.homeKey);
				}
			}
		}
	}

	/**
	 * Backs extPad with the filtered IrKey list; a null list counts as empty, so getCount returns
	 * 0 until setKeys is called.
	 */
	class KeyAdapter extends BaseAdapter {
	    final DvdRemoteFragment fragment = DvdRemoteFragment.this;

		private List<IrData.IrKey> keys;

		private KeyAdapter() {
		}

		public boolean hasKeys() {
			return this.keys != null && !this.keys.isEmpty();
		}

		@Override
		public int getCount() {
			return this.keys == null ? 0 : this.keys.size();
		}

		@Override
		public Object getItem(int position) {
			return this.keys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (long) position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IrData.IrKey key = this.keys.get(position);
			// A row is inflated only when no recycled view is passed in; every row is re-texted,
			// re-coloured and re-bound below, so nothing from a previous key remains.
			if (convertView == null) {
				convertView = ViewUtils.inflateInGroup(
						R.layout.layout_remoter_rect_btn, parent);
			}
			TextView button = (TouchTextView) ViewUtils.findViewCached(
					convertView, R.id.remoter_common_rectbtn);
			button.setText(key.fname);

			// Keys whose fkey is red, green, blue or yellow, in any letter case, get a matching
			// coloured background; every other key uses the plain rectangle.
			if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
				button.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
			} else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
				button.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
			} else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
				button.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
			} else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
				button.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
			} else
				button.setBackgroundResource(R.drawable.remote_bt_bg_rect);

			// A new listener on each bind ties the button to this position's key, which keeps
			// recycled rows sending the right key.
			button.setOnClickListener(new KeyClickListener4(this, key));
			return button;
		}

		/**
		 * notifyDataSetChanged makes the grid redraw with the new list.
		 */
		public void setKeys(List<IrData.IrKey> keys) {
			this.keys = keys;
			notifyDataSetChanged();
		}
	}

	@Override
	protected boolean onViewTouched(View v) {

		AnalyticsUtils.logPanelTouched(4);
		return super.onViewTouched(v);
	}

	/**
	 * Called from KeysLoadedCallback with the panel's loaded keys; a KeyPanelHelper built over
	 * them updates the power button, the numpad with its toggle, and the nav pad.
	 */
	void setupPanel(ArrayList<IrData.IrKey> keys) {
		this.panelHelper = new KeyPanelHelper(keys);
		this.panelHelper.updateViewEnabled(this.powerButton);

		this.panelHelper.updateNumPad(this.numpadView, this.numpadToggle);

		this.panelHelper.bindNavView(this.navView);
	}

	@Override
	public void onStart() {
		// Registration happens before super.onStart and is undone in onStop, so KEYS_UPDATED
		// reaches onNotification only while the fragment is started.
		ReceiverRegistry.getInstance().register(this, NotificationType.KEYS_UPDATED);
		super.onStart();
	}

	@Override
	public void onStop() {
		ReceiverRegistry.getInstance().unregister(this, NotificationType.KEYS_UPDATED);
		super.onStop();
	}

	/**
	 * These lookups must be done before initViews runs, because it calls setTag on each of these
	 * buttons.
	 */
	@Override
	public void onBindViews() {
		this.ejectButton = (TextView) this.rootView
				.findViewById(R.id.dvd_remote_eject);
		this.menuButton = (TextView) this.rootView
				.findViewById(R.id.dvd_remote_menu);
		this.muteButton = (TextView) this.rootView
				.findViewById(R.id.dvd_remote_mute);
		this.navView = (NavView) this.rootView
				.findViewById(R.id.remoter_navpad);

		this.playButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_play);
		this.stopButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_stop);
		this.pauseButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_pause);
		this.rewindButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_rewind);
		this.fastForwardButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_fast_forward);
		this.previousButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_previous);
		this.nextButton = (ImageView) this.rootView
				.findViewById(R.id.dvd_remote_next);

		this.handle = (ImageView) this.rootView
				.findViewById(R.id.remoter_hanlder);
		this.extPad = (GridView) this.rootView
				.findViewById(R.id.remoter_extpad);
		this.drawer = (SlidingDrawer) this.rootView
				.findViewById(R.id.remoter_slidingdrawer);
		this.padFlipper = (ViewFlipper) this.rootView
				.findViewById(R.id.remoter_padflipper);
		this.numpadToggle = (RadioButton) this.rootView
				.findViewById(R.id.dvd_remoter_numpad_btn);

		this.powerButton = this.rootView.findViewById(R.id.dvd_remote_power);
		this.numpadView = this.rootView.findViewById(R.id.remote_numpad);
	}

	@Override
	public void onSetListeners() {
		this.drawer.setOnDrawerScrollListener(new DrawerScrollListener2(this));

		this.drawer.setOnDrawerCloseListener(new DrawerCloseListener3(this));

		this.drawer.setOnDrawerOpenListener(new DrawerOpenListener2(this));
	}

	/**
	 * Order matters here: the adapter must exist before initViews fills it, and initViews must run
	 * before the menu is built, because the replace item checks keyAdapter.hasKeys.
	 */
	@Override
	public void onLoadData() {
		this.keyAdapter = new KeyAdapter();
		this.extPad.setAdapter(this.keyAdapter);

		this.device = DeviceManager.getInstance().getOrCreateDevice();
		if (this.device != null) {
			setTitleText(this.device.getName());
			this.panel = this.device.findIrPannel();
			this.brand = this.device.getCode();
			this.activeIndex = this.device.getOrder();
			this.model = this.device.getAlias();
			this.canChangeControl = hasMatchInfo(this.device);
		} else {
			// With no device the title falls back to the type name for code 4, and panel, brand
			// and activeIndex keep their defaults.
			setTitleText(Device.getTypeName(4));
		}
		initViews();

		// Items are added only when they can work: change control needs match info, replace needs
		// extension keys and learn needs a panel. Broken-key repair and help are always listed.
		List<PopMenu.PopMenuItem> items = new ArrayList<PopMenu.PopMenuItem>();
		if (this.canChangeControl) {
			items.add(new PopMenu.PopMenuItem(0, TmApp
					.getInstance()
					.getResources()
					.getString(
							R.string.text_acfragment_change_control),
					R.drawable.drop_icon_remote_exchange));
		}

		if (this.keyAdapter.hasKeys()) {
			items.add(new PopMenu.PopMenuItem(1, TmApp.getInstance().getResources().getString(
					R.string.text_rrk_key_replace),
					R.drawable.drop_icon_replace));
		}

		items.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(
				R.string.content_text_broken_key_repair),
				R.drawable.drop_icon_remote_badkey));
		if (this.panel != null) {
			items.add(new PopMenu.PopMenuItem(6, TmApp.getInstance().getResources().getString(
					R.string.drop_icon_remote_learn),
					R.drawable.drop_icon_remote_learn_ir));
		}
		items.add(new PopMenu.PopMenuItem(2, TmApp
				.getInstance().getResources().getString(R.string.content_text_help),
				R.drawable.drop_icon_help));

		showPopMenu(items);

		// Starts a reset task for the panel; its callback, KeysLoadedCallback, then passes the
		// loaded keys to setupPanel.
		if (this.panel != null) {
			DeviceManager.getInstance().runResetTask(this.panel,
					new KeysLoadedCallback(this));
		}
	}

	@Override
	public void onNotification(ReceiverRegistry.Message2 msg) {
		super.onNotification(msg);
		// A KEYS_UPDATED notification rebuilds the tag map, the main button bindings and the
		// extension keys.
		if (msg.what == NotificationType.KEYS_UPDATED) {
			initViews();
		}
	}

	@Override
	protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
		switch (item.getId()) {
		case MENU_CHANGE_CONTROL:
			// Stores type 4, the brand and the order in RemoteSession, then starts matching by
			// code from the current order index.
			RemoteSession.getInstance().setRemote(4, this.brand,
					this.activeIndex, null);
			new RemoteMatcher(getActivity()).matchByCode(4,
					this.activeIndex, 0, 0);
			break;
		
		case MENU_HELP:
			AnalyticsUtils.logHelpClicked(4);
			ActivityStack.getInstance().startActivity(getActivity(),
					PannelUseHelpActivity.class);
			break;
		case MENU_REPLACE:
			// The keys are filtered again when the item is selected. device is non-null here,
			// because this item is only added when initViews, which needs a device, produced keys.
			List<IrData.IrKey> replacableKeys = RemoteKeyUtils.filterKeys(
					device.getKind(), this.keyTagMap);
			if (replacableKeys.size() > 0) {
				ActivityStack.getInstance().startActivity(getActivity(),
						ReplaceRemoteKeyActivity.class);
			} else {
				DialogUtils.showToastResId(R.string.no_more_ext_replace);
			}
			break;
		case 5:
			AnalyticsUtils.logBrokenKeyClicked(4);
			startActivity(new Intent(getActivity(),
					ChooseDVDBrokenKeyActivity.class));
			break;
		case MENU_LEARN:
			// panel is non-null here because the learn item is only added when a panel was found.
			LearnDeviceActivity.startWithDevice(getActivity(), this.device,
					this.panel.getIrData());
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_remote_dvd;
	}
}
