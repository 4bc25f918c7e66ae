/*
 * Orders ChannelInfo entries by ascending num, so a sort puts lower channel numbers first.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.util.Comparator;

class ChannelComparator implements Comparator<ChannelInfo>{
    final ChannelListCreateActivity activity;
    ChannelComparator(ChannelListCreateActivity activity){
        this.activity = activity;
    };
    @Override
    public int compare(ChannelInfo lhs, ChannelInfo rhs){
        // A negative result puts lhs first; for example 5 - 12 = -7 sorts channel 5 before channel
        // 12.
        return lhs.num - rhs.num;
    }
}
