/*
 * Stand-in for the third-party address picker (province / city / county wheels) that
 * com.seldeno.app.view.CityPicker wraps; no registry serves that library. Plain and small: only what
 * CityPicker calls. Address data is read from the asset "address.json" when the app ships one
 * ([{code,name,cityList:[{code,name,areaList:[{code,name}]}]}]); without it the wheels are empty.
 */
package addresspicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import addressadapter.AddressDataAdapter;
import addresscontract.OnAddressPickedListener;
import addresswheel.AddressWheelLayout;
import wheeladapter.WheelPickerAdapter;

public class AddressPickerDialog extends Dialog {

    public WheelPickerAdapter wheelAdapter;
    public AddressDataAdapter dataAdapter;
    public OnAddressPickedListener onAddressPickedListener;
    public AddressWheelLayout wheelLayout;

    public AddressPickerDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        wheelAdapter = new WheelPickerAdapter(activity, 0);
        wheelLayout = new AddressWheelLayout(activity, wheelAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheelLayout);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (onAddressPickedListener != null) {
                onAddressPickedListener.onAddressPicked(wheelLayout.getSelectedProvince(),
                        wheelLayout.getSelectedCity(), wheelLayout.getSelectedCounty());
            }
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
        if (wheelLayout.provider == null && dataAdapter != null) {
            wheelLayout.setProvider(dataAdapter.createSource(getContext()));
        }
    }
}
