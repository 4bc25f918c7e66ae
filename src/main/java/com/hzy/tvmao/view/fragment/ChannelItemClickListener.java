/*
 * Handles taps on brand search results: depending on the tapped item's type, it either fetches
 * cloud IR data by rid and hands the result to IrResultCallback, or asks the owning fragment to
 * load remotes for that brand.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.control.bean.ChannelItem;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final BrandSearchFragment owner;

    ChannelItemClickListener(BrandSearchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is ignored and searchResults is read one slot lower, so a tap at position 3
        // picks searchResults entry 2.
        if (position > 0) {
            AnalyticsUtils.logDeviceEvent(this.owner.brandInfo.count);
            ChannelItem channelItem = this.owner.searchResults.get(position - 1);
            switch (channelItem.type) {
                case 0:
                    // Type 0 items with subType 1 do nothing; for the others, the progress dialog
                    // shown here stays up until IrResultCallback dismisses it.
                    if (channelItem.subType != 1) {
                        DialogUtils.showProgressDialog(this.owner.progressDialog);
                        this.owner.remoteService.fetchCloudData(String.valueOf(channelItem.rid),
                                new IrResultCallback(ChannelItemClickListener.this, channelItem));
                    }
                    break;

                case 1:
                    // A device count of 5 loads by code with the item's name; any other count
                    // loads the remote list, and only count 2 also reports an action.
                    if (this.owner.brandInfo.count == 5) {
                        ReportManager.getInstance().reportAction("ac_br_choose");
                        this.owner.loadRemoteByCode(channelItem.brandId, channelItem.name);
                    } else {
                        if (this.owner.brandInfo.count == 2) {
                            ReportManager.getInstance().reportAction("tv_br_choose");
                        }
                        this.owner.loadRemotes(this.owner.brandInfo.count, channelItem.brandId, position);
                    }
                    break;

            }
        }
    }
}
