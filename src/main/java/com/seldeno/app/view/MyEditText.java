/*
 * Resizes the text selection handle when the widget is created, on Android Q and later, so long as
 * the current handle is a BitmapDrawable; on older versions or with another drawable type it
 * leaves the handle unchanged.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Resizes the text selection handle on Android Q and later.
 */
public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context, null);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        // The constant is passed as the default style attribute, so the two-argument constructor
        // may take different styling than the one-argument one, which passes no attribute set.
        super(context, attrs, 2130969194);
        init();
    }

    private void init() {
        // The version check comes first because getTextSelectHandle and setTextSelectHandle exist
        // only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getTextSelectHandle() instanceof BitmapDrawable) {
            Drawable bitmap = (BitmapDrawable) getTextSelectHandle();
            bitmap.setBounds(0, 0, 30, 100);
            setTextSelectHandle(bitmap);
        }
    }
}
