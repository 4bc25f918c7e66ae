/*
 * Handles a tap on one row of the channel suggestion list: it makes that row the selected channel,
 * enables numeric entry for the channel number, copies the channel's name into the name field and
 * hides the suggestion list.
 */
package com.hzy.tvmao.view.activity;

import android.text.InputType;
import android.view.View;

import com.seldeno.app.data.ChannelData;

class ChannelEditSelectClickListener implements View.OnClickListener {
    final ChannelInfoEditorActivityV2.ChannelListAdapter owner;
    final ChannelData.Channel channel;
    ChannelEditSelectClickListener(ChannelInfoEditorActivityV2.ChannelListAdapter channelListAdapter, ChannelData.Channel channel) {
        this.owner = channelListAdapter;
        this.channel = channel;
    }
    @Override
    public void onClick(View v) {
        // The name field's tag is cleared while the name text is written and set back to "search"
        // right after, so the setText below runs with a null tag.
        owner.editor.channelNameEdit.setTag(null);
        owner.editor.selectedChannel = channel;
        owner.editor.channelNumEdit.setEnabled(true);
        owner.editor.channelNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (owner.editor.channelInfo != null) {
            // Proposes the next number after the current one; a stored num of 12 fills in "13".
            // With no channelInfo the number field keeps its text.
            owner.editor.channelNumEdit.setText(String.valueOf(owner.editor.channelInfo.num + 1));
        }
        owner.editor.channelNameEdit.setText(owner.editor.selectedChannel.name);
        owner.editor.channelNameEdit.setTag("search");
        // Puts the cursor after the last character of the filled-in name.
        owner.editor.channelNameEdit.setSelection(owner.editor.channelNameEdit.length());
        // INVISIBLE hides the list but keeps the space it takes in the layout.
        owner.editor.channelListView.setVisibility(View.INVISIBLE);
    }
}
