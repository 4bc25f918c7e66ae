/*
 * Turns the bottom dialog into a prompt that shows only its custom layout. It hides both messages,
 * relabels the confirm button, and makes confirm open a store page through TBUtil before the
 * dialog dismisses.
 */
package com.seldeno.app.dialog.remote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.utils.otg.TBUtil;

public class IrPlugInDlgFragment extends BottomDlgFragment {

  @Override
  public void onCustomView(LayoutInflater inflater, ViewGroup container) {
    super.onCustomView(inflater, container);
    tvmsg.setVisibility(View.GONE);
    tvextmsg.setVisibility(View.GONE);
    tvconfrim.setText(R.string.tb);
    // Set in onCustomView, which runs before the buttons are wired, so the confirm click uses this
    // listener.
    setOnConfrimListener(
        new OnConfrimListener() {
          @Override
          public boolean onDlgConfirm(BottomDlgFragment f) {
            TBUtil.toTaoBao(getActivity());
            return false;
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.ir_taobao_layout;
  }
}
