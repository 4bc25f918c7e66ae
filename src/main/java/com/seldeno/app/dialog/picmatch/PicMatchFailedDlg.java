/*
 * Bottom dialog shown over PreviewActivity when picture matching fails, with its text chosen by
 * whether no remote was found. The cancel button closes the preview and opens manual adding, and
 * the confirm button recaptures. Dismissing the dialog without a retry also recaptures. The
 * recaptured flag links the confirm listener to the dismiss listener.
 */
package com.seldeno.app.dialog.picmatch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.ChooseAddFragment;
import com.seldeno.app.module.camera.PreviewActivity;
import com.seldeno.app.utils.ViewUtil;

/*
    图片匹配失败弹框
*/
public class PicMatchFailedDlg extends BottomDlgFragment {

    private boolean noRemote;//没有找到遥控器
    private boolean recaptured;

    /**
     * The flag is stored under the key "notRemote", which onCustomView reads back; both must use
     * the same key.
     */
    public static PicMatchFailedDlg newInstance(boolean noRemote){
        Bundle arg = new Bundle();
        arg.putBoolean("notRemote",noRemote);
        PicMatchFailedDlg dlg = new PicMatchFailedDlg();
        dlg.setArguments(arg);
        return dlg;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instead of building any from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCustomView(LayoutInflater inflater, ViewGroup parent) {
        super.onCustomView(inflater,parent);
        // Expects the arguments set by newInstance.
        noRemote = getArguments().getBoolean("notRemote");

        tvmsg.setText(noRemote?R.string.select_repeat_failed_msg:R.string.pic_recog_failed);
        tvextmsg.setGravity(Gravity.LEFT);
        int p = ViewUtil.dp2px(50);
        tvextmsg.setPadding(p,0,p,ViewUtil.dp2px(10));
        tvextmsg.setText(noRemote?R.string.select_repeat_failed_msg_ext:R.string.pic_recog_failed_ext);
        tvextmsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        tvextmsg.setVisibility(View.VISIBLE);


        tvcancel.setText(R.string.select_repeat_add);
        onCancelListener = dlg -> {
            PreviewActivity act = ViewUtil.getActivity(
                    dlg.getActivity(), PreviewActivity.class);

            if (act != null) {
                // The preview activity is finished before manual adding starts from it.
                act.finish();
                ChooseAddFragment.addByMannul(act, null);
            }
            return false;
        };

        tvconfrim.setText(R.string.select_repeat_retry);
        onConfrimListener = dlg -> {
            PreviewActivity act = ViewUtil.getActivity(
                    dlg.getActivity(), PreviewActivity.class);
            if (act != null) {
                // Set before recapture so the dismiss listener does not recapture a second time.
                recaptured = true;
                act.recapture();
            }
            return false;
        };

        Dialog dlg = getDialog();
        // getDialog can return null, so the listener is attached only when a dialog exists.
        if(dlg != null)
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PreviewActivity act = ViewUtil.getActivity(
                            getActivity(), PreviewActivity.class);
                    if (act != null && !recaptured) act.recapture();
                    // Forwards to the fragment's own onDismiss so its normal dismiss handling
                    // still runs after the recapture check.
                    PicMatchFailedDlg.this.onDismiss(dialogInterface);
                }
            });
    }


    private void switchUI(String data){

    }

}
