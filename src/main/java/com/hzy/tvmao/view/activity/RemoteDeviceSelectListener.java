/*
 * Marks one device row as selected: resets the row states through the activity, then shows this
 * row's extra view and applies the selected background.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.seldeno.app.R;

class RemoteDeviceSelectListener implements View.OnClickListener {
    final RemoteDeviceEditorActivity activity;
    final View view;
    final RelativeLayout layout;

    RemoteDeviceSelectListener(RemoteDeviceEditorActivity activity, View view, RelativeLayout layout) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        activity.resetItemStates();
        // The captured view, not the clicked one, is made visible.
        this.view.setVisibility(View.VISIBLE);
        this.layout.setBackgroundResource(R.drawable.remoter_editor_selected);
    }
}
