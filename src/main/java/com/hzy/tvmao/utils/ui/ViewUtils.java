package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Retrieves a view from a sparse array of views and caches it if not already stored.
     *
     * @param from The parent view, which will store views at a certain index.
     * @param id   The id of the view to find.
     * @return The searched view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(final View from, final int id) {
        // The view's tag stores the cache. The tag must hold nothing else, or this cast fails.
        SparseArray<View> views = (SparseArray<View>) from.getTag();
        if (views == null) {
            views = new SparseArray<>();
            from.setTag(views);
        }

        View found = views.get(id);
        // A null lookup is stored, but get() then returns null again, so missing ids are searched
        // on every call.
        if (found == null) {
            found = from.findViewById(id);
            views.put(id, found);
        }
        return (T) found;
    }

    //传入parent获取view
    public static View inflateInGroup(final int resId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    //传入context获取view
    public static View inflateFromContext(final int resId, Context context) {
        // With a null parent, the root's XML layout params are not applied.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

}
