/*
 * Shows a fixed info dialog from a layout whose close icon dismisses it; DialogUtil applies the
 * shared window setup once the view exists.
 */
package com.seldeno.app.dialog.remote.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.seldeno.app.R;
import com.seldeno.app.dialog.DialogUtil;
import com.seldeno.app.dialog.base.BaseDialogFrament;

public class DelayTipsDlgFragment extends BaseDialogFrament {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // No extras are supplied for default view-model creation.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slr_delay_tips_dlg, container, false);
        // The close icon is the only exit wired in this class.
        v.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DialogUtil.setWindow(this);
    }

}
