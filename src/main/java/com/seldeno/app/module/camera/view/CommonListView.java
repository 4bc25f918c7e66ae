/*
 * Sets up a RecyclerView as a vertical linear list with dividers and no item animations, and logs
 * the action code of each touch event before normal handling.
 */
package com.seldeno.app.module.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

public class CommonListView extends RecyclerView {

    public CommonListView(Context context) {
        super(context, null);
        init();
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With no animator, adapter changes show at once without any animation.
        setItemAnimator(null);
        // vertical list
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider orientation matches the layout manager's vertical orientation.
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    public static final String TAG = "CommonListView";

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.d(TAG, "MotionEvent:" + e.getAction());
        return super.onTouchEvent(e);
    }
}
