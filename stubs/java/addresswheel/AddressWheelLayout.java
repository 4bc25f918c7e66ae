/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package addresswheel;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import addresscontract.AddressProvider;
import addressdata.AddressDataSource;
import addressentity.AreaItem;
import addressentity.CityItem;
import addressentity.ProvinceItem;
import wheeladapter.WheelPickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressWheelLayout extends LinearLayout {

    /** One wheel: a spinner with its items. */
    public class Wheel {
        /**
         * Each "wheel" in this stub is an Android Spinner drop-down list, not a scrolling wheel.
         */
        public final Spinner spinner;
        private List<?> data = new ArrayList<>();

        Wheel(Context context) {
            spinner = new Spinner(context);
        }

        public void setData(List<?> data) {
            this.data = data == null ? new ArrayList<>() : data;
            spinner.setAdapter(wheelAdapter.adapter(this.data));
        }

        public void setDefaultPosition(int position) {
            if (position >= 0 && position < data.size()) {
                spinner.setSelection(position);
            }
        }
    }

    public AddressProvider provider;
    public int provinceIndex;
    public int cityIndex;
    public int countyIndex;
    public String defaultProvince;
    public String defaultCity;
    public String defaultCounty;
    public Wheel provinceWheel;
    public Wheel cityWheel;
    public Wheel countyWheel;
    private WheelPickerAdapter wheelAdapter;

    public AddressWheelLayout(Context context, WheelPickerAdapter wheelAdapter) {
        super(context);
        this.wheelAdapter = wheelAdapter;
        setOrientation(HORIZONTAL);
        provinceWheel = new Wheel(context);
        cityWheel = new Wheel(context);
        countyWheel = new Wheel(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(provinceWheel.spinner, lp);
        addView(cityWheel.spinner, new LayoutParams(lp));
        addView(countyWheel.spinner, new LayoutParams(lp));
        provinceWheel.spinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (provinceIndex != position) {
                    provinceIndex = position;
                    cityIndex = 0;
                    countyIndex = 0;
                    updateCityWheel();
                    updateCountyWheel();
                }
            }
        });
        cityWheel.spinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cityIndex != position) {
                    cityIndex = position;
                    countyIndex = 0;
                    updateCountyWheel();
                }
            }
        });
        countyWheel.spinner.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countyIndex = position;
            }
        });
    }

    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** Sets the data and positions the wheels at the default names, if any were given. */
    public void setProvider(AddressDataSource source) {
        provider = source;
        provinceIndex = source.findProvinceIndex(defaultProvince);
        cityIndex = source.findCityIndex(provinceIndex, defaultCity);
        countyIndex = source.findCountyIndex(provinceIndex, cityIndex, defaultCounty);
        provinceWheel.setData(source.provinces);
        provinceWheel.setDefaultPosition(provinceIndex);
        updateCityWheel();
        updateCountyWheel();
    }

    private List<ProvinceItem> provinces() {
        return provider instanceof AddressDataSource ? ((AddressDataSource) provider).provinces : new ArrayList<ProvinceItem>();
    }

    public void updateCityWheel() {
        List<ProvinceItem> provinces = provinces();
        List<CityItem> cities = provinceIndex < provinces.size() ? provinces.get(provinceIndex).cityList : new ArrayList<CityItem>();
        cityWheel.setData(cities);
        cityWheel.setDefaultPosition(cityIndex);
    }

    public void updateCountyWheel() {
        List<ProvinceItem> provinces = provinces();
        List<AreaItem> areas = new ArrayList<>();
        if (provinceIndex < provinces.size() && cityIndex < provinces.get(provinceIndex).cityList.size()) {
            areas = provinces.get(provinceIndex).cityList.get(cityIndex).areaList;
        }
        countyWheel.setData(areas);
        countyWheel.setDefaultPosition(countyIndex);
    }

    public ProvinceItem getSelectedProvince() {
        List<ProvinceItem> provinces = provinces();
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
    }

    public CityItem getSelectedCity() {
        ProvinceItem p = getSelectedProvince();
        return p != null && cityIndex < p.cityList.size() ? p.cityList.get(cityIndex) : null;
    }

    public AreaItem getSelectedCounty() {
        CityItem c = getSelectedCity();
        return c != null && countyIndex < c.areaList.size() ? c.areaList.get(countyIndex) : null;
    }
}
