/*
 * Shows a bottom tip card with a text and yes/no buttons. It relays the taps to the host context
 * when the context implements OnYesNoListener. updateTips turns it into a bind prompt by showing
 * the given text, enabling the card shadow and relabelling both buttons.
 */
package com.seldeno.app.dialog.remote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.view.MyCardView;

public class BottomTipsFragment extends BaseFragment {

  /**
   * Its shadow starts off in initView and is turned on by updateTips.
   */
  private MyCardView myCardView;

  public interface OnYesNoListener {
    void onBottomYes();

    void onBottomNo();
  }

  private TextView tv_bottom_tips;
  private ConstraintLayout cl_bottom_layout;
  private TextView btn_bottom_tips_yes;
  private TextView btn_bottom_tips_no;
  private OnYesNoListener onYesNoListener;
  private boolean tipswitched;

  @Override
  public void initData(Context context) {
    // The listener stays null when the context does not implement the interface; taps then only
    // set the switched flag.
    if (context instanceof OnYesNoListener) {
      onYesNoListener = (OnYesNoListener) context;
    }
  }

  @Override
  public void initView(View rootView) {
    cl_bottom_layout = rootView.findViewById(R.id.cl_bottom_layout);
    tv_bottom_tips = rootView.findViewById(R.id.tv_bottom_tips);
    btn_bottom_tips_yes = rootView.findViewById(R.id.btn_bottom_tips_yes);
    btn_bottom_tips_no = rootView.findViewById(R.id.btn_bottom_tips_no);

    myCardView = rootView.findViewById(R.id.myCardView);
    myCardView.setShowShadow(false);
  }

  /**
   * Both arguments are string resource ids.
   */
  public void setBtnText(int filterOffRes, int filterRestartRes) {
    btn_bottom_tips_yes.setText(filterOffRes);
    btn_bottom_tips_no.setText(filterRestartRes);
  }

  @Override
  public void setListener() {
    super.setListener();
    btn_bottom_tips_yes.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (onYesNoListener != null) {
              onYesNoListener.onBottomYes();
            }
            switchTips();
          }
        });
    btn_bottom_tips_no.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (onYesNoListener != null) {
              onYesNoListener.onBottomNo();
            }
            switchTips();
          }
        });
  }

  /**
   * Sets the flag on the first tap; later taps leave it unchanged.
   */
  private void switchTips() {
    if (tipswitched) {
      return;
    }
    tipswitched = true;
  }

  public void setTips(int bindIr) {
    tv_bottom_tips.setText(bindIr);
  }

  /** 绑定对应遥控器 */
  public void updateTips(String bindIr) {
    // Skipped when called before initView has found the views.
    if (tv_bottom_tips != null) {
      tv_bottom_tips.setText(bindIr);
      tv_bottom_tips.setVisibility(View.VISIBLE);
      myCardView.setShowShadow(true);
      btn_bottom_tips_yes.setText(R.string.bind);
      btn_bottom_tips_no.setText(R.string.not_bind);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.bottom_tips_layout;
  }
}
