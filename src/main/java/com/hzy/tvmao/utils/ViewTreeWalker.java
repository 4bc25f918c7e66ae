/*
 * Walks an Android view tree depth-first, calling a visitor on each group before its children and
 * on each leaf, and lets the visitor stop the walk or skip a group's children. It also reads a
 * tagged key view into a KeyInfo record, replacing a custom-key tag with the remote key mapped to
 * it on the default device. It extracts a view's display text as well, and applyTagEnabling runs
 * TagEnableVisitor over a whole layout.
 */
package com.hzy.tvmao.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.view.widget.TouchImageView;

public class ViewTreeWalker {

    public static enum ViewKind {
        VIEW,
        VIEWGROP
    }

    /**
     * EXIT stops the whole walk and IGNORE_CHILDREN skips a group's children; a visitor returns
     * null to continue.
     */
    public static enum VisitResult {
        EXIT,
        IGNORE_CHILDREN
    }

    public static interface ViewVisitor {
        VisitResult visit(View v, ViewKind kind, int depth);
    }

    public static class KeyInfo {

        public final String tag;
        public final String text;
        /**
         * The custom tag before mapping, or null when the tag was not remapped.
         */
        public final String originalTag;
        public final Drawable drawable;
        /**
         * 0 when read from a TextView, 1 when read from an ImageView.
         */
        public final int type;

        public KeyInfo(String tag, String text, String originalTag, Drawable drawable, int type) {
            super();
            this.tag = tag;
            this.text = text;
            this.originalTag = originalTag;
            this.drawable = drawable;
            this.type = type;
        }
    }

    /**
     * A single non-group view is visited at depth 0 and its result is discarded, so walk then
     * always returns null.
     */
    public static VisitResult walk(View v, ViewVisitor visitor) {
        if (v instanceof ViewGroup) {
            return walkGroup((ViewGroup) v, 0, visitor);
        } else {
            visitor.visit(v, ViewKind.VIEW, 0);
            return null;
        }
    }

    public final static KeyInfo buildKeyInfo(View v) {
        if (v.getTag() instanceof String) {
            String tag = (String) v.getTag();
            KeyInfo key = null;
            String originalTag = null;
            Logger.logDebug("fkey before filter custome:" + tag);
            // Tags with the custom prefix are looked up in the default device's key map. When a
            // mapping with a remote key exists, tag becomes that key and originalTag keeps the
            // custom one; otherwise both stay as they were.
            if (tag.startsWith(RemoteKeyUtils.tagPrefix)) {
                Logger.logDebug("fkey fixable:" + tag);
                CustomRemoteKey keyInfo = RemoteKeyUtils.buildKeyMap(DeviceManager.getInstance().getDefaultDevice(), false).getKey(tag);
                if (keyInfo != null && keyInfo.getRemoteKey() != null) {
                    originalTag = tag;
                    tag = keyInfo.getRemoteKey();
                }
                Logger.logDebug("fkey ater filter custome:" + tag);
            }
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                String text = tv.getText().toString();
                // An empty label falls back to the content description, which may be null.
                if (text.isEmpty()) {
                    text = toStringOrNull(tv.getContentDescription());
                }
                Drawable[] drawables = tv.getCompoundDrawables();
                // Slot 1 is the top compound drawable.
                Drawable src = drawables != null ? drawables[1] : null;
                if (src != null) {
                    final Drawable.ConstantState state = src.getConstantState();
                    if (state != null) {
                        // newDrawable gives a new instance built from the same constant state, so
                        // bounds or state set on the KeyInfo drawable stay off the view's
                        // drawable. Without a constant state, the view's own drawable is used.
                        src = state.newDrawable();
                    }
                }
                key = new KeyInfo(tag, text, originalTag, src, 0);
            } else if (v instanceof ImageView) {
                ImageView iv = (ImageView) v;
                CharSequence text = null;
                if (iv instanceof TouchImageView) {
                    text = ((TouchImageView) iv).getText();
                }
                Drawable src = null;
                // Only an ImageView without its own text gets a drawable: its image, or its
                // background when no image is set. A TouchImageView with text keeps a null
                // drawable.
                if (TextUtils.isEmpty(text)) {
                    text = iv.getContentDescription();
                    src = iv.getDrawable();
                    if (src == null) {
                        src = iv.getBackground();
                    }
                }
                key = new KeyInfo(tag, toStringOrNull(text), originalTag, src, 1);
            }
            // A view with a String tag that is neither a TextView nor an ImageView yields null. A
            // TextView subclass such as Button takes the TextView branch.
            return key;
        } else {
            return null;
        }
    }

    /**
     * Visits the group first, then its children in index order at depth plus one. Child groups
     * recurse and leaves are visited directly. An EXIT from any level ends the whole walk;
     * IGNORE_CHILDREN has no effect from a leaf and, from a group, only skips that group's
     * subtree.
     */
    private static VisitResult walkGroup(ViewGroup vg, int depth, ViewVisitor visitor) {
        final VisitResult res = visitor.visit(vg, ViewKind.VIEWGROP, depth);
        if (res == VisitResult.EXIT) {
            return VisitResult.EXIT;
        }
        if (res == VisitResult.IGNORE_CHILDREN) {
            return null;
        }
        final int count = vg.getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (res == null) {
                    final VisitResult childRes = walkGroup((ViewGroup) child, depth + 1, visitor);
                    if (VisitResult.EXIT == childRes) {
                        return VisitResult.EXIT;
                    }
                }
            } else {
                final VisitResult childRes = visitor.visit(child, ViewKind.VIEW, depth + 1);
                if (childRes == VisitResult.EXIT) {
                    return VisitResult.EXIT;
                }
            }
        }
        return null;
    }

    public static void applyTagEnabling(ViewGroup rootView, String tag) {
        final ViewVisitor visitor = new TagEnableVisitor(tag);
        walk(rootView, visitor);
    }

    /**
     * Uses the same text rule as buildKeyInfo: the label or content description for TextViews, and
     * TouchImageView text or content description for ImageViews. Other views give null.
     */
    public static final String getViewText(View v) {
        String text = null;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            text = tv.getText().toString();
            if (text.isEmpty()) {
                text = toStringOrNull(tv.getContentDescription());
            }
        } else if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            if (iv instanceof TouchImageView) {
                text = ((TouchImageView) iv).getText();
            }
            if (TextUtils.isEmpty(text)) {
                text = toStringOrNull(iv.getContentDescription());
            }
        }
        return text;
    }

    static String toStringOrNull(CharSequence s) {
        return s == null ? null : s.toString();
    }

}
