/*
 * Builds a Compose screen shell that subclasses fill in through MyContent. onCreate assembles
 * nested lambdas: ThemeKt.KKTheme wraps an e0.F_2.b layout. That layout gets a bar from e0.f_2.b,
 * holding a title lambda and a back-action lambda, and a body that is padded by innerPadding and
 * ends by calling MyContent. The root lambda is then installed in one of two places. One is an
 * existing b0_2 found as the first child of the content frame. The other is a new b0_2 set as the
 * content view. Subclasses change the bar text through getMyTitle(), which the title lambda reads
 * each time it runs.
 */
package com.seldeno.app.activity;

import T1.g_2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.b0_2;
import androidx.lifecycle.L_2;
import androidx.lifecycle.M_2;
import androidx.lifecycle.X_2;

import com.seldeno.app.theme.ThemeKt;

import f3.i0_2;

import g0.F0_2;
import g0.P_2;
import g0.U_2;
import g0.d0_2;
import g0.l_2;
import g0.p_2;
import g0.q_2;
import g0.s0_2;

import K0.B_2;

import U.A_2;
import U.j_2;

import o0.a_2;
import o0.f_2;

import p5.e_2;

import q5.i_2;

import x5.h_2;

/**
 * Subclasses supply only MyContent. onCreate calls super.onCreate first and then sets the whole
 * content view, so a subclass that calls setContentView after super.onCreate replaces this shell.
 */
public abstract class BaseKtActivity extends ComponentActivity {
    /**
     * Starts as the empty string, so the title text is empty until a subclass updates it through
     * getMyTitle().
     */
    private final U_2 myTitle = q_2.C("", P_2.e);
    public static final int $stable = 0;

    /**
     * Called with changed set to 0 as the last child inside the padded body, after
     * skippableContent has run, using the same composer that opened the surrounding groups.
     */
    public abstract void MyContent(l_2 composer, int changed);

    public U_2 getMyTitle() {
        return this.myTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outermost lambda. Every nested level repeats the same pattern: an untyped invoke(Object,
        // Object) casts its arguments, forwards to the typed invoke and returns e5.l_2.a.
        e_2 bodyContent = new e_2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((l_2) obj, ((Number) obj2).intValue());
                return e5.l_2.a;
            }

            public final void invoke(l_2 composer, int i) {
                // Early exit used at every level. When the low two bits of i equal 2 and impl.z()
                // returns true, impl.M() is called and nothing below runs. For example, i = 2
                // takes this branch if z() agrees, while i = 0 or 1 always builds the content.
                if ((i & 3) == 2) {
                    p_2 impl = (p_2) composer;
                    if (impl.z()) {
                        impl.M();
                        return;
                    }
                }
                // Passes two false flags and the wrapped child to ThemeKt.KKTheme with 384 and 3
                // as trailing ints. f_2.b wraps each child lambda with its own fixed integer key,
                // such as -1517750321, one per call site.
                ThemeKt.KKTheme(false, false, f_2.b(composer, -1517750321, new e_2() {
                    @Override
                    public Object invoke(Object obj, Object obj2) {
                        invoke((l_2) obj, ((Number) obj2).intValue());
                        return e5.l_2.a;
                    }

                    public final void invoke(l_2 composer2, int i2) {
                        if ((i2 & 3) == 2) {
                            p_2 impl2 = (p_2) composer2;
                            if (impl2.z()) {
                                impl2.M();
                                return;
                            }
                        }
                        // e0.F_2.b receives the modifier constant, the bar lambda and, after the
                        // null and zero arguments, a body lambda that takes an A_2 padding, with
                        // 805306422 as the flags.
                        e0.F_2.b(androidx.compose.foundation.layout.a_2.b, f_2.b(composer2, -818408053, new e_2() {
                            @Override
                            public Object invoke(Object obj, Object obj2) {
                                invoke((l_2) obj, ((Number) obj2).intValue());
                                return e5.l_2.a;
                            }

                            public final void invoke(l_2 composer3, int i3) {
                                if ((i3 & 3) == 2) {
                                    p_2 impl3 = (p_2) composer3;
                                    if (impl3.z()) {
                                        impl3.M();
                                        return;
                                    }
                                }
                                // Bar and content colors are chosen in opposite ways by
                                // i0_2.s(composer3). When it returns true, the bar gets h2.a_2.d
                                // and the content slots get h2.a_2.a; when false, the bar gets
                                // h2.a_2.a and the content slots get h2.a_2.d.
                                long appBarColor = i0_2.s(composer3) ? h2.a_2.d : h2.a_2.a;
                                long appContentBg = !i0_2.s(composer3) ? h2.a_2.d : h2.a_2.a;
                                // The first slot takes the bar color; the remaining four slots all
                                // share the content color.
                                e0.S_2 barColors = new e0.S_2(appBarColor, appContentBg, appContentBg, appContentBg, appContentBg);
                                e0.f_2.b(f_2.b(composer3, 2098038095, new e_2() {
                                    @Override
                                    public Object invoke(Object obj, Object obj2) {
                                        invoke((l_2) obj, ((Number) obj2).intValue());
                                        return e5.l_2.a;
                                    }

                                    public final void invoke(l_2 composer4, int i4) {
                                        if ((i4 & 3) == 2) {
                                            p_2 impl4 = (p_2) composer4;
                                            if (impl4.z()) {
                                                impl4.M();
                                                return;
                                            }
                                        }
                                        // Reads the current title from myTitle each time this
                                        // lambda runs and passes it with b_2.n(17) and X0.k_2.e.
                                        // The value is cast to String, so the holder must contain
                                        // a String or this throws ClassCastException.
                                        e0.P_2.b((String) BaseKtActivity.this.getMyTitle().getValue(), null, 0L, com.facebook.imagepipeline.nativecode.b_2.n(17), X0.k_2.e, 0L, 0L, 0, false, 0, 0, null, composer4, 199680, 131030);
                                    }
                                }), null, f_2.b(composer3, 1698531665, new e_2() {
                                    @Override
                                    public Object invoke(Object obj, Object obj2) {
                                        invoke((l_2) obj, ((Number) obj2).intValue());
                                        return e5.l_2.a;
                                    }

                                    public final void invoke(l_2 composer4, int i4) {
                                        if ((i4 & 3) == 2) {
                                            p_2 impl4 = (p_2) composer4;
                                            if (impl4.z()) {
                                                impl4.M();
                                                return;
                                            }
                                        }
                                        p_2 impl5 = (p_2) composer4;
                                        // Opens group 135445933 to cache the back callback.
                                        // impl5.f(cacheKey) compares this activity against the
                                        // stored key, and impl5.H() reads the stored slot, so the
                                        // callback is built once and reused on later runs.
                                        impl5.R(135445933);
                                        Object cacheKey = BaseKtActivity.this;
                                        boolean changed = impl5.f(cacheKey);
                                        final BaseKtActivity baseKtActivity = BaseKtActivity.this;
                                        Object cachedValue = impl5.H();
                                        // Rebuilds only when the activity key changed or the slot
                                        // still holds the g0.k_2.a marker, as on the first run.
                                        // The new callback is stored with c0 so the next run finds
                                        // it through H().
                                        if (changed || cachedValue == g0.k_2.a) {
                                            // back navigation closes the activity
                                            cachedValue = new p5.a_2() {
                                                @Override
                                                public Object invoke() {
                                                    baseKtActivity.finish();
                                                    return e5.l_2.a;
                                                }
                                            };
                                            impl5.c0(cachedValue);
                                        }
                                        // Closes the group opened by R(135445933); each R call
                                        // here is matched by one r(false).
                                        impl5.r(false);
                                        // Hands the cached callback and the shared lambda_1
                                        // content to e0.n_2.a, so the same callback instance is
                                        // passed on every run while the activity key is unchanged.
                                        e0.n_2.a((p5.a_2) cachedValue, null, false, null, null, ComposableSingletons$BaseKtActivityKt.INSTANCE.getLambda_1$app_kkOlRelease(), composer4, 196608);
                                    }
                                }), ComposableSingletons$BaseKtActivityKt.INSTANCE.getLambda_2$app_kkOlRelease(), null, barColors, composer3, 3462);
                            }
                        }), null, null, null, 0, 0L, 0L, null, f_2.b(composer2, 411656096, new p5.f_2() {
                            @Override
                            public Object invoke(Object obj, Object obj2, Object obj3) {
                                invoke((A_2) obj, (l_2) obj2, ((Number) obj3).intValue());
                                return e5.l_2.a;
                            }

                            public final void invoke(A_2 innerPadding, l_2 composer3, int i3) {
                                i_2.e("innerPadding", innerPadding);
                                // Builds the changed bits for innerPadding before the skip test.
                                // If the mask-6 bits are empty, it ORs in 4 when f(innerPadding)
                                // is true, or 2 otherwise, and skips only when the result & 0x13
                                // equals 18. Example: i3 = 16 with f false gives 18, and 18 & 0x13
                                // = 18, so z() decides. With f true it gives 20, and 20 & 0x13 =
                                // 16, so the body always reruns.
                                if ((((i3 & 6) == 0 ? i3 | (((p_2) composer3).f(innerPadding) ? 4 : 2) : i3) & 0x13) == 18) {
                                    p_2 impl3 = (p_2) composer3;
                                    if (impl3.z()) {
                                        impl3.M();
                                        return;
                                    }
                                }
                                // Wraps the base modifier with innerPadding, then combines it with
                                // the value P0.a_2.a.a looks up for resource id 2131099679 through
                                // the Context read from the composition under localContextKey.
                                s0.l_2 modifier = androidx.compose.foundation.layout.a_2.b(androidx.compose.foundation.layout.a_2.b, innerPadding);
                                F0_2 localContextKey = androidx.compose.ui.platform.M_2.b;
                                p_2 impl4 = (p_2) composer3;
                                Context context = (Context) impl4.k(localContextKey);
                                s0.l_2 padding = androidx.compose.foundation.a_2.a(modifier, P0.a_2.a.a(context, 2131099679));
                                BaseKtActivity baseKtActivity = BaseKtActivity.this;
                                // Opens four nested groups in order: R(733328855), R(-1323940314),
                                // U() and R(2058660585). The four r calls at the end close them in
                                // reverse, with r(true) matching U(), so adding or removing an
                                // open or close on either side breaks this pairing.
                                impl4.R(733328855);
                                B_2 measurePolicy = j_2.b(s0.a_2.a, false, impl4);
                                impl4.R(-1323940314);
                                // groupHash and localMap are captured here because both are
                                // written into the node further down.
                                int groupHash = impl4.P;
                                d0_2 localMap = impl4.n();
                                M0.j_2.L.getClass();
                                M0.n_2 nodeConstructor = M0.i_2.b;
                                o0.a_2 skippableContent = K0.P_2.h(padding);
                                impl4.U();
                                // impl4.O selects between two paths: when it is set, m receives
                                // nodeConstructor; otherwise f0() is called. The same flag later
                                // forces the hash write.
                                if (impl4.O) {
                                    impl4.m(nodeConstructor);
                                } else {
                                    impl4.f0();
                                }
                                // Writes measurePolicy and then localMap through their M0.i_2
                                // setters, after the node step above.
                                q_2.I(impl4, measurePolicy, M0.i_2.e);
                                q_2.I(impl4, localMap, M0.i_2.d);
                                M0.h_2 hashUpdater = M0.i_2.f;
                                // Skips the hash write when impl4.O is false and the slot from H()
                                // already equals groupHash; otherwise it stores groupHash with c0
                                // and applies hashUpdater. Example: a later run with the same
                                // groupHash and O false skips both calls.
                                if (impl4.O || !i_2.a(impl4.H(), groupHash)) {
                                    impl4.c0(groupHash);
                                    impl4.b(groupHash, hashUpdater);
                                }
                                // The modifier-derived content runs before MyContent, so whatever
                                // it emits comes ahead of the subclass content inside the same
                                // group.
                                skippableContent.invoke(new s0_2(impl4), impl4, 0);
                                impl4.R(2058660585);
                                baseKtActivity.MyContent(impl4, 0);
                                impl4.r(false);
                                impl4.r(true);
                                impl4.r(false);
                                impl4.r(false);
                            }
                        }), composer2, 805306422);
                    }
                }), composer, 384, 3);
            }
        };
        // Wraps bodyContent with key 1724223571 and true; this single root lambda is what both
        // branches below install.
        a_2 contentLambda = new a_2(1724223571, true, bodyContent);
        ViewGroup.LayoutParams layoutParams = e.a_2.a;
        // getChildAt(0) returns null when the content frame is empty. Null is not an instance of
        // b0_2, so existingView is then null and a new view is built.
        View contentView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        b0_2 existingView = contentView instanceof b0_2 ? (b0_2) contentView : null;
        // Reuses an existing b0_2: it replaces the content and returns before any decor-view setup
        // or setContentView runs.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(contentLambda);
            return;
        }
        b0_2 composeView = new b0_2(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(contentLambda);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Three lookups on the decor view are checked in turn. Only when one returns null is this
        // activity attached through the matching call (M_2.f, M_2.g or D.a_2.o), so values already
        // present on the decor view are kept.
        if (M_2.d(decorView) == null) {
            M_2.f(decorView, this);
        }
        X_2 storeOwner = (X_2) h_2.y(h_2.A(h_2.z(decorView, L_2.e), L_2.f));
        if (storeOwner == null) {
            M_2.g(decorView, this);
        }
        T1.f_2 registryOwner = (T1.f_2) h_2.y(h_2.A(h_2.z(decorView, g_2.b), g_2.c));
        if (registryOwner == null) {
            D.a_2.o(decorView, this);
        }
        // Runs last, after the decor-view checks, with e.a_2.a as the layout parameters.
        setContentView(composeView, e.a_2.a);
    }
}
