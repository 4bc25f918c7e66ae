/*
 * Bottom dialog shown when a Bluetooth connection attempt fails. The Builder fixes the back and
 * retry texts and the message, and stores an extra message that travels to the fragment in its
 * arguments under "extramsg". onCustomView then appends that message to the description line.
 * Pressing back finishes the hosting activity.
 */
package com.seldeno.app.fragment.ble;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.BottomDlgFragment;

public class BleConnFailDFT extends BottomDlgFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public static class Builder extends BottomDlgFragment.Builder {
        private String extraMsg;

        /**
         * With setCancelable(false) and this cancel listener, backing out of the dialog ends the
         * host activity. The confirm action is left for the caller to attach.
         */
        public Builder(Activity act, String extramsg) {
            super(act);
            setCancelable(false);
            setCancelText(R.string.fm_back);
            setConfirmText(R.string.fm_retry);
            setMessage(R.string.fm_connect_fail_ex);
            this.extraMsg = extramsg;
            setOnCancelListener(
                new OnCancelListener() {
                    @Override
                    public boolean onDlgCancel(BottomDlgFragment dlgFragment) {
                        if (dlgFragment.getActivity() != null) {
                            dlgFragment.getActivity().finish();
                        }
                        return false;
                    }
                }
            );
        }

        @Override
        public BottomDlgFragment newOne() {
            return new BleConnFailDFT();
        }

        @Override
        public void putParams(Bundle b) {
            super.putParams(b);
            // The key must match the one read in onCustomView.
            b.putString("extramsg", extraMsg);
        }
    }

    @Override
    public void onCustomView(LayoutInflater inflater, ViewGroup root) {
        super.onCustomView(inflater, root);

        TextView tv_desc = root.findViewById(R.id.tv_desc);
        String extraMsg = getArguments().getString("extramsg");
        // The text is the description string, a comma, then the extra message. A null extra
        // message is rendered by string concatenation as "null".
        tv_desc.setText(getResources().getString(R.string.fm_connect_fail_desc) + "," + extraMsg );
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_ble_connect_fail;
    }
}
