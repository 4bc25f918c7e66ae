/*
 * Wraps a Dialog that lets the user pick an area and reports the chosen location through
 * OnLocationChosenListener. The Dialog is built on the first show and reused after that, so the
 * picker and button listeners are set up once. ConfirmClickListener and CancelClickListener read
 * the package-private areaPicker and listener fields to finish the choice.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.view.lib.picker.AreaPicker;
import com.seldeno.app.R;

public class LocationPickerDialog {
    private Dialog dialog;
    private Context context;
    AreaPicker areaPicker;
    private BDLocation location;
    OnLocationChosenListener listener;
   public  interface OnLocationChosenListener {
        void onLocationChosen(BDLocation location);
    }

    public LocationPickerDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public LocationPickerDialog setListener(OnLocationChosenListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the dialog lazily, so a listener set before the first show is seen by the confirm
     * handler, which reads the field at click time.
     */
    public void show() {
        if (this.dialog == null) {
            this.dialog = createDialog(this.context);
        }
        this.dialog.show();
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ChooseLocDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_loc, null);
        dialog.setContentView(view);
        // Touches outside do not close the dialog, so it ends only through the two buttons or
        // back.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is 90 percent of the screen width, for example 972 pixels on a 1080-pixel
        // screen.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
        window.setAttributes(lp);

        areaPicker = (AreaPicker) view.findViewById(R.id.area_picker);

        // Seeds the picker with the stored location field.
        this.areaPicker.setLocation(location);

        Button confirmbutton = (Button) view.findViewById(R.id.btn_confirm);
        Button cancelbutton = (Button) view.findViewById(R.id.btn_cancel);

        confirmbutton.setOnClickListener(new ConfirmClickListener(this));
        cancelbutton.setOnClickListener(new CancelClickListener(this));
        return dialog;
    }
}
