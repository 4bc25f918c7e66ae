/*
 * Shows each Device's name in a freshly inflated row. The device whose type DeviceManager reports
 * as current gets the selected background, and the others get a transparent one.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;

import java.util.List;

/**
 * 设备管理上的设备适配器
 */
public class DeviceListAdapter extends ArrayAdapter<Device> {
	private Context context;
	private List<Device> devices;
	private int itemLayout;
	public DeviceListAdapter(Context context, int textViewResourceId, List<Device> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.devices = objects;
		this.itemLayout = textViewResourceId;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates itemLayout, which must have a TextView as
		// its root.
		TextView textview =  (TextView) LayoutInflater.from(context).inflate(itemLayout, parent, false);
		textview.setText(devices.get(position).getName());
		
		if(DeviceManager.getInstance().isDeviceCurrent(devices.get(position).getType())) {
			textview.setBackgroundResource(R.drawable.remoter_sl_selected);
		}else {
			textview.setBackgroundColor(Color.TRANSPARENT);
		}
		// Sets 30dp left padding and zero on the other sides, overriding the layout's own padding.
		textview.setPadding(UiUtils.dpToPx(30.0F), 0, 0, 0);
	    return textview;  
	}

}
