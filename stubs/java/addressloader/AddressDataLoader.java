/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package addressloader;

import android.content.Context;

import addressentity.AreaItem;
import addressentity.CityItem;
import addressentity.ProvinceItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressDataLoader {

    public List<ProvinceItem> load(Context context) {
        List<ProvinceItem> provinces = new ArrayList<>();
        try (InputStream in = context.getAssets().open("address.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray arr = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject p = arr.getJSONObject(i);
                ProvinceItem province = new ProvinceItem();
                province.code = p.optString("code");
                province.name = p.optString("name");
                JSONArray cities = p.optJSONArray("cityList");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityItem city = new CityItem();
                    city.code = c.optString("code");
                    city.name = c.optString("name");
                    JSONArray areas = c.optJSONArray("areaList");
                    for (int k = 0; areas != null && k < areas.length(); k++) {
                        JSONObject a = areas.getJSONObject(k);
                        AreaItem area = new AreaItem();
                        area.code = a.optString("code");
                        area.name = a.optString("name");
                        city.areaList.add(area);
                    }
                    province.cityList.add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            // no address data shipped: empty wheels
        }
        return provinces;
    }
}
