/*
 * Stepper view that inflates a decrease button, a value text and an increase button into itself.
 * Each button click moves the value by one through setValue, which enforces the optional range,
 * stores the value and shows it as an int. The listener is then told the current value, even when
 * the range check left it unchanged.
 */
package com.seldeno.app.view;

import com.hzy.tvmao.view.widget.LongTextView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.app.R;

public class AddMinusView extends LinearLayout {
    private LongTextView timeing_decrease, timeing_increase;
    private TextView timeing_time;

    public AddMinusView(Context context) {
        super(context);
        init(context);
    }

    public AddMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the children are added to this layout and the returned view is
        // this view, so the lookups search it.
        View view = inflater.inflate(R.layout.timing_add_minus_view, this, true);
        timeing_decrease = (LongTextView) view.findViewById(R.id.timeing_decrease);
        timeing_time = (TextView) view.findViewById(R.id.timeing_time);
        timeing_increase = (LongTextView) view.findViewById(R.id.timeing_increase);
        timeing_increase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setValue(value + 1);
                if (onCheckListener != null) onCheckListener.onChange(value);
            }
        });
        timeing_decrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setValue(value - 1);
                if (onCheckListener != null) onCheckListener.onChange(value);
            }
        });

    }

    public LongTextView getDecreaseView() {
        return timeing_decrease;
    }

    public TextView getDisplayView() {
        return timeing_time;
    }

    public LongTextView getIncreaseView() {
        return timeing_increase;
    }

    /**
     * Starts at 0, and the text shows nothing until the first accepted setValue.
     */
    private float value;

    public float getValue() {
        return value;
    }

    private OnCheckListener onCheckListener;

    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    // 取值范围, 不大于0表示不限制
    private double min;
    private double max;

    public void setRange(double min, double max) {
        this.max = max;
        this.min = min;
    }

    public void setValue(float value) {
        // A bound of 0 or below turns that side off, so no limit can sit at 0 or below.
        // Out-of-range values are dropped rather than clamped; with range 1..10, a step from 10 to
        // 11 is ignored.
        if (min > 0 && value < min) return;
        if (max > 0 && value > max) return;

        this.value = value;
        // The cast drops the fraction, so 2.9 displays as 2.
        timeing_time.setText("" + (int) value);
    }

    public interface OnCheckListener {
        void onChange(float value);
    }
}
