/*
 * Restores the StbRemoterFragment drawer handle to its collapsed look when the sliding drawer
 * closes: expand icon, transparent background and a visible number-pad button.
 * ExpandDrawerOpenListener applies the opposite changes on open.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Color;
import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class ExpandDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    ExpandDrawerCloseListener(StbRemoterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDrawerClosed() {
        owner.handler.setImageResource(R.drawable.remoter_sdrawer_expand);
        // The top background set on open is removed.
        owner.handler.setBackgroundColor(Color.TRANSPARENT);
        owner.numPadButton.setVisibility(View.VISIBLE);
    }

    final StbRemoterFragment owner;

}
