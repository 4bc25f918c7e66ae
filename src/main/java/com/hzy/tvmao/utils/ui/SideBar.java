/*
 * A vertical strip of the LETTERS that reports the letter under the finger. dispatchTouchEvent
 * turns the touch y into a slot, notifies the listener and shows the optional TextView on a slot
 * change, and clears everything on release or cancel. onDraw paints each letter in an equal slot
 * and highlights lastIndex. Both use LETTERS.length, so replacing the array changes both.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义右边的sidebar，这里用的location 可以自由设定sidebar的字母
 */
public class SideBar extends View {
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};
    private TextView textView;
    /**
     * -1 means no highlight; otherwise it is the slot last reported.
     */
    private int lastIndex = -1;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = lastIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Height 520 and y 130 give 130 / 520 * 26 = 6.5, cut to 6, which is "G"; y equal to the
        // height gives 26, which the range check ignores.
        final int index = (int) (y / getHeight() * LETTERS.length);

        // Any event other than ACTION_UP or ACTION_CANCEL updates the letter. Only ACTION_UP and
        // ACTION_CANCEL clear the highlight and hide the text view.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // The listener fires only on entering a new slot, not on every move within one.
            if (oldIndex != index) {
                if (index >= 0 && index < LETTERS.length) {
                    if (listener != null)
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    lastIndex = index;
                    invalidate();
                }
            }
        } else {
            lastIndex = -1;
            invalidate();
            if (textView != null)
                textView.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        final int height = getHeight();
        final int width = getWidth();
        // Integer division: a height of 530 gives 20 px slots and leaves 10 px unused at the
        // bottom.
        final int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#8c8c8c"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            //字体大小
            paint.setTextSize(UiUtils.dpToPx(13));
            if (i == lastIndex) {
                paint.setColor(Color.rgb(255, 127, 0));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at each slot's bottom, so letter 0 is drawn at y = 20 with 20 px
            // slots.
            float yPos = singleHeight * i + singleHeight;
            c.drawText(LETTERS[i], xPos, yPos, paint);
            // reset drops the highlight colour and fake bold, which is why each pass sets the
            // paint up again.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
