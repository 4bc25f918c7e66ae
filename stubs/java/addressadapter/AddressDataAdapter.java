/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package addressadapter;

import android.content.Context;

import addressdata.AddressDataSource;
import addressloader.AddressDataLoader;

public class AddressDataAdapter {
    private final AddressDataLoader loader;

    public AddressDataAdapter(AddressDataLoader loader) {
        this.loader = loader;
    }

    public AddressDataSource createSource(Context context) {
        return new AddressDataSource(loader.load(context));
    }
}
