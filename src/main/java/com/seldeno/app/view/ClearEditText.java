/*
 * Text field with a clear icon in its right slot that empties the text when tapped. The focus
 * listener and the text watcher both call setClearIconVisible, so the icon follows focus and text
 * length. Touches are ignored until one second after the view is attached to a window. A static
 * shake animation helper is also exposed.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.seldeno.app.R;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;

    private long attachTime;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable. An icon set in XML is used, and otherwise the default
        // resource.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {

            mClearDrawable = getResources().getDrawable(R.drawable.ic_edit_del_norm);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setShakeAnimation() {

        this.setAnimation(shakeAnimation(5));
    }

    public static Animation shakeAnimation(int counts) {

        // Moves up to 10 px right and back. CycleInterpolator repeats the wave counts times within
        // the 1000 ms, so 5 gives five shakes in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);

        return translateAnimation;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.attachTime = System.currentTimeMillis();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 附加到窗口后的 1 秒内忽略触摸
        if (attachTime == 0) return false;
        if (System.currentTimeMillis() - attachTime < 1000) return false;

        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The tap hits the icon when x lies between the right padding edge and that edge
                // minus the icon width. Example: width 600, padding 20 and icon 40 give a zone
                // from 540 to 580.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - mClearDrawable
                        .getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing the text triggers onTextChanged, which empties the right slot. The
                    // pressed icon is then placed in the left slot.
                    this.setText("");
                    Drawable pressedIcon = getResources().getDrawable(
                            R.drawable.ic_edit_del_press);
                    pressedIcon.setBounds(0, 0, pressedIcon.getMinimumWidth(),
                            pressedIcon.getMinimumHeight());
                    setCompoundDrawables(pressedIcon, getCompoundDrawables()[1],
                            null, getCompoundDrawables()[3]);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On focus the icon shows only if text exists, and losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

    }

    public void setClearIconVisible(boolean visible) {
        // Showing the icon also empties the left slot, while hiding it keeps the current left
        // drawable.
        Drawable rightIcon = visible ? mClearDrawable : null;
        if (visible)
            setCompoundDrawables(null, getCompoundDrawables()[1], rightIcon,
                    getCompoundDrawables()[3]);
        else
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], rightIcon,
                    getCompoundDrawables()[3]);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, even without focus, so the icon appears with the first character and
        // goes when the text is empty.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
