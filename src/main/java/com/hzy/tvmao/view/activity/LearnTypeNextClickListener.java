/*
 * Builds a ShareData from the learn-device form, hands it to the activity to save, then opens the
 * learn-ready hint screen for the chosen device type.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.control.bean.ShareData;
import com.hzy.tvmao.ir.control.objects.DeviceType;
import com.seldeno.app.data.BrandList;

class LearnTypeNextClickListener implements View.OnClickListener{

	LearnTypeNextClickListener(ChooseLearnDeviceTypeActivity chooselearndevicetypeactivity) {
		activity = chooselearndevicetypeactivity;
	}

	@Override
	public void onClick(View view) {
		// With no brands loaded, the click does nothing: nothing is saved and no screen opens.
		if(activity.brandAdapterCallback.getCount() == 0){
			return;
		}
		DeviceType deviceType = activity.deviceTypeAdapter.getDeviceType((long) activity.deviceTypeSpinner.getSelectedItemPosition());
		ShareData shareData = new ShareData();
		shareData.brandName = activity.brandSpinner.getInputText();
		// A typed brand is stored with brandId 0 and its text in brandName. A chosen brand takes
		// its id from the adapter item at the selected index.
		if(activity.brandSpinner.isInputable()){
			shareData.brandId = 0;
		}else{
			BrandList.Brand brand = (BrandList.Brand) activity.brandAdapterCallback.getItemAt((long) activity.brandSpinner.getSelectIndex());
			shareData.brandId = brand.brandId;
			
		}
		shareData.deviceTypeId = deviceType.typeId;
		
		shareData.spName = activity.spSpinner.getInputText();
		shareData.modelName = activity.modelSpinner.getInputText();
		shareData.remoteName = activity.remoteName;
		// Saved before the hint screen starts, so the data is already in place when the next
		// screen opens.
		activity.saveShareData(shareData);
		LearnReadyHintActivity.start(view.getContext(), deviceType);
	
	}
	
	final ChooseLearnDeviceTypeActivity activity;
}
