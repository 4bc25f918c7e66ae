/*
 * Shows a channel number as an overlay, one digit at a time. The constructor inflates the overlay
 * into the activity's content layout and keeps its views. showNumber posts delayed runnables that
 * append digits to the shared text view, then hide the overlay and call back.
 */
package com.hzy.tvmao.utils.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;

/**
 * 换台时的动画效果
 */
//临时图层用于显示，切换到第几个频道
public class ChannelNumberLayer {

    /**数字位文本框*/
    public TextView numberText;
    /**容器*/
    View container;

    @SuppressLint("CutPasteId")
	public ChannelNumberLayer(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(R.id.base_content_layout);
        // Inflating only when the container is missing keeps repeated construction on one activity
        // from adding a second overlay.
        if (rootView.findViewById(R.id.changenum_container) == null) {
            LayoutInflater mInflater = LayoutInflater.from(activity);
            mInflater.inflate(R.layout.tvwall_changenum_layer, rootView);
        }
        container = rootView.findViewById(R.id.changenum_container);
        container.setVisibility(View.INVISIBLE);
        container.setClickable(true);
        numberText = (TextView) container.findViewById(R.id.channel_layer_num);
    }
  //逐位显示频道号，显示完后隐藏
    public void showNumber(int number, OnFinishListener onFinish) {
        container.setVisibility(View.VISIBLE);
        // Example: 205 gives hundreds 2, ten 0 and unit 5. Because hundreds is nonzero the zero
        // tens digit is still shown, with steps at 0, 500 and 1000 ms and the hide at 1500. A
        // one-digit number like 7 shows at 0 and hides at 500.
        int hundreds = number / 100;
        int ten = (number - hundreds * 100) / 10;
        int unit = number % 10;

        int now =0;
        if (hundreds != 0) {
            container.postDelayed(new SetNumberTextRunnable(this, hundreds), now);
            now += 500;
        }
        if (hundreds != 0 || ten != 0) {
            container.postDelayed(new TensDigitRunnable(this,ten), now);
            now += 500;
        }
        container.postDelayed(new UnitsDigitRunnable(this,unit), now);
        container.postDelayed(new HideNumberRunnable(this,onFinish), now + 500);
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
