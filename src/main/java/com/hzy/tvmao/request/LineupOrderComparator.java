/*
 * Orders channels by ascending channel number for PostLocalLineupTask.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.util.Comparator;

class LineupOrderComparator implements Comparator<ChannelInfo>
{
    final PostLocalLineupTask owner;

    LineupOrderComparator(PostLocalLineupTask owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(ChannelInfo o1, ChannelInfo o2)
    {
        // The sign of the difference decides the order: num 5 against 12 gives -7, so 5 sorts
        // first.
        return o1.num - o2.num;
    }
}
