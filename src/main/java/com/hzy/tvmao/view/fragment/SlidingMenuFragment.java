/*
 * Builds the side menu: a drag-sortable list of remote devices from DeviceManager, an avatar that
 * opens the personal center, and links to other screens. onBindViews must run first, since it
 * finds deviceList, wires the drop and remove listeners and sets up sorting. onLoadData then fills
 * the list. Registered notifications rebuild the adapter on device changes and reload the avatar
 * on user changes.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.view.activity.AboutActivity;
import com.hzy.tvmao.view.activity.MainActivity;
import com.hzy.tvmao.view.activity.PersonalCenterActivity;
import com.hzy.tvmao.view.activity.RemoteDeviceEditorActivity;
import com.hzy.tvmao.view.adapter.DeviceListAdapter;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.seldeno.app.R;

import java.util.List;

public class SlidingMenuFragment extends BaseFragment {
	
	
	private DragSortListView.DropListener dropListener = new DeviceDropListener(this);
	/**
	 * The remove listener works on deviceAdapter, so removal needs onLoadData or a DEVICE_CHANGED
	 * notification to have set it first.
	 */
	private DragSortListView.RemoveListener removeListener = new DeviceRemoveListener(this);
	private DragSortController dragController;
	private CircleImageView avatarView;
	DragSortListView deviceList;
	DeviceListAdapter deviceAdapter;
	/**
	 * The list last read from DeviceManager. onLoadData and the DEVICE_CHANGED branch replace it
	 * together with a new adapter.
	 */
	List<Device> devices;

	
	private void addFooterView() {
		//添加”添加遥控器“点击框
		View footView = getActivity().getLayoutInflater().inflate(R.layout.footer_slidingmenu_remote_add2, null);
		// The footer is added as selectable, so taps on it can reach the list's item click
		// listener.
		deviceList.addFooterView(footView, null, true);
		
	}
	
	private void setupDragSort() {
		dragController = new DragSortController(deviceList);
		// Drags start only from the device name view. Sorting is on and removal by gesture is off.
		dragController.setDragHandleId(R.id.slidingmenu_remote_name);
		dragController.setSortEnabled(true);
		dragController.setRemoveEnabled(false);
		dragController.setDragInitMode(2);
		dragController.setRemoveMode(1);
		
		 int orange = Color.rgb(255, 148, 26);
		dragController.setBackgroundColor(orange);
		// One controller serves as both the float view manager and the touch listener, so the
		// list's touches drive the drag. The dragged row is drawn on orange.
		deviceList.setFloatViewManager(dragController);
		deviceList.setOnTouchListener(dragController);
		deviceList.setDragEnabled(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both registrations are needed for onNotification to receive device and user changes.
		ReceiverRegistry.getInstance().register(this, NotificationType.DEVICE_CHANGED);
		ReceiverRegistry.getInstance().register(this, NotificationType.USER_CHANGED);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remote_sl_personal_center:
			ActivityStack.getInstance().startActivity(getActivity(),  PersonalCenterActivity.class);
			// The three activity cases return here and skip closeSideMenu. The test fragment cases
			// and unmatched ids fall through and close the menu.
			return;
		case R.id.slidingmenu_about:
			ActivityStack.getInstance().startActivity(getActivity(), AboutActivity.class);
			return;
		case R.id.slidingmenu_editor_devices:
			ActivityStack
					.getInstance()
					.startActivity(getActivity(), RemoteDeviceEditorActivity.class);
			return;
			
		case R.id.textView1:
			FragmentNavigator.getInstance().replaceFragmentNoArgs(
					getActivity(), R.id.main_container,
					TestIrFragment.class);
			break;
			
		case R.id.textView2:
			FragmentNavigator.getInstance().replaceFragmentNoArgs(
					getActivity(), R.id.main_container,
					AcTestFragment.class);
			break;
		}
		
		// The host must be a MainActivity, or this cast fails.
		final MainActivity ma = (MainActivity) getActivity();
		ma.closeSideMenu();
	}
	
	@Override
	public void onLoadData() {
		// When there is no device list, nothing is bound, deviceAdapter keeps its old value and no
		// selection is scheduled.
		devices = DeviceManager.getInstance().getDevices();
		if (devices == null)
			return;
		deviceAdapter = new DeviceListAdapter(getActivity(), R.layout.adapter_slidingmenu_remote_item, devices);
		deviceList.setAdapter(deviceAdapter);
		// Selecting the current device is posted to run 300 ms later, not now.
		AppExecutor.executeDelayed(new SelectCurrentDeviceRunnable(this), 300L);
	}
	
	@Override
	public void onBindViews() {
		
		avatarView = (CircleImageView) getView().findViewById(R.id.remote_sl_personal_center);
		avatarView.setOnClickListener(this);
		
		getView().findViewById(R.id.textView1).setOnClickListener(this);
		getView().findViewById(R.id.textView2).setOnClickListener(this);
		// The two test entries always get click listeners but become visible only in debug mode.
		if(AppConfig.isDebugMode()){
			getView().findViewById(R.id.textView1).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.textView2).setVisibility(View.VISIBLE);
		}
		getView().findViewById(R.id.slidingmenu_about).setOnClickListener(this);
		getView().findViewById(R.id.slidingmenu_editor_devices).setOnClickListener(this);
		getView().findViewById(R.id.slidingmenu_editor_devices).setOnClickListener(this);

		TextView tv_about = (TextView) getView().findViewById(R.id.tv_about);
		Drawable testAppimg = getResources().getDrawable(R.drawable.ic_launcher);
		// The launcher icon is sized to 22 dp square and drawn to the left of the about text.
		testAppimg.setBounds(0, 0, UiUtils.dpToPx(22.0F), UiUtils.dpToPx(22.0F));
		tv_about.setCompoundDrawables(testAppimg, null, null, null);
		
		deviceList = (DragSortListView) getView().findViewById(R.id.remote_device_list);
		deviceList.setDropListener(dropListener);
		deviceList.setRemoveListener(removeListener);
		// Drag sorting and the footer both use deviceList, so they must come after it is found
		// above.
		setupDragSort();
		addFooterView();
		
		// The return value is unused here. The avatar starts on default_user_avatar and changes in
		// onNotification on USER_CHANGED.
		UserApi.getUserInfo();
		avatarView.setImageResource(R.drawable.default_user_avatar);
		// INVISIBLE, not GONE, keeps the avatar's space when the personal center is disabled.
		avatarView.setVisibility(!AppConfig.isPersonalCenterEnabled() ? View.INVISIBLE:View.VISIBLE);
		
	}

	@Override
	public void onSetListeners() {
		deviceList.setOnItemClickListener(new MatchItemClickListener(this));
	}
	
	@Override
	public void onNotification(ReceiverRegistry.Message2 message) {
		if (message.what == NotificationType.DEVICE_CHANGED) {
			// Every device change builds a new adapter from DeviceManager's current list instead
			// of updating the old one.
			devices =  DeviceManager.getInstance().getDevices();
			deviceAdapter = new DeviceListAdapter(getActivity(),
					R.layout.adapter_slidingmenu_remote_item, devices);
			deviceList.setAdapter(deviceAdapter);
		}			
		if (message.what == NotificationType.USER_CHANGED) {
			// With user info, the photo is loaded through ImageUrls with default_user as fallback.
			// Without it, only default_user is set.
			ChinaUser userinfo = UserApi.getUserInfo();	
			if(userinfo!=null){
				ImageLoaderHelper.getInstance().display(avatarView, ImageUrls.imageUrl(userinfo.photo), R.drawable.default_user);
			}		
			else
				avatarView.setImageResource(R.drawable.default_user);
		}				
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_slidingmenu2;
	}
}
