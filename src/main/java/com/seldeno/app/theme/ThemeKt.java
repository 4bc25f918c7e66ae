/*
 * Provides the Compose theme function KKTheme, which picks a color scheme and passes it with the
 * content to n_2.b. Without dynamic color or below API 31 it uses one of two fixed schemes built
 * once in the static block; otherwise it reads colors from the device, through colorHelper.a on
 * API 34 and above or from the palette returned by n_2.d below that. Dark schemes always go
 * through j_2.b and light ones through j_2.c. It also tracks parameter changes in a dirty bit mask
 * and, when composerImpl.t() returns a scope, stores a lambda that calls KKTheme again with the
 * resolved flags.
 */
package com.seldeno.app.theme;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.M_2;

import e0.Q_2;
import e0.g_2;
import e0.h_2;
import e0.j_2;
import e0.n_2;

import f3.i0_2;

import g0.g0_2;
import g0.l_2;
import g0.p_2;
import g0.q_2;

import h2.a_2;
import h2.b_2;

import p5.e_2;

import q5.i_2;

public final class ThemeKt {
    /**
     * Built once at class load from a_2.d, a_2.e and a_2.f in the first, sixth and tenth
     * positions, with 0L in every other color slot; used whenever dynamic color is off or the
     * device is below API 31.
     */
    private static final h_2 DarkColorScheme;
    /**
     * Light counterpart built the same way from a_2.a, a_2.b and a_2.c, but through j_2.c, as the
     * light branches of KKTheme are.
     */
    private static final h_2 LightColorScheme;

    static {
        long darkPrimary = a_2.d;
        long darkSecondary = a_2.e;
        long darkTertiary = a_2.f;
        DarkColorScheme = j_2.b(darkPrimary, 0L, 0L, 0L, 0L, darkSecondary, 0L, 0L, 0L, darkTertiary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15);
        long lightPrimary = a_2.a;
        long lightSecondary = a_2.b;
        long lightTertiary = a_2.c;
        LightColorScheme = j_2.c(lightPrimary, 0L, 0L, 0L, 0L, lightSecondary, 0L, 0L, 0L, lightTertiary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15);
    }

    /**
     * The defaults bits mark parameters the caller left out: 1 for darkTheme, 2 for dynamicColor,
     * 4 for content. An omitted darkTheme becomes i0_2.s(composerImpl) and an omitted dynamicColor
     * becomes true, but only on the path where bit 1 of changed is clear or composerImpl.y() is
     * true.
     */
    public static final void KKTheme(boolean darkTheme, boolean dynamicColor, e_2 content, l_2 composer, int changed, int defaults) {
        int dirty;
        h_2 colorScheme;
        i_2.e("content", content);
        p_2 composerImpl = (p_2) composer;
        composerImpl.S(383551616);
        // Compose change tracking for the parameters
        if ((changed & 6) == 0) {
            // Each parameter owns a group of bits in dirty: darkTheme 2/4, dynamicColor 16/32,
            // content 128/256. A group already set in changed is kept; otherwise the higher bit is
            // chosen when composerImpl.g or h returns true and the lower one when it returns
            // false, and an omitted darkTheme always gets 2 without calling g.
            dirty = changed | (((defaults & 1) == 0 && composerImpl.g(darkTheme)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            // An omitted dynamicColor or content sets both bits of its group (48 = 16+32, 384 =
            // 128+256) without asking composerImpl.
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.g(dynamicColor) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.h(content) ? 256 : 128;
        }
        // 147 is 1+2+16+128 and 146 is 2+16+128, so the test fails only when bit 1 is clear and
        // all three groups hold their lower bit; for example changed = 0 with g and h returning
        // false gives dirty = 2|16|128 = 146, and if composerImpl.z() is also true the body is
        // skipped and only composerImpl.M() runs.
        if ((dirty & 147) != 146 || !composerImpl.z()) {
            composerImpl.O();
            if ((changed & 1) != 0 && !composerImpl.y()) {
                composerImpl.M();
                if ((defaults & 1) != 0) {
                    // -15 is ~14, so this clears bits 2, 4 and 8, dropping darkTheme's group
                    // whenever darkTheme was omitted; the other branch does the same.
                    dirty &= -15;
                }
            } else {
                if ((defaults & 1) != 0) {
                    darkTheme = i0_2.s(composerImpl);
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    dynamicColor = true;
                }
            }
            composerImpl.s();
            composerImpl.R(2109722717);
            // Dynamic colors are only available from Android 12 (API 31)
            if (!dynamicColor || Build.VERSION.SDK_INT < 31) {
                colorScheme = darkTheme ? DarkColorScheme : LightColorScheme;
            } else {
                // This one context serves every colorHelper.a lookup and the n_2.d call below.
                Context context = (Context) composerImpl.k(M_2.b);
                g_2 colorHelper = g_2.a;
                if (darkTheme) {
                    // On API 34 and above each slot is read from a role-named system color
                    // resource; the dark scheme still takes light resources in the fifth,
                    // twenty-first and twenty-second positions, the light scheme mirrors this with
                    // dark ones, and the twenty-fifth slot is 0L in both.
                    if (Build.VERSION.SDK_INT >= 34) {
                        colorScheme = j_2.b(colorHelper.a(context, android.R.color.system_primary_dark), colorHelper.a(context, android.R.color.system_on_primary_dark), colorHelper.a(context, android.R.color.system_primary_container_dark), colorHelper.a(context, android.R.color.system_on_primary_container_dark), colorHelper.a(context, android.R.color.system_primary_light), colorHelper.a(context, android.R.color.system_secondary_dark), colorHelper.a(context, android.R.color.system_on_secondary_dark), colorHelper.a(context, android.R.color.system_secondary_container_dark), colorHelper.a(context, android.R.color.system_on_secondary_container_dark), colorHelper.a(context, android.R.color.system_tertiary_dark), colorHelper.a(context, android.R.color.system_on_tertiary_dark), colorHelper.a(context, android.R.color.system_tertiary_container_dark), colorHelper.a(context, android.R.color.system_on_tertiary_container_dark), colorHelper.a(context, android.R.color.system_background_dark), colorHelper.a(context, android.R.color.system_on_background_dark), colorHelper.a(context, android.R.color.system_surface_dark), colorHelper.a(context, android.R.color.system_on_surface_dark), colorHelper.a(context, android.R.color.system_surface_variant_dark), colorHelper.a(context, android.R.color.system_on_surface_variant_dark), colorHelper.a(context, android.R.color.system_primary_dark), colorHelper.a(context, android.R.color.system_surface_light), colorHelper.a(context, android.R.color.system_on_surface_light), colorHelper.a(context, android.R.color.system_outline_dark), colorHelper.a(context, android.R.color.system_outline_variant_dark), 0L, colorHelper.a(context, android.R.color.system_surface_bright_dark), colorHelper.a(context, android.R.color.system_surface_container_dark), colorHelper.a(context, android.R.color.system_surface_container_high_dark), colorHelper.a(context, android.R.color.system_surface_container_highest_dark), colorHelper.a(context, android.R.color.system_surface_container_low_dark), colorHelper.a(context, android.R.color.system_surface_container_lowest_dark), colorHelper.a(context, android.R.color.system_surface_dim_dark), 331350016, 0);
                    } else {
                        // Below API 34 the palette from n_2.d fills the slots; some fields fill
                        // several positions, such as palette.s and palette.g here, and the dark
                        // and light branches pick different fields from the same palette.
                        Q_2 palette = n_2.d(context);
                        colorScheme = j_2.b(palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H, palette.G, palette.D, palette.L, palette.O, palette.N, palette.K, palette.s, palette.g, palette.s, palette.g, palette.l, palette.i, palette.x, palette.g, palette.o, palette.j, palette.l, palette.u, palette.m, palette.q, palette.p, palette.n, palette.r, palette.t, palette.s, 62914560, 0);
                    }
                } else if (Build.VERSION.SDK_INT >= 34) {
                    colorScheme = j_2.c(colorHelper.a(context, android.R.color.system_primary_light), colorHelper.a(context, android.R.color.system_on_primary_light), colorHelper.a(context, android.R.color.system_primary_container_light), colorHelper.a(context, android.R.color.system_on_primary_container_light), colorHelper.a(context, android.R.color.system_primary_dark), colorHelper.a(context, android.R.color.system_secondary_light), colorHelper.a(context, android.R.color.system_on_secondary_light), colorHelper.a(context, android.R.color.system_secondary_container_light), colorHelper.a(context, android.R.color.system_on_secondary_container_light), colorHelper.a(context, android.R.color.system_tertiary_light), colorHelper.a(context, android.R.color.system_on_tertiary_light), colorHelper.a(context, android.R.color.system_tertiary_container_light), colorHelper.a(context, android.R.color.system_on_tertiary_container_light), colorHelper.a(context, android.R.color.system_background_light), colorHelper.a(context, android.R.color.system_on_background_light), colorHelper.a(context, android.R.color.system_surface_light), colorHelper.a(context, android.R.color.system_on_surface_light), colorHelper.a(context, android.R.color.system_surface_variant_light), colorHelper.a(context, android.R.color.system_on_surface_variant_light), colorHelper.a(context, android.R.color.system_primary_light), colorHelper.a(context, android.R.color.system_surface_dark), colorHelper.a(context, android.R.color.system_on_surface_dark), colorHelper.a(context, android.R.color.system_outline_light), colorHelper.a(context, android.R.color.system_outline_variant_light), 0L, colorHelper.a(context, android.R.color.system_surface_bright_light), colorHelper.a(context, android.R.color.system_surface_container_light), colorHelper.a(context, android.R.color.system_surface_container_high_light), colorHelper.a(context, android.R.color.system_surface_container_highest_light), colorHelper.a(context, android.R.color.system_surface_container_low_light), colorHelper.a(context, android.R.color.system_surface_container_lowest_light), colorHelper.a(context, android.R.color.system_surface_dim_light), 331350016, 0);
                } else {
                    Q_2 palette = n_2.d(context);
                    colorScheme = j_2.c(palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C, palette.D, palette.I, palette.M, palette.J, palette.K, palette.P, palette.b, palette.r, palette.b, palette.r, palette.g, palette.l, palette.y, palette.o, palette.d, palette.k, palette.i, palette.u, palette.b, palette.e, palette.f, palette.g, palette.c, palette.a, palette.h, 62914560, 0);
                }
            }
            composerImpl.r(false);
            // The shift and mask move content's bit group from 128–512 up to 1024–4096, since 7168
            // is 1024+2048+4096, and 384 is always added.
            n_2.b(colorScheme, null, b_2.a, content, composerImpl, ((dirty << 3) & 7168) | 384);
        } else {
            composerImpl.M();
        }
        g0_2 scope = composerImpl.t();
        if (scope != null) {
            // Copies are needed because darkTheme and dynamicColor may be reassigned above and a
            // lambda can capture only effectively final locals; they carry the resolved values
            // into the re-run.
            boolean finalDarkTheme = darkTheme;
            boolean finalDynamicColor = dynamicColor;
            scope.d = (nextComposer, force) -> {
                // The re-run passes changed with its lowest bit set, through q_2.J, along with the
                // same content and defaults.
                int updatedChanged = q_2.J(changed | 1);
                ThemeKt.KKTheme(finalDarkTheme, finalDynamicColor, content, (l_2) nextComposer, updatedChanged, defaults);
                return e5.l_2.a;
            };
        }
    }
}
