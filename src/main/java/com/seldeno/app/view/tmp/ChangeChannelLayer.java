/*
 * Shows a typed channel number inside a given container, one digit every 500 ms, then hides it and
 * reports completion through IChangeChannelLayerCallback. All steps are posted on one main-thread
 * Handler. A new showNum or showNumDelay call clears every pending post, so a newer number cancels
 * a sequence that is still running.
 */
package com.seldeno.app.view.tmp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;

public class ChangeChannelLayer {

    //================== 切换频道的动画 start ==================
    private View mContainerView;
    public TextView mNumTextView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    //================== 切换频道的动画 end ==================

    @SuppressLint("CutPasteId")
    public ChangeChannelLayer(ViewGroup parentView) {
        Context context = parentView.getContext();
        // The layout is inflated into the parent only when the container is not already there.
        // Before that the parent is emptied, so reusing the same parent keeps its existing views
        // instead of adding a second copy.
        if (parentView.findViewById(R.id.change_channel_container) == null) {
            parentView.removeAllViews();
            LayoutInflater.from(context).inflate(
                    R.layout.video_view_change_channel, parentView);
        }
        mContainerView = parentView.findViewById(R.id.change_channel_container);
        mContainerView.setVisibility(View.INVISIBLE);
        mContainerView.setClickable(true);
        mNumTextView = (TextView) (mContainerView.findViewById(R.id.tv_channel_num));
    }

    public void showNum(int num, IChangeChannelLayerCallback callback) {
        int h, t, u;
        // This drops every pending digit and hide step from an earlier call. Without it, two
        // sequences would write into the same TextView at once.
        mHandler.removeCallbacksAndMessages(null);
        mNumTextView.setText("");
        mContainerView.setVisibility(View.VISIBLE);
        int delay = 0;
        // The number is split into decimal digits. For example, 105 gives h 1, t 0 and u 5, and
        // the screen shows " 1" at 0 ms, " 1 0" at 500 ms and " 1 0 5" at 1000 ms, then hides at
        // 1500 ms. A value of 1000 or more leaves h with several digits.
        h = num / 100;
        t = (num - h * 100) / 10;
        u = num % 10;

        if (h != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNumTextView.setText(" " + h);
                }
            }, delay);
            delay += 500;
        }

        // The tens digit is shown whenever the hundreds digit is, so an inner zero such as the 0
        // in 105 still appears. For 7, only " 7" is shown and the hide step runs at 500 ms.
        if (h != 0 || t != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNumTextView.append(" " + String.valueOf(t));
                }
            }, delay);
            delay += 500;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNumTextView.append(" " + String.valueOf(u));
            }
        }, delay);
        delay += 500;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContainerView.setVisibility(View.INVISIBLE);
                mNumTextView.setText("");
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, delay);

    }

    public interface IChangeChannelLayerCallback {
        void onFinish();
    }

    /**
     * Waits 300 ms before starting showNum. The removeCallbacksAndMessages call also cancels any
     * sequence still on screen or queued.
     */
    public void showNumDelay(final int num, final IChangeChannelLayerCallback callback) {
        int delay = 300;

        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNum(num, callback);

            }
        }, delay);
    }

}
