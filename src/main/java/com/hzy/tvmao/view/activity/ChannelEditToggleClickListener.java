/*
 * Row click handler for the channel list editor that opens or closes one row's edit panel. The
 * adapter's editingChannel records which channel has its panel open, and selectedIndex is cleared
 * on every click. The list is then redrawn through notifyDataSetChanged so that the other rows
 * reflect the new state.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

class ChannelEditToggleClickListener implements View.OnClickListener {
        final ChannelListEditorActivityV2.ChannelAdapter adapter;
        final View editPanel;
        final View editIcon;
        final ImageView arrowView;
        final ChannelInfo channel;
        final int position;

        ChannelEditToggleClickListener(ChannelListEditorActivityV2.ChannelAdapter adapter, View editPanel, View editIcon, ImageView arrowView, ChannelInfo channel, int position) {
            this.adapter = adapter;
            this.editPanel = editPanel;
            this.editIcon = editIcon;
            this.arrowView = arrowView;
            this.channel = channel;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AnalyticsUtils.logEvent(EventKeys.editChtbOp);
            adapter.selectedIndex = -1;
            // The panel's current visibility decides the direction. A visible panel is closed and
            // editingChannel is cleared. Otherwise this row's channel becomes the one being edited
            // and the pressed arrow is shown.
            if (editPanel.getVisibility() == View.VISIBLE) {
                adapter.editingChannel = null;
                editPanel.setVisibility(View.GONE);
                editIcon.setVisibility(View.INVISIBLE);
                arrowView.setImageResource(R.drawable.channeleidt_eidt_normal);
            } else {
                adapter.editingChannel = channel;
                editPanel.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.channeleidt_eidt_presseed);
            }
            adapter.notifyDataSetChanged();

            // selected the updated item
            if (position == adapter.getCount() - 1)
                adapter.activity.listView.setSelection(position);
        }
    }
