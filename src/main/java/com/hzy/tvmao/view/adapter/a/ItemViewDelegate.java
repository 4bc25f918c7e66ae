/*
 * Two-step contract for list rows: createHolder builds a holder around a new row view, and
 * bindItem fills that holder for each position.
 */
package com.hzy.tvmao.view.adapter.a;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate<Bean, Holder extends ViewHolderBase> {
    Holder createHolder(ViewGroup parent, int viewType);

    void bindItem(ViewGroup parent, View convertView, Bean item, Holder holder,
                  int position);
}
