package com.seldeno.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.adapter.base.MyRecyclerAdapter;

/**
 * Lets the recycler adapters of the app fill views that are no RecyclerView: spinners and list
 * views (through a BaseAdapter) and plain view groups (one child per item).
 */
public class AdapterUtil {

    /**
     * A BaseAdapter over a recycler adapter: each row is a bound view holder, kept in the row's
     * tag for reuse.
     */
    public static BaseAdapter getBaseAdapter(final MyRecyclerAdapter adapter) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RecyclerView.ViewHolder holder;
                if (convertView != null && convertView.getTag() instanceof RecyclerView.ViewHolder) {
                    holder = (RecyclerView.ViewHolder) convertView.getTag();
                } else {
                    holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
                    holder.itemView.setTag(holder);
                }
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
    }

    /**
     * Shows every item of the adapter in the group: an AdapterView gets a BaseAdapter, any other
     * group is emptied and gets one bound child per item.
     */
    public static void setAdapter(ViewGroup group, MyRecyclerAdapter adapter) {
        if (group instanceof AdapterView) {
            ((AdapterView) group).setAdapter(getBaseAdapter(adapter));
            return;
        }
        group.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(group, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            group.addView(holder.itemView);
        }
    }

    /**
     * In a grid of numCol columns, gives the first column a left margin and the last column a
     * right margin, so the grid keeps the same space to both screen edges.
     */
    public void applyItemLRMargin(int numCol, int position, View view, int margin) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        int col = position % numCol;
        mlp.leftMargin = col == 0 ? margin : 0;
        mlp.rightMargin = col == numCol - 1 ? margin : 0;
        view.setLayoutParams(mlp);
    }
}
