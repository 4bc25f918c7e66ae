package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;

import com.hzy.tvmao.control.StepListener;
import com.hzy.tvmao.data.dao.RemoteKeyDao;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.data.IrData.IrKey;

import java.util.List;

/**
 * The constructor calls onBindViews and then onLoadData. Subclasses inflate and find views in onBindViews,
 * and onLoadData loads the device and keyMap. Both run before the subclass constructor body.
 */
public abstract class RemoteBase implements StepListener, View.OnClickListener {

	protected Context context;
	protected View rootView;
	protected Device device;
	/**
	 * The empty map covers the time before onLoadData replaces it with the result of buildKeyMap.
	 */
	protected DualKeyMap<String, String, CustomRemoteKey> keyMap = new DualKeyMap<String, String, CustomRemoteKey>();

	public RemoteBase(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;

		onBindViews();
		onLoadData();
	}

	/**
	 * Needs device, which onLoadData sets. An existing slot is updated in place; otherwise a new row
	 * is saved. The map entry is then re-indexed under both the slot and key.fkey.
	 */
	public void saveKey(final String pos, final IrKey key) {
		CustomRemoteKey data = keyMap.get(pos);

		if (data != null) {
			data.setRemoteKey(key.fkey);
			data.setRemoteKeyName(key.fname);
			RemoteKeyDao.getInstance().updateKey(data, pos, device.getType());
		} else {
			data = new CustomRemoteKey(device.getType(), pos, key.fkey, key.fname);
			RemoteKeyDao.getInstance().save(data);
		}

		keyMap.putWithAlias(pos, key.fkey, data);
	}

	public Context getContext() {
		return context;
	}

	public DualKeyMap<String, String, CustomRemoteKey> getKeyMap() {
		return keyMap;
	}

	public List<IrKey> getKeys() {
		// Only keys matching this device's kind are returned.
		return RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public void onLoadData() {
		this.device = DeviceManager.getInstance().getOrCreateDevice();

		keyMap = RemoteKeyUtils.buildKeyMap(device, true);
	}

	@Override
	public abstract void onBindViews();

	/**
	 * A panel sets no listeners of its own; its host does.
	 */
	@Override
	public void onSetListeners() {
	}

	@Override
	public void onClick(View v) {
	}

}
