/*
 * Holds the eight arguments of a test-key request and in call() passes them, in the same order, to
 * the offline source's getTestKeys. DataLoader.getTestKeys supplies it as the fallback call for
 * loadWithTimeout.
 */
package com.hzy.tvmao.ir.source;

class RemoteKeyOfflineTask implements DataLoader.OnlineCall {
    final DataLoader loader;

    final String first;

    final String second;

    final String third;

    final String fourth;

    final String fifth;

    final String sixth;

    /**
     * intA and intB carry the retryDelayMs and barOffsetSeconds values from
     * DataLoader.getTestKeys.
     */
    final int intA;

    final int intB;

    RemoteKeyOfflineTask(final DataLoader loader, final String first,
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

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource()
                .getTestKeys(first, second, third, fourth, fifth, sixth, intA, intB);
    }
}
