/*
 * Shows one drawable resource in a dialog window of fixed size; the resource id is passed in
 * through newInstance.
 */
package com.seldeno.app.dialog;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;


import com.seldeno.app.R;
import com.seldeno.app.utils.ViewUtil;

public class PicDetailDlg extends DialogFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_picdetail, container, false);
        ImageView imgv = (ImageView) v.findViewById(R.id.iv);
        imgv.setImageResource(getArguments().getInt("img"));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 88% of the screen width, truncated to int, so a 1080 px screen gives 950 px.
        // Height is fixed at 500 dp converted to pixels.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
        lp.height = ViewUtil.dp2px(500);
        lp.horizontalMargin = 0;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * imgId must be a drawable resource id, because onCreateView passes it straight to
     * setImageResource.
     */
    public static PicDetailDlg newInstance(int imgId) {
        Bundle b = new Bundle();
        b.putInt("img", imgId);
        PicDetailDlg p = new PicDetailDlg();
        p.setArguments(b);
        return p;
    }
}
