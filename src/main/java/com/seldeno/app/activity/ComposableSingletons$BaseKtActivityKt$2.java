/*
 * Composable row content that emits nothing; it only checks the change flags, and when (changed &
 * 17) equals 16 and the composer is skipping it jumps to the group end.
 */
package com.seldeno.app.activity;

import functions.Function3;

import lang.Unit;

import layout.RowScope;

import runtime.Composer;
import runtime.ComposerImpl;

final class ComposableSingletons$BaseKtActivityKt$2 implements Function3 {
    public static final ComposableSingletons$BaseKtActivityKt$2 INSTANCE = new ComposableSingletons$BaseKtActivityKt$2();

    public ComposableSingletons$BaseKtActivityKt$2() {
    }

    public final void invoke(RowScope TopAppBar, Composer composer, int changed) {
        if ((changed & 17) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Casts the untyped arguments, unboxes the flags and returns Unit.
        invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
