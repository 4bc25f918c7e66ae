/*
 * Holds the row's root view, fixed at construction, for subclasses and adapters.
 */
package com.hzy.tvmao.view.adapter.a;

import android.view.View;

public class ViewHolderBase {
    public final View rootView;

    public ViewHolderBase(View view) {
        rootView = view;
    }
}
