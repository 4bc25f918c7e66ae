/*
 * Implements LgeIrCallback with empty bodies for its four overridden methods. Keeps the
 * LgeIrTransmitter passed to its constructor in owner.
 */
package com.hzy.tvmao.ir2;

// Ignores every callback of the blaster.
class NoOpCallbacks implements app.lge.ir.sdk.LgeIrCallback {
    final LgeIrTransmitter owner;

    NoOpCallbacks(LgeIrTransmitter owner) {
        this.owner = owner;
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void b(int value) {
    }

    @Override
    public void c(int value) {
    }

    @Override
    public void a() {

    }
}
