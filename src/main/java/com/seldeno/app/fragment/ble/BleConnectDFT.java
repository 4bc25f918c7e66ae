/*
 * Non-cancelable connection-progress dialog whose look depends on an int type. Type 0 shows a
 * reconnect button and a waiting message, and any other value shows an image and a failure
 * message. While its view exists it sets itself as the static BleLog.callback, so text posted
 * there replaces the message line, and onDestroyView removes it. Button presses go to an optional
 * Callback, and cancel also dismisses the dialog.
 */
package com.seldeno.app.fragment.ble;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldeno.app.R;
import com.seldeno.app.dialog.DialogUtil;
import com.seldeno.app.utils.ble.BleLog;
import com.seldeno.app.utils.task.UICallback;

public class BleConnectDFT extends DialogFragment {
    private TextView tv_cancel;
    private TextView tv_reconnect;
    private TextView tv_msg;
    private ImageView iv;
    private int type;

    /**
     * type is kept in the arguments so a re-created fragment gets it back. onCreateView reads it
     * with default 0.
     */
    public static BleConnectDFT newInstance(int type) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        BleConnectDFT ft = new BleConnectDFT();
        ft.setCancelable(false);
        ft.setArguments(b);
        return ft;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fm_ble_connect, container,false);

        type = getArguments().getInt("type", 0);

        tv_cancel = ret.findViewById(R.id.tv_cancel);
        tv_reconnect = ret.findViewById(R.id.tv_reconnect);
        tv_msg = ret.findViewById(R.id.tv_msg);
        iv = ret.findViewById(R.id.iv);

        // Applies the initial mode. When type is 0, the "onCreateView" text becomes the suffix of
        // the waiting message.
        switchType(type, "onCreateView");

        tv_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.onReconnect();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) callback.onCancel();
                BleConnectDFT.this.dismiss();
            }
        });

        // This is a static hook shared through BleLog, so only the most recently created dialog's
        // TextView receives log text.
        BleLog.callback = new UICallback<String>() {
            @Override
            public void onPostUI(String s) {
                tv_msg.setText(s);
            }
        };
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the hook keeps later log messages from writing into a destroyed view.
        BleLog.callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DialogUtil.setWindow(this);
    }

    /**
     * Checked for null on each click, so before setCallback a click only dismisses on cancel and
     * does nothing on reconnect.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The tv_reconnect guard makes calls made before onCreateView do nothing rather than touch
     * unbound views. For example, switchType(0, "scan") shows the reconnect button, hides the
     * image and sets the text to the waiting string followed by ":scan".
     */
    public void switchType(int type, String msg) {
        if (tv_reconnect != null) {
            tv_reconnect.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            iv.setVisibility(type != 0? View.VISIBLE : View.GONE);

            String wait_str = getResources().getString(R.string.fm_connect_nf);
            tv_msg.setText(type == 0 ? wait_str + ":" + msg : getResources().getString(R.string.fm_connect_fail));
        }
    }

    public interface Callback {
        void onReconnect();

        void onCancel();
    }
}
