package com.hzy.tvmao.view.lib.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A wheel of texts supplied by a DataPickerAdapter (shown on the platform NumberPicker). Texts
 * longer than the adapter's limit are cut. Turning the wheel, notifyDataSetChanged() and
 * setSelection(.., true) report the selection to the OnValueChangeListener.
 */
public class DataPicker extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(DataPicker picker, int oldVal, int newVal);
    }

    private final NumberPicker wheel;
    private DataPickerAdapter adapter;
    private OnValueChangeListener listener;

    public DataPicker(Context context) {
        this(context, null);
    }

    public DataPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onValueChange(DataPicker.this, oldVal, newVal);
                }
            }
        });
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(DataPickerAdapter adapter) {
        this.adapter = adapter;
    }

    public DataPickerAdapter getAdapter() {
        return adapter;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentSelection() {
        return wheel.getValue();
    }

    /**
     * Selects the item at position; with notify the listener hears of it.
     */
    public void setSelection(int position, boolean notify) {
        int old = wheel.getValue();
        wheel.setValue(position);
        if (notify && listener != null) {
            listener.onValueChange(this, old, wheel.getValue());
        }
    }

    /**
     * Reloads the texts from the adapter. The selection stays where it was when still in range,
     * else goes to the first item; the listener hears of the selection.
     */
    public void notifyDataSetChanged() {
        int old = wheel.getValue();
        int count = adapter == null ? 0 : adapter.getCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            String text = adapter.getText(i);
            int limit = adapter.getMaxTextLimit();
            if (text != null && limit > 0 && text.length() > limit) {
                text = text.substring(0, limit);
            }
            texts[i] = text;
        }
        // The displayed values must never be shorter than the range, so they are cleared first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(old < texts.length ? old : 0);
        if (count > 0 && listener != null) {
            listener.onValueChange(this, old, wheel.getValue());
        }
    }
}
