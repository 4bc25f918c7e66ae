/*
 * Switches the camera fragment's pad flipper between its first child and the next one on each
 * click, and swaps the toggle button's background to match.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.seldeno.app.R;

class FlipperToggleClickListener implements View.OnClickListener {

    final SlrCameraFragment owner;

    FlipperToggleClickListener(SlrCameraFragment slrCameraFragment) {
        this.owner = slrCameraFragment;
    }

    @Override
    public void onClick(View v) {
        // Child 0 moves forward and gets the expanded image; any other index steps back, so with
        // two children the clicks alternate.
        if (this.owner.padFlipper.getDisplayedChild() == 0) {
            this.owner.padFlipper.showNext();
            this.owner.seniorRadio.setBackgroundResource(R.drawable.remote_opennum_expend);
        } else {
            this.owner.padFlipper.showPrevious();
            this.owner.seniorRadio.setBackgroundResource(R.drawable.remote_opensenior_normal);
        }
    }
}
