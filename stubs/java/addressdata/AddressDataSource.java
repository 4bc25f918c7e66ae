/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package addressdata;

import addresscontract.AddressProvider;
import addressentity.CityItem;
import addressentity.ProvinceItem;

import java.util.ArrayList;
import java.util.List;

public class AddressDataSource implements AddressProvider {
    public List<ProvinceItem> provinces = new ArrayList<>();

    public AddressDataSource(List<ProvinceItem> provinces) {
        this.provinces = provinces;
    }

    /** Index of the province with this name, 0 when none matches. */
    public int findProvinceIndex(String name) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).name != null && name != null && (provinces.get(i).name.startsWith(name) || name.startsWith(provinces.get(i).name))) {
                return i;
            }
        }
        return 0;
    }

    public int findCityIndex(int provinceIndex, String name) {
        if (provinceIndex < 0 || provinceIndex >= provinces.size()) {
            return 0;
        }
        List<CityItem> cities = provinces.get(provinceIndex).cityList;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).name != null && name != null && (cities.get(i).name.startsWith(name) || name.startsWith(cities.get(i).name))) {
                return i;
            }
        }
        return 0;
    }

    public int findCountyIndex(int provinceIndex, int cityIndex, String name) {
        if (provinceIndex < 0 || provinceIndex >= provinces.size()) {
            return 0;
        }
        List<CityItem> cities = provinces.get(provinceIndex).cityList;
        if (cityIndex < 0 || cityIndex >= cities.size()) {
            return 0;
        }
        for (int i = 0; i < cities.get(cityIndex).areaList.size(); i++) {
            String n = cities.get(cityIndex).areaList.get(i).name;
            if (n != null && name != null && (n.startsWith(name) || name.startsWith(n))) {
                return i;
            }
        }
        return 0;
    }
}
