/*
 * Binds any list element as one text line in the spinner row layout; the label comes from
 * getStringFromBean.
 */
package com.seldeno.app.activity.learn.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;

public class CommonSpinnerAdapter<T> extends MyRecyclerBaseAdapter2<T> {

    /**
     * Subclasses override this to choose the label; the default uses toString, so a null element
     * throws here.
     */
    public String getStringFromBean(T t) {
        return t.toString();
    }

    @Override
    public void setViewData(ViewGroup parent, View item, T t, SparseViewHolder holder, int i) {
        holder.setText(R.id.tv_spinner_item,getStringFromBean(t));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_spinner_item;
    }
}
