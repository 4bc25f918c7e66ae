/*
 * Holds the same eight test-key arguments and in call() forwards them unchanged to
 * LegacyApi.getTestKeys. DataLoader.getTestKeys passes it as the online call that loadWithTimeout
 * hands to its worker thread under a 5000 ms limit.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class RemoteKeyOnlineTask implements DataLoader.OnlineCall {
    final DataLoader loader;

    final String first;

    final String second;

    final String third;

    final String fourth;

    final String fifth;

    final String sixth;

    final int intA;

    final int intB;

    RemoteKeyOnlineTask(final DataLoader loader, final String first,
            final String second, final String third, final String fourth, final String fifth,
            final String sixth, final int intA, final int intB) {
        this.loader = loader;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.intA = intA;
        this.intB = intB;
    }

    /**
     * Unlike the offline task, this call declares no checked exception.
     */
    @Override
    public Object call() {
        return LegacyApi.getTestKeys(first, second, third, fourth, fifth, sixth, intA, intB);
    }
}
