/*
 * Asks for a name and either renames an existing AC mode or saves a captured AC state as a new
 * mode. The mode-based factory stores the mode under "edit" together with its did, description and
 * state. The manager-based factory stores did, a description from AcSpecModeControl and the
 * manager's state string, with no "edit". onCustomView reads these back and installs the confirm
 * listener, and the presence of "edit" picks updateMode or addMode. The fragment is its own
 * UICallback, so onPostUI runs with the result and refreshes a parent AcFragment.
 */
package com.seldeno.app.dialog.ac;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.control.AcSpecModeControl;
import com.seldeno.app.model.entity.AcSpecMode;
import com.seldeno.app.utils.task.UICallback;

public class SaveAcModeDFT extends BottomDlgFragment implements UICallback<AcSpecMode> {
    private EditText etInput;
    private AcSpecMode mode;
    private TextView tvAcTips;
    /**
     * The parent is captured at confirm time; onPostUI falls back to it when getParentFragment()
     * is null by the time the result arrives.
     */
    private Fragment ownerFragment;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ac_input;
    }

    public static SaveAcModeDFT newInstance(AcSpecMode mode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("edit", mode);
        bundle.putInt("did", mode.getDid());
        bundle.putString("acstate_desc", mode.getDesc());
        bundle.putString("acstate", mode.getAcstate());
        SaveAcModeDFT dft = new SaveAcModeDFT();
        dft.setArguments(bundle);
        return dft;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCustomView(LayoutInflater inflater, ViewGroup viewroot) {
        super.onCustomView(inflater, viewroot);
        tvAcTips = viewroot.findViewById(R.id.ac_tips);
        etInput = viewroot.findViewById(R.id.et_content);
        tvmsg.setText(R.string.ac_input_name_to_add_ac);
        String acstate_desc = getArguments().getString("acstate_desc");
        String acstate = getArguments().getString("acstate");
        // Both factories put "did", so -1 is only a fallback for arguments set some other way.
        int did = getArguments().getInt("did", -1);
        mode = getArguments().getParcelable("edit");
        if (mode != null)
            etInput.setText(mode.getName());

        tvAcTips.setText(acstate_desc);
        onConfrimListener = new OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment bottomDlgFragment) {
                // An empty name saves nothing and returns true, unlike the saving path, which
                // returns false.
                if (TextUtils.isEmpty(etInput.getText()))
                    return true;
                ownerFragment = getParentFragment();
                // Unlike OpAcModeDFT2, this passes the parent fragment itself when present, not
                // its view lifecycle owner.
                AcSpecModeControl control = new AcSpecModeControl(getParentFragment() != null ? getParentFragment() : getViewLifecycleOwner());
                if (mode != null) {
                    // The mode read from arguments is renamed in place and sent to updateMode with
                    // its other fields as stored.
                    mode.setName(etInput.getText().toString());
                    control.updateMode(mode, SaveAcModeDFT.this);
                } else
                    control.addMode(did, etInput.getText().toString(), acstate_desc, acstate, SaveAcModeDFT.this);
                return false;
            }
        };
    }

    @Override
    public void onPostUI(AcSpecMode acSpecMode) {
        // 刷新ac mode
        Fragment f = getParentFragment() != null ? getParentFragment() : ownerFragment;
        if (f instanceof AcFragment)
            ((AcFragment) f).updateAcMode();
    }

    public static SaveAcModeDFT newInstance(BaseACManager manager, Resources resources, int did) {
        Bundle bundle = new Bundle();
        bundle.putInt("did", did);
        bundle.putString("acstate_desc", AcSpecModeControl.getACStateDesc(manager, resources));
        bundle.putString("acstate", manager.getACStateV2InString());
        SaveAcModeDFT dft = new SaveAcModeDFT();
        dft.setArguments(bundle);
        return dft;
    }

}
