/*
 * Shows a permission's name and description in a dialog pinned to the top of the screen at full
 * width. newInstance copies both strings from a PermDesc into the arguments, and onCreateView
 * reads them back by the same keys. The dialog therefore has to be created through newInstance.
 */
package com.seldeno.app.dialog;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;


import com.seldeno.app.R;
import com.seldeno.app.utils.permission.PermDesc;

public class PermisstionDescDFT extends DialogFragment {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dft_perm_desc, container, false);
        TextView tv = (TextView) v.findViewById(R.id.tt);
        // The "tt" and "desc" keys here must match the ones written in newInstance.
        tv.setText(getArguments().getString("tt"));
        TextView tvdesc = (TextView) v.findViewById(R.id.desc);
        tvdesc.setText(getArguments().getString("desc"));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Top gravity, match-parent width and wrap-content height make the window a full-width
        // strip at the top, as tall as its text.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialog.getWindow().setAttributes(lp);
    }

    public static PermisstionDescDFT newInstance(PermDesc conf) {
        Bundle b = new Bundle();
        b.putString("tt", conf.permName);
        b.putString("desc", conf.permDesc);
        PermisstionDescDFT d = new PermisstionDescDFT();
        d.setArguments(b);
        return d;
    }
}
