/*
 * A ListFilter predicate that accepts a key only when it is learned. The index and the held
 * adapter are not read.
 */
package com.hzy.tvmao.view.adapter;

import com.hzy.tvmao.utils.ListFilter;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;

class KeyAvailableFilter implements ListFilter.IndexedPredicate<RemoteKeyItem> {
    final KeyAdapter adapter;

    KeyAvailableFilter(KeyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean test(int index, RemoteKeyItem remoteKeyItem) {
        return remoteKeyItem.isLearned();
    }
}
