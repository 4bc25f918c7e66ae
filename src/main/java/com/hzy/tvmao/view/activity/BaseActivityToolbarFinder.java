/*
 * Visits views during a tree walk and stores the first Toolbar it meets into the activity's
 * toolbar field, returning EXIT at that point so the walk can stop.
 */
package com.hzy.tvmao.view.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.hzy.tvmao.utils.ViewTreeWalker;

class BaseActivityToolbarFinder implements ViewTreeWalker.ViewVisitor {

    final BaseActivity activity;

    BaseActivityToolbarFinder(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public ViewTreeWalker.VisitResult visit(View view, ViewTreeWalker.ViewKind kind, int level) {
        if (view instanceof Toolbar) {
            activity.toolbar = (Toolbar) view;
            return ViewTreeWalker.VisitResult.EXIT;
        }
        // For any other view it returns null and leaves the activity's toolbar field untouched.
        return null;
    }
}
