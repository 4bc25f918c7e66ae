/*
 * Receives item clicks from an AdapterView for a ChannelListCreateActivity, which it keeps as a
 * final reference set when it is constructed.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener2 implements AdapterView.OnItemClickListener{
    final ChannelListCreateActivity activity;
    ChannelItemClickListener2(ChannelListCreateActivity activity){
        this.activity = activity;
    };
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id){

    }
}
