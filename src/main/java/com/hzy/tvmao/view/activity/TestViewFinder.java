/*
 * Visitor for ViewTreeWalker that stores the first visible view whose tag equals the given string
 * into slot 0 of a caller's array and stops the walk.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.ViewTreeWalker;

class TestViewFinder implements ViewTreeWalker.ViewVisitor {
    final TestDeviceIRActivityV2 activity;
    final String tag;
    /**
     * Slot 0 receives the match; the caller reads it after the walk.
     */
    final View[] foundViews;

    TestViewFinder(TestDeviceIRActivityV2 activity, String tag, View[] views) {
        this.activity = activity;
        this.tag = tag;
        this.foundViews = views;
    }

    @Override
    public ViewTreeWalker.VisitResult visit(View view, ViewTreeWalker.ViewKind viewKind, int depth) {
        // Hidden or gone views with the same tag are skipped.
        if (this.tag.equals(view.getTag()) && view.getVisibility() == View.VISIBLE) {
            foundViews[0] = view;
            return ViewTreeWalker.VisitResult.EXIT;
        }
        return null;
    }
}
