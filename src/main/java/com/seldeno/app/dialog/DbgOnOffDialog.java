/*
 * Debug dialog with one checkbox bound to a persisted boolean setting. The box starts at the
 * stored value, read with false as the fallback argument, and every toggle writes the new state
 * back at once. onViewCreated sizes the window to three quarters of the display width and gives it
 * a white background.
 */
package com.seldeno.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.seldeno.app.R;
import com.seldeno.app.model.DbgControl;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.sharepre.edit.SpBool;

public class DbgOnOffDialog extends DialogFragment {
    /**
     * Created in the constructor and handed to DbgControl.stbChooseBrand to obtain the setting the
     * checkbox is bound to.
     */
    private SpMgr mgr;
    private CheckBox cb_stb_cn;

    public DbgOnOffDialog() {
        mgr = new SpMgr();
    }

    /**
     * The checked state is set before the listener is attached, so loading the stored value does
     * not write it back.
     */
    private void bindCb(CheckBox cb, SpBool key) {
        cb.setChecked(key.get(false));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                key.set(isChecked);
            }
        });
    }

    @Override public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dbg_onoff, container, false);

        cb_stb_cn = view.findViewById(R.id.cb_stb_cn);
        bindCb(cb_stb_cn, DbgControl.stbChooseBrand(mgr));

        return view;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide display gives an 810 px window.
        lp.width = (int) (((float) windowWidth) * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getWindow().setAttributes(lp);
    }
}
