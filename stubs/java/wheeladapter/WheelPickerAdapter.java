/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package wheeladapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class WheelPickerAdapter {
    private final Context context;

    public WheelPickerAdapter(Context context, int style) {
        this.context = context;
    }

    public ArrayAdapter<Object> adapter(List<?> items) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        adapter.addAll(items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
