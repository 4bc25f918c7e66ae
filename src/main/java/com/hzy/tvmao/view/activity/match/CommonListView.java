/*
 * Vertical RecyclerView preset: each constructor calls init, which turns off item animations,
 * installs a vertical LinearLayoutManager and draws a divider between rows. onTouchEvent logs each
 * event's action code and otherwise behaves like a plain RecyclerView, and setAdapter only
 * forwards to the superclass.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CommonListView extends RecyclerView {
    public CommonListView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // With no animator, adapter changes redraw at once, without fade or move animations.
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.d("CommonListView", "MotionEvent:" + e.getAction());
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
    }

    public CommonListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
