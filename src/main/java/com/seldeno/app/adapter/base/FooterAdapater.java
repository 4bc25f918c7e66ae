/*
 * Adds one footer row after the content rows of a MyRecyclerAdapter. The count is one more than
 * the number of items, and the last position reports view type 1, yields a null item and is shown
 * as an empty 100 dp TextView. Content holders come from onCreateViewHolder3 and are wrapped in
 * MyVH. setViewData unwraps them and passes only type-0 rows on to setViewData2.
 */
package com.seldeno.app.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.utils.ViewUtil;

public class FooterAdapater<Bean, Holder extends ViewHolder> extends MyRecyclerAdapter<Bean, FooterAdapater.MyVH<Holder>> {

    public static class MyVH<T extends ViewHolder> extends ViewHolder {
        T holder;

        public MyVH(T holder) {
            super(holder.view);
            this.holder = holder;
        }

        public MyVH(View view) {
            super(view);
        }

        public T getHolder() {
            return holder;
        }
    }

    @Override
    public final MyVH<Holder> onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Only type 0 builds a content holder. Any other type, including a non-zero content type
        // from the base class, gets the footer view.
        if(viewType == 0) {
            Holder holder = onCreateViewHolder3(parent, viewType);
            MyVH<Holder> vh = new MyVH<>(holder.view);
            vh.holder = holder;
            return vh;
        } else {
            TextView txt = new TextView(parent.getContext());
            txt.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(100)));
            return new MyVH<>(txt);
        }
    }

    public Holder onCreateViewHolder3(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so positions 0 to 2 use the inherited type and position 3
        // gets 1.
        return position < getItemCount() - 1 ? super.getItemViewType(position) : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public Bean getItem(int position) {
        return position < getItemCount() - 1 ? super.getItem(position) : null;
    }

    public void setViewData2(ViewGroup rv, View view, final Bean bean, Holder vh, int position) {

    }

    @Override
    public final void setViewData(ViewGroup rv, View view, final Bean bean, MyVH<Holder> vh, int position) {
        if(getItemViewType(position) == 0) {
            setViewData2(rv, view, bean, vh.holder, position);
        }
    }

}
