/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package addresscontract;

import addressentity.AreaItem;
import addressentity.CityItem;
import addressentity.ProvinceItem;

public interface OnAddressPickedListener {
    void onAddressPicked(ProvinceItem province, CityItem city, AreaItem county);
}
