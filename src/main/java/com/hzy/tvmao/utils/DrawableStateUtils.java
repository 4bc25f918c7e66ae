/*
 * Swaps a view's drawable for a RestoreableStateListDrawable wrapper and later puts back the
 * drawable that the wrapper holds. For TextViews only the top compound drawable is touched, and
 * for ImageViews the image drawable. A restore undoes a wrap only when it runs on the same view
 * after that wrap.
 */
package com.hzy.tvmao.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.view.widget.RestoreableStateListDrawable;

public class DrawableStateUtils {

    public static void restoreDrawable(View view) {
        if (view == null) {
            return;
        }

        String tag = "";
        if (view.getTag() instanceof String) {
            tag = (String) view.getTag();
        }

        // TextView is tested before ImageView; a view that is neither is left unchanged.
        if (view instanceof TextView) {
            restoreCompoundDrawable((TextView) view);
        } else if (view instanceof ImageView) {
            restoreImageDrawable((ImageView) view);
        }
    }

    public static void wrapDrawable(View view) {
        String tag = "";
        if (view.getTag() instanceof String) {
            tag = (String) view.getTag();
        }

        if (view instanceof TextView) {
            wrapCompoundDrawable((TextView) view);
        } else if (view instanceof ImageView) {

            wrapImageDrawable((ImageView) view);

        }
    }

    /**
     * Precondition: the current drawable must be the wrapper set by wrapImageDrawable, because it
     * is cast without a type check; a null drawable is skipped.
     */
    public static void restoreImageDrawable(ImageView textView) {
        if (textView.getDrawable() == null) {
            return;
        }
        textView.setImageDrawable(((RestoreableStateListDrawable) textView
                .getDrawable()).getStoreDrawable());
    }

    public static void wrapImageDrawable(ImageView iv) {
        Drawable src = iv.getDrawable();
        if (src == null) {
            return;
        }
        iv.setImageDrawable(new RestoreableStateListDrawable(src));

    }

    public static void wrapCompoundDrawable(TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // Index 1 is the top slot in getCompoundDrawables' left, top, right, bottom order.
        if (drawables[1] == null) { // no drawable
            return;
        }

        drawables[1] = new RestoreableStateListDrawable(drawables[1]);
        // setCompoundDrawables uses each drawable's existing bounds, so the new wrapper is given
        // its intrinsic size here or it would not be drawn at that size.
        drawables[1].setBounds(0, 0, drawables[1].getIntrinsicWidth(),
                drawables[1].getIntrinsicHeight());
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
                drawables[3]);
    }

    public static void restoreCompoundDrawable(TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables[1] == null) { // no drawable
            return;
        }

        // Skipping drawables that are not wrappers makes a restore do nothing on a view that was
        // never wrapped.
        if (!(drawables[1] instanceof RestoreableStateListDrawable)) {
            return;
        }

        drawables[1] = ((RestoreableStateListDrawable) drawables[1])
                .getStoreDrawable();
        // The drawable taken out of the wrapper is sized again for the same reason as in
        // wrapCompoundDrawable.
        drawables[1].setBounds(0, 0, drawables[1].getIntrinsicWidth(),
                drawables[1].getIntrinsicHeight());
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
                drawables[3]);
    }

}
