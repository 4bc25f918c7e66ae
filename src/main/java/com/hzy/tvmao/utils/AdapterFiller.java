package com.hzy.tvmao.utils;

import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Lays an adapter's rows straight into a container (a short row of views such as page dots,
 * where a list view is not wanted).
 */
public class AdapterFiller {

    /**
     * Replaces the container's children by one view per adapter item, in order.
     */
    public static void fillContainer(ViewGroup container, Adapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }
}
