/*
 * Spaces the cells of a grid RecyclerView that has numCol columns. Edge cells get lrspace on their
 * outer side, and every cell gets vspace below it. The inner left and right offsets are spread by
 * column so the cells share the gaps evenly.
 */
package com.seldeno.app.view.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int hspace;
    private int vspace;
    private int lrspace;
    private int numCol;

    public SpaceItemDecoration(int numCol, int lrspace, int vspace, int hspace) {
        this.numCol = numCol;
        this.lrspace = lrspace;
        this.vspace = vspace;
        this.hspace = hspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // numCol divides here and below, so it must be nonzero. Worked example with numCol 3,
        // lrspace 30 and hspace 12: mLeft 20, realLeft 10 and mRight 8. Column 0 gets left 30 and
        // right -2. Column 1 gets left 14 and right 14. Column 2 gets left -2 and right 30.
        int mLeft = lrspace * 2 / numCol;
        int realLeft = lrspace - mLeft;

        int mRight = (numCol - 1) * hspace / numCol;

        // The column comes from the layout position, so items are assumed to fill rows left to
        // right with no full-span items. When numCol is 1, every item takes the column-0 branch.
        int column = position % numCol;

        if (column == 0) {

            outRect.left = lrspace;
            outRect.right = -realLeft + mRight;
            outRect.bottom = vspace;
        } else if (column == numCol - 1) {

            outRect.right = lrspace;
            outRect.left = -realLeft + mRight;
            outRect.bottom = vspace;
        } else {
            outRect.left = realLeft - (column - 1) * mLeft + column * hspace - mRight * column;
            outRect.right = column * mLeft - realLeft + (column + 1) * mRight - column * hspace;
            outRect.bottom = vspace;
        }
    }
}
