/*
 * FrameLayout whose background is wrapped in a MaskedDrawable. Both constructors call
 * initBackground after the superclass constructor, so getBackground already returns any background
 * set by XML attributes. That drawable, which may be null, is handed to MaskedDrawable and the
 * wrapper becomes the new background. A later setBackground call replaces the wrapper.
 */
package com.hzy.tvmao.view.activity.match;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomLayout extends FrameLayout {
    private MaskedDrawable backgroundDrawable;
    private Context context;

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBackground(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    private void initBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        backgroundDrawable = new MaskedDrawable(getBackground());
        setBackground(backgroundDrawable);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context, attrs, defStyleAttr);
    }
}
