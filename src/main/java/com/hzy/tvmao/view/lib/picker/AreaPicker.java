/*
 * Three linked wheels pick a province, a city and a district from AddressData. Choosing a province
 * loads that province's cities into the city wheel, and choosing a city loads its districts into
 * the district wheel. getCurrentLocation packs the three current names into a BDLocation address.
 * setLocation selects each wheel by name, in province, city, district order. Every constructor
 * ends in init, which inflates the layout and wires these listeners.
 */
package com.hzy.tvmao.view.lib.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.hzy.tvmao.utils.AddressData;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class AreaPicker extends LinearLayout {

    private DataPicker mProvincePicker;
    private DataPicker mCityPicker;
    private DataPicker mDistrictPicker;

    /**
     * The city and district lists are replaced with fresh lists on each change, and a new adapter
     * is built on the new list each time.
     */
    private List<String> mProvinceList;
    private List<String> mCityList;
    private List<String> mDistrictList;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_area_picker, this);
        mProvincePicker = findViewById(R.id.province_data_picker);
        mCityPicker = findViewById(R.id.city_data_picker);
        mDistrictPicker = findViewById(R.id.district_data_picker);

        mProvinceList = AddressData.getProvinces(getContext());
        mCityList = new ArrayList<>();
        mDistrictList = new ArrayList<>();

        final DataPickerAdapter.SimpleDataPickerAdapter adapter = new DataPickerAdapter.SimpleDataPickerAdapter(mProvinceList);
        mProvincePicker.setAdapter(adapter);

        // Looks up districts from the province wheel's current selection plus the new city index
        // and name.
        mCityPicker.setOnValueChangedListener(new DataPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(DataPicker picker, int oldVal, int newVal) {
                final int provinceIndex = mProvincePicker.getCurrentSelection();
                // Skips indices outside the current city list, such as -1 or a position past the
                // end of a shorter list.
                if (newVal >= 0 && newVal <= mCityList.size() -1) {
                    mDistrictList.clear();
                    mDistrictList = AddressData.getDistricts(getContext(), provinceIndex, newVal, mProvinceList.get(provinceIndex), mCityList.get(newVal));
                    mDistrictPicker.setAdapter(new DataPickerAdapter.SimpleDataPickerAdapter(mDistrictList));
                    mDistrictPicker.notifyDataSetChanged();
                }
            }
        });

        mProvincePicker.setOnValueChangedListener(new DataPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(DataPicker picker, int oldVal, int newVal) {
                // Unlike the city listener, this one does no range check, so newVal must be a
                // valid index into mProvinceList.
                final String provinceId = mProvinceList.get(newVal);
                mCityList.clear();
                mCityList = AddressData.getCities(getContext(), newVal, provinceId);
                mCityPicker.setAdapter(new DataPickerAdapter.SimpleDataPickerAdapter(mCityList));
                mCityPicker.notifyDataSetChanged();
            }
        });

        // Refreshes the province wheel only after its adapter is set and both listeners are wired.
        mProvincePicker.notifyDataSetChanged();
    }

    /**
     * Needs an entry at each wheel's current selection; an empty or shorter list makes the
     * matching get throw IndexOutOfBoundsException.
     */
    public BDLocation getCurrentLocation() {
        final String prov = mProvinceList.get(mProvincePicker.getCurrentSelection());
        final String city = mCityList.get(mCityPicker.getCurrentSelection());
        final String dist = mDistrictList.get(mDistrictPicker.getCurrentSelection());

        BDLocation location = new BDLocation();
        location.setAddr(new Address.Builder().province(prov).city(city).district(dist).build());
        return location;
    }
    public AreaPicker(Context context) {
        this(context, null);
    }
    public AreaPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both the three- and four-argument constructors run init, and the shorter ones delegate here.
     */
    public AreaPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public AreaPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setLocation(BDLocation location) {
        // A null location leaves every wheel as it was.
        if (location == null) return;

        final String provName = location.getProvince();
        final String cityName = location.getCity();
        final String distric = location.getDistrict();

        // An entry matches if it contains the location's name, and the first such entry wins;
        // a missing name matches none.
        // Provinces are matched before cities, and cities before districts, because each list is
        // loaded by the selection above it.
        for (String province : mProvinceList) {
            // For example, a province name of "Hubei" matches an entry "Hubei Province".
            if (provName != null && province.contains(provName)) {
                mProvincePicker.setSelection(mProvinceList.indexOf(province), true);
                break;
            }
        }

        for (String city : mCityList) {
            if (cityName != null && city.contains(cityName)) {
                mCityPicker.setSelection(mCityList.indexOf(city), true);
                break;
            }
        }

        for (String district : mDistrictList) {
            if (distric != null && district.contains(distric)) {
                mDistrictPicker.setSelection(mDistrictList.indexOf(district), true);
                break;
            }
        }
    }
}
