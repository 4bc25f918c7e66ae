/*
 * Orders channel items by ascending channel number; items with the same number compare as equal.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.data.entity.ChannelInfo;

import java.util.Comparator;

/**
 * A custom comparator to order ChannelInfo items.
 */
class ItemOrderComparator implements Comparator<ChannelInfo> {
    final LineupManager owner;

    ItemOrderComparator(LineupManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ChannelInfo itemA, ChannelInfo itemB) {
        int chNumA = itemA.num;
        int chNumB = itemB.num;

        // Explicit comparisons instead of subtracting the two numbers keep the sign right even for
        // extreme int values.
        if (chNumA > chNumB) {
            return 1;
        } else if (chNumA == chNumB) {
            return 0;
        } else {
            return -1;
        }
    }
}
