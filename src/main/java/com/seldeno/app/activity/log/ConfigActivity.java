/*
 * Keeps a pair of static report-picture dimensions, 1080 wide and 1920 tall by default, readable
 * and writable through Companion. The activity renders an outer container that holds one row with
 * a single text label. MyContent runs the same setup sequence twice, first for the outer container
 * and then for the row. Each time it supplies a measure policy, a local map and a composite key
 * hash, then invokes the content block.
 */
package com.seldeno.app.activity.log;

import K0.B_2;
import K0.P_2;

import M0.h_2;
import M0.j_2;

import U.G_2;
import U.b_2;
import U.f_2;
import U.n_2;

import com.seldeno.app.activity.BaseKtActivity;

import g0.d0_2;
import g0.l_2;
import g0.p_2;
import g0.q_2;
import g0.s0_2;

import o0.a_2;

import q5.e_2;

import s0.i_2;

public final class ConfigActivity extends BaseKtActivity {
   public static final int $stable = 0;
   public static final Companion Companion = new Companion(null);
   /**
    * Static, so a Companion setter changes the value for every later reader; no range check is
    * made, so zero or negative sizes are stored as given.
    */
   private static int reportPicWidth = 1080;
   private static int reportPicHeight = 1920;

   @Override
   public void MyContent(l_2 $composer, int $changed) {
      p_2 composerImpl = (p_2) $composer;
      composerImpl.R(21205952);
      composerImpl.R(-483455358);
      i_2 modifier = i_2.a;
      b_2 arrangement = f_2.a;
      B_2 measurePolicy = n_2.a(composerImpl);
      composerImpl.R(-1323940314);
      int compositeKeyHash = composerImpl.P;
      d0_2 localMap = composerImpl.n();
      j_2.L.getClass();
      M0.n_2 block = M0.i_2.b;
      a_2 it = P_2.h(modifier);
      composerImpl.U();
      // O also forces the key-hash write below. When O is false, that write runs only when
      // q5.i_2.a returns false for the value from H() and the hash.
      if (composerImpl.O) {
         composerImpl.m(block);
      } else {
         composerImpl.f0();
      }

      h_2 setMeasurePolicy = M0.i_2.e;
      q_2.I(composerImpl, measurePolicy, setMeasurePolicy);
      h_2 setLocalMap = M0.i_2.d;
      q_2.I(composerImpl, localMap, setLocalMap);
      h_2 setCompositeKeyHash = M0.i_2.f;
      if (composerImpl.O || !q5.i_2.a(composerImpl.H(), compositeKeyHash)) {
         composerImpl.c0(compositeKeyHash);
         composerImpl.b(compositeKeyHash, setCompositeKeyHash);
      }

      it.invoke(new s0_2(composerImpl), composerImpl, 0);
      composerImpl.R(2058660585);
      composerImpl.R(693286680);
      // The row reuses the modifier, block and setter objects taken for the outer container; only
      // its measure policy, local map and key hash are new.
      B_2 rowMeasurePolicy = G_2.a(f_2.a, s0.a_2.d, composerImpl);
      composerImpl.R(-1323940314);
      int rowCompositeKeyHash = composerImpl.P;
      d0_2 rowLocalMap = composerImpl.n();
      a_2 rowContent = P_2.h(modifier);
      composerImpl.U();
      if (composerImpl.O) {
         composerImpl.m(block);
      } else {
         composerImpl.f0();
      }

      q_2.I(composerImpl, rowMeasurePolicy, setMeasurePolicy);
      q_2.I(composerImpl, rowLocalMap, setLocalMap);
      if (composerImpl.O || !q5.i_2.a(composerImpl.H(), rowCompositeKeyHash)) {
         composerImpl.c0(rowCompositeKeyHash);
         composerImpl.b(rowCompositeKeyHash, setCompositeKeyHash);
      }

      rowContent.invoke(new s0_2(composerImpl), composerImpl, 0);
      composerImpl.R(2058660585);
      // Only the caption is shown; MyContent never reads reportPicWidth or reportPicHeight, so no
      // value appears next to it.
      e0.P_2.b("上报图高度：", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composerImpl, 6, 131070);
      composerImpl.r(false);
      composerImpl.r(true);
      composerImpl.r(false);
      composerImpl.r(false);
      composerImpl.r(false);
      composerImpl.r(true);
      composerImpl.r(false);
      composerImpl.r(false);
      composerImpl.r(false);
   }

   /**
    * Static accessors over the shared dimension fields. The public constructor taking e_2
    * delegates to the private one, and ConfigActivity uses it with null to create its single
    * Companion.
    */
   public static final class Companion {
      public final int getReportPicWidth() {
         return ConfigActivity.reportPicWidth;
      }

      public final void setReportPicWidth(int value) {
         ConfigActivity.reportPicWidth = value;
      }

      public final int getReportPicHeight() {
         return ConfigActivity.reportPicHeight;
      }

      public final void setReportPicHeight(int value) {
         ConfigActivity.reportPicHeight = value;
      }

      private Companion() {
      }

      public Companion(e_2 $constructor_marker) {
         this();
      }
   }
}
