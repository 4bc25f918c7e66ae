/*
 * Shows a bottom dialog where the user names a remote, either a new one starting from a suggested
 * name or an existing UserDevice being renamed, and hands the result to an OnDialogCallback. A
 * factory method fills the arguments, onCreateView runs init on the extra content view, and init
 * wires the EditText, a warning TextView and a SaveRemoteModel together. The model's LiveData
 * pushes a distinct suggested name into the field and its validity into the warning's visibility.
 * Confirming is refused while the warning is visible.
 */
package com.seldeno.app.dialog.remote;

import androidx.lifecycle.Observer;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;



import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.app.R;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.viewmodel.SaveRemoteModel;

public class SaveRemoteDlgFragment extends BottomDlgFragment {

    public interface OnDialogCallback {
        void onDialogSaveRemote(DialogInterface dlg, String name, UserDevice userDevice, int actionType);
    }

    /**
     * Set from the host in onAttach when it implements the interface, or later through
     * setCallback.
     */
    private OnDialogCallback callback;
    private boolean canSave = false;
    /**
     * Non-null only when the dialog was built from a UserDevice, which makes it edit mode.
     */
    private UserDevice device;

    @Override
    public int getLayoutId() {
        return R.layout.dlg_savre_remote;
    }

    private void init(View root) {
        String name = getArguments().getString("name");
        getArguments().getString("rid");
        // This must be read before isEditRemote is called below, since that check depends on it.
        device = getArguments().getParcelable("device");
        EditText et = root.findViewById(R.id.et);
        et.setText(name);

        TextView tv = root.findViewById(R.id.tv);

        // Returning true covers the case where the name is shown as invalid, with a toast; false
        // comes after the name is handed to the callback.
        onConfrimListener = new OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment dlgFragment) {
                if (tv.getVisibility() == View.VISIBLE) {
                    TipsUtil.toast(getString(R.string.tips_remote_name));
                    return true;
                }
                String newName = et.getText().toString();
                // In edit mode the device itself is renamed before it is passed on, so the
                // receiver gets the updated object together with the name.
                if (device != null) {
                    device.setName(newName);
                }
                callback.onDialogSaveRemote(getDialog(), newName, device, 0);
                return false;
            }
        };

        SaveRemoteModel model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SaveRemoteModel.class);
        model.distinctNameLD.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                et.setText(s);
            }
        });
        model.isNameValidLD.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                tv.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Only a new remote asks the model for a distinct name; a rename keeps the current name as
        // it is.
        if (!isEditRemote()) {
            model.getDistictName(this, name);
        }
        // The watcher is added after the initial setText, so the prefilled name does not trigger a
        // validity check.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // When renaming, typing the device's original name back clears the warning without
                // asking the model, so keeping the old name is allowed.
                if (device != null && charSequence.toString().equals(name)) {
                    if (device != null) {
                        tv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    model.isNameValid(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    private boolean isEditRemote() {
        return device != null;
    }

    /**
     * Builds a dialog for a new remote; no device argument is stored, so isEditRemote is false.
     */
    public static SaveRemoteDlgFragment newInstance(String defaultName) {
        Bundle b = new Bundle();

        Builder builder = Builder.newForOther();
        builder.setMessage(R.string.remote_name);
        builder.setCancelText(R.string.cancel);
        builder.setConfirmText(R.string.save_remote);
        builder.putParams(b);

        b.putString("name", defaultName);
        SaveRemoteDlgFragment df = new SaveRemoteDlgFragment();
        df.setArguments(b);
        return df;
    }

    /**
     * Builds a rename dialog for an existing device, storing its name, rid and the device itself.
     */
    public static SaveRemoteDlgFragment newInstance(UserDevice userDevice) {
        Bundle b = new Bundle();
        b.putString("name", userDevice.getName());
        b.putString("rid", String.valueOf(userDevice.getRid()));
        b.putParcelable("device", userDevice);

        Builder builder = Builder.newForOther();
        builder.setMessage(R.string.remote_name);
        builder.setCancelText(R.string.cancel);
        builder.setConfirmText(R.string.save_remote);
        builder.putParams(b);

        SaveRemoteDlgFragment df = new SaveRemoteDlgFragment();
        df.setArguments(b);
        return df;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Empty extras are enough here because init creates the model with NewInstanceFactory.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof OnDialogCallback) {
            this.callback = (OnDialogCallback) ctx;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        init(getExtraRoot());
        return view;
    }

    public void setCallback(OnDialogCallback callback) {
        this.callback = callback;
    }
}
