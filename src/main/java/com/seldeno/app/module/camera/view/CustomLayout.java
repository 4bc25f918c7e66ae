/*
 * Wraps whatever background the layout has after construction, including one set from XML
 * attributes, in a CustomDrawable and installs that as the background; it also offers a
 * dp-to-pixel helper.
 */
package com.seldeno.app.module.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomLayout extends FrameLayout {

    private CustomDrawable bkg;
    private Context mContext;

    public CustomLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs, 0);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        initView(context, attrs, defaultStyleAttr);
    }

    @SuppressLint("NewApi")
    private void initView(Context context, AttributeSet attrs, int defaultStyleAttr) {
        // This runs after the super constructor has applied the XML attributes, so getBackground
        // returns the attribute background, or null if there is none.
        bkg = new CustomDrawable(getBackground());
        setBackground(bkg);
    }

    public int dp2Px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10dp at density 2.75
        // is 27.5, plus 0.5 gives 28.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
