/*
 * Each state change that PullToRefreshBase makes swaps the main text. The three state texts are
 * kept in fields and put on the label by pullToRefresh, releaseToRefresh and refreshing, while
 * reset goes back to the pull text and hides the spinner. getContentSize gives the height the base
 * uses to hide this layout and to decide how far a pull must go.
 */
package com.hzy.tvmao.view.lib.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header (start) or footer (end) of a PullToRefreshBase: a spinner, the state text and the last
 * update time.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ProgressBar progress;
    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel = "";
    private CharSequence refreshingLabel = "";
    private CharSequence releaseLabel = "";

    LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        // The time line stays hidden until setLastUpdatedLabel gets a non-empty text.
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts);
    }

    void pullToRefresh() {
        progress.setVisibility(View.GONE);
        label.setText(pullLabel);
    }

    void releaseToRefresh() {
        // The spinner is left as it was.
        label.setText(releaseLabel);
    }

    void refreshing() {
        progress.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }

    void reset() {
        progress.setVisibility(View.GONE);
        label.setText(pullLabel);
    }

    /**
     * Before the first layout the height is still 0, so the natural height is measured without
     * limits instead; once laid out, the real height is used.
     */
    int getContentSize() {
        if (getHeight() > 0) {
            return getHeight();
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        // The pull text is the resting text, so it is shown at once; the refreshing and release
        // texts only wait for their state.
        label.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
