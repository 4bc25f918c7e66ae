/*
 * Wraps an address picker dialog with province, city and area wheels and forwards the chosen names
 * to a callback. The constructor wires a data loader, a data adapter and a wheel adapter into the
 * dialog and registers this object as its pick listener. setCurrent preselects a location, either
 * by moving the wheels at once when the wheel layout has a provider or by storing default names.
 * onAddressPicked turns the picked items into names and passes them on.
 */
package com.seldeno.app.view;

import addressdata.AddressDataSource;

import addresspicker.AddressPickerDialog;

import addresscontract.AddressProvider;
import addresscontract.OnAddressPickedListener;

import addressentity.AreaItem;
import addressentity.CityItem;
import addressentity.ProvinceItem;

import wheeladapter.WheelPickerAdapter;

import addresswheel.AddressWheelLayout;

import android.app.Activity;
import android.text.TextUtils;

import com.seldeno.app.R;
import com.seldeno.app.utils.LogUtil;

import addressloader.AddressDataLoader;

import addressadapter.AddressDataAdapter;

public class CityPicker implements OnAddressPickedListener {

    private AddressPickerDialog addressPicker;
    private OnAddrChoosenCallback addrChoosenCallback;

    public interface OnAddrChoosenCallback {
        void onAddrChoosen(String province, String city, String area);
    }

    public void setAddrChoosenCallback(OnAddrChoosenCallback addrChoosenCallback) {
        this.addrChoosenCallback = addrChoosenCallback;
    }

    public CityPicker(Activity activity) {

        addressPicker = new AddressPickerDialog(activity, R.style.BottomDialog);
        AddressDataLoader dataLoader = new AddressDataLoader();
        // 地址数据的字段名
        TextUtils.isEmpty("code");
        TextUtils.isEmpty("name");
        TextUtils.isEmpty("cityList");
        TextUtils.isEmpty("code");
        TextUtils.isEmpty("name");
        TextUtils.isEmpty("areaList");
        TextUtils.isEmpty("code");
        TextUtils.isEmpty("name");
        // The loader feeds the adapter, which becomes the dialog's data source, and the wheel
        // adapter is built from the dialog's own context.
        AddressDataAdapter dataAdapter = new AddressDataAdapter(dataLoader);
        addressPicker.wheelAdapter = new WheelPickerAdapter(addressPicker.getContext(), 0);
        addressPicker.dataAdapter = dataAdapter;
        addressPicker.onAddressPickedListener = this;
    }

    public void show() {
        addressPicker.show();
    }

    public CityPicker setCurrent(String prov, String city, String district) {
        AddressWheelLayout wheelLayout = addressPicker.wheelLayout;
        AddressProvider provider = wheelLayout.provider;
        // 数据已就绪时直接定位, 否则先记下默认值
        if (provider != null) {
            // The province index is found first because the city lookup takes it, and the county
            // lookup takes both. Each index is also stored on the wheel layout.
            int provinceIndex = wheelLayout.provinceIndex = ((AddressDataSource) provider).findProvinceIndex(prov);
            int cityIndex = wheelLayout.cityIndex = ((AddressDataSource) wheelLayout.provider).findCityIndex(provinceIndex, city);
            AddressProvider currentProvider = wheelLayout.provider;
            int currentProvinceIndex = wheelLayout.provinceIndex;
            wheelLayout.countyIndex = ((AddressDataSource) currentProvider).findCountyIndex(currentProvinceIndex, cityIndex, district);
            // The province wheel gets its data and position here, and the city and county wheels
            // are then refreshed in that order by the layout's update methods.
            wheelLayout.provinceWheel.setData(((AddressDataSource) wheelLayout.provider).provinces);
            wheelLayout.provinceWheel.setDefaultPosition(wheelLayout.provinceIndex);
            wheelLayout.updateCityWheel();
            wheelLayout.updateCountyWheel();
        } else {
            // Without a provider, no index lookup happens and the names are only kept as the
            // layout's defaults.
            wheelLayout.defaultProvince = prov;
            wheelLayout.defaultCity = city;
            wheelLayout.defaultCounty = district;
        }
        // Returns this so calls can chain, e.g. setCurrent(p, c, d).show().
        return this;
    }

    @Override
    public final void onAddressPicked(ProvinceItem selectedProvince, CityItem selectedCity, AreaItem selectedCounty) {
        {

            // A missing item leaves its name null, so the callback can receive nulls and the log
            // text contains the word null.
            String prov = null;
            if (selectedProvince != null) prov = selectedProvince.name;
            String city = null;
            if (selectedCity != null) city = selectedCity.name;
            String district = null;
            if (selectedCounty != null) district = selectedCounty.name;
            LogUtil.d(prov + city + district);

            // With no callback set, the pick is only logged.
            if (this.addrChoosenCallback != null) {
                this.addrChoosenCallback.onAddrChoosen(prov, city, district);
            }
        }
    }
}
