/*
 * Holds an icon resource id and an optional text and applies them to an image view and a text
 * view. hasIcon treats an id of zero or less as no icon, and hasText defers to ResText, so a
 * constructor that sets only one part leaves the other reporting absent. The three-argument toView
 * uses the mode to decide which view to hide, then the single-view overloads show or hide each
 * view.
 */
package com.seldeno.app.uikit.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon 信息
 */
public class IconInfo {

    // 图标资源
    public int normal;

    public ResText text;

    public IconInfo(String text) {
        this(new ResText(text));
    }

    public IconInfo(int icon) {
        normal = icon;
    }

    public IconInfo(int icon, int text) {
        normal = icon;
        this.text = new ResText(text);
    }

    public IconInfo(ResText text) {
        this.text = text;
    }

    public IconInfo(int normal, ResText text) {
        this.normal = normal;
        this.text = text;
    }

    /**
     * TextFirst hides the image whenever text exists, IconFirst hides the text whenever an icon
     * exists, and Both passes each non-null view to its single-view overload.
     */
    public void toView(ImageView ib, TextView tv, Mode mode) {
        if (ib != null) {
            if (mode == Mode.TextFirst && hasText()) {
                ib.setVisibility(View.GONE);
            } else {
                toView(ib);
            }
        }
        if (tv != null) {
            if (mode == Mode.IconFirst && hasIcon()) {
                tv.setVisibility(View.GONE);
            } else {
                toView(tv);
            }
        }
    }

    public void toView(TextView tv) {
        if (hasText()) {
            if (tv.getVisibility() != View.VISIBLE) tv.setVisibility(View.VISIBLE);
            text.setToView(tv);
        } else {
            // Without text, the icon is drawn as the text view's background, so a slot with only a
            // text view can still show an icon.
            if (hasIcon()) {
                if (tv.getVisibility() != View.VISIBLE) tv.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(normal);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    public void toView(ImageView iv) {
        if (hasIcon()) {
            if (iv.getVisibility() != View.VISIBLE) iv.setVisibility(View.VISIBLE);
            iv.setImageResource(normal);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    public boolean hasIcon() {
        return normal > 0;
    }

    public boolean hasText() {
        return text != null && text.hasVaildText();
    }

    public boolean hasNoText() {
        return !hasText();
    }

    public enum Mode {
        IconFirst, Both, TextFirst
    }


}
