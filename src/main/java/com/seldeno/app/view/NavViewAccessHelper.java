/*
 * Exposes the five touch targets of a KKNavView to accessibility services as virtual views: 0 up,
 * 1 right, 2 down, 3 left, 4 the centre OK. Hit tests go to KKNavView.getClickTar, visibility
 * follows its enableStates array, and bounds and descriptions are built per id from its region
 * rectangles and circle radii.
 */
package com.seldeno.app.view;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.customview.widget.ExploreByTouchHelper;

import com.seldeno.app.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NavViewAccessHelper extends ExploreByTouchHelper {

    public static final String TAG = "NavViewAccessHelper";

    private WeakReference<KKNavView> ref;

    public NavViewAccessHelper(View host) {
        super(host);
        // The host must be a KKNavView, or this cast throws ClassCastException.
        ref = new WeakReference<>((KKNavView) host);
    }

    @Override
    public int getVirtualViewAt(float x, float y) {
        return ref.get().getClickTar(x, y);
    }

    @Override
    public void getVisibleVirtualViews(List<Integer> list) {
        // Only indices whose state is exactly 1 are reported, so a disabled direction is hidden
        // from accessibility services.
        int[] state = ref.get().enableStates;
        for (int i = 0; i < state.length; i++) {
            if (state[i] == 1)
                list.add(i);
        }
    }

    @Override
    public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // An id outside 0 to 4 gives a null bounds rect and an empty description.
        accessibilityNodeInfoCompat.setBoundsInParent(getRectById(virtualViewId));
        accessibilityNodeInfoCompat.setContentDescription(getDesc(virtualViewId));
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
    }

    private Rect getRectById(int virtualViewId) {
        Rect r = null;
        // Truncated to int; it is used as the half-side of each square target.
        int halfCircleRadius = (int) ref.get().smallCircelRadius;
        switch (virtualViewId) {
            case 0:
                r = getRect(ref.get().topRegion, halfCircleRadius);
                break;
            case 1:
                r = getRect(ref.get().rightRegion, halfCircleRadius);
                break;
            case 2:
                r = getRect(ref.get().bottomRegion, halfCircleRadius);
                break;
            case 3:
                r = getRect(ref.get().leftRegion, halfCircleRadius);
                break;
            case 4:
                // The centre button is a square around (bigCircleRadius, bigCircleRadius); for
                // example big 100 and small 20 give start 80, end 120, so Rect(80,80,120,120).
                int start = (int) (ref.get().bigCircleRadius - halfCircleRadius);
                int end = start + halfCircleRadius * 2;
                r = new Rect(start, start, end, end);
                break;
        }
        return r;
    }

    private Rect getRect(RectF rectF, int d) {
        // Builds a square of side 2d around the region's centre; for example a centre of (50,10)
        // with d 20 gives Rect(30,-10,70,30).
        int x = (int) rectF.centerX();
        int y = (int) rectF.centerY();
        return new Rect(x - d, y - d, x + d, y + d);
    }

    private String getDesc(int virtualViewId) {
        String desc = "";
        Resources res = ref.get().getContext().getResources();
        switch (virtualViewId) {
            case 0:
                desc = res.getString(R.string.navigate_up);
                break;
            case 1:
                desc = res.getString(R.string.navigate_right);
                break;
            case 2:
                desc = res.getString(R.string.navigate_down);
                break;
            case 3:
                desc = res.getString(R.string.navigate_left);
                break;
            case 4:
                // Only the centre label is a fixed literal; the four directions come from string
                // resources.
                desc = "OK";
                break;
        }
        return desc;
    }

    @Override
    public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // Only logs the id, and returning false tells the framework the action was not handled
        // here.
        Log.d(TAG, "onPerformActionForVirtualView: " + virtualViewId);
        return false;
    }
}
