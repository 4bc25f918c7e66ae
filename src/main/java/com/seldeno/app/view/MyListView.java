/*
 * A vertical RecyclerView with a LinearLayoutManager fixed at construction time. It also offers
 * ListView-style helpers: item clicks go to a MyRecyclerAdapter, and selection goes to ViewUtil.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.utils.ViewUtil;

public class MyListView extends RecyclerView {
    private LinearLayoutManager manager;

    public MyListView(Context context) {
        super(context, null);
        init(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969195);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        getContext();
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        setLayoutManager(manager);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The adapter must be set first; with no adapter, or one that is not a MyRecyclerAdapter,
        // the listener is dropped without notice.
        if (getAdapter() instanceof MyRecyclerAdapter) {
            ((MyRecyclerAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    public void setSelection(int index) {
        // The scroll is left entirely to ViewUtil.setSelection with this view and the index.
        ViewUtil.setSelection(this, index);
    }
}
