/*
 * Holds two shared composable lambdas, created once when the class loads, that wrap the back-arrow
 * icon content and the empty row content; each getter returns the matching static field.
 */
package com.seldeno.app.activity;

import functions.Function2;
import functions.Function3;

import internal.ComposableLambdaImpl;

public final class ComposableSingletons$BaseKtActivityKt {
    public static final ComposableSingletons$BaseKtActivityKt INSTANCE = new ComposableSingletons$BaseKtActivityKt();

    public static Function2 lambda_1 = new ComposableLambdaImpl(-1659235986, false, ComposableSingletons$BaseKtActivityKt$1.INSTANCE);

    public static Function3 lambda_2 = new ComposableLambdaImpl(1571624698, false, ComposableSingletons$BaseKtActivityKt$2.INSTANCE);

    public final Function2 getLambda_1$app_kkOlRelease() {
        return lambda_1;
    }

    public final Function3 getLambda_2$app_kkOlRelease() {
        return lambda_2;
    }
}
