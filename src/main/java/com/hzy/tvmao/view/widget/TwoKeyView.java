/*
 * A two-key control where pressing either ImageView child swaps the whole layout's background to a
 * pressed image, and releasing brings back the normal one. The three backgrounds are loaded in a
 * Runnable handed to AppExecutor.post, so they can still be null on an early touch. With a
 * long-click listener set, holding a key for 700 ms starts a loop that calls the listener every
 * 200 ms until release or disable. onTouch always returns false, so the children still get their
 * own click handling.
 */
package com.hzy.tvmao.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.DebugConfig;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.VibrateManager;
import com.seldeno.app.R;

/**
 * 一般用于专门的up 和down 操作, <br/>
 * 两个子控件都是ImageView, 按下时切换整个控件的背景
 * 
 */
public class TwoKeyView extends LinearLayout implements View.OnTouchListener
{

	private boolean mEnable = true;

	public TwoKeyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private Drawable mChUpDrawable;
	private Drawable mChDownDrawable;
	private Drawable mChNormalDrawable;

	@Override
	protected void onFinishInflate()
	{
		AppExecutor.post(new Runnable()
		{
			@Override
			public void run()
			{
				mChUpDrawable = getResources().getDrawable(
						R.drawable.remoter_ch_vol_up_pressed);
				mChDownDrawable = getResources().getDrawable(
						R.drawable.remoter_ch_vol_down_pressed);
				mChNormalDrawable = getResources().getDrawable(
						R.drawable.remoter_ch_vol_bkg);
			}
		});

		// Every ImageView child, not only the two known ids, gets this view as its touch listener.
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child instanceof ImageView)
			{
				child.setOnTouchListener(this);
			}
		}
		super.onFinishInflate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,android.view
	 * .MotionEvent)
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// When disabled, no state is changed and the event carries on as usual.
		if (!mEnable)
		{
			return false;
		}

		int action = event.getAction();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				if (mTwoKeyLongClickListener != null)
				{
					// The pressed view is recorded so the repeating runnable knows which key to
					// report.
					this.mLongClickView = v;
					mHandler.postDelayed(mLongPressRunable, 700);
				}

				// Only the two known ids change the background; other ImageView children only
				// start the long-press timer.
				switch (v.getId())
				{
					case R.id.remoter_twokey_up:
						setBackground(mChUpDrawable );
						break;
					case R.id.remoter_twokey_down:
						setBackground(mChDownDrawable );
						break;
					default:
						break;
				}

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				// Vibration is turned back on here because the long-press runnable turns it off.
				VibrateManager.getInstance().setEnabled(true);

				if (mTwoKeyLongClickListener != null)
				{
					// Removing the callbacks cancels both the first 700 ms check and any queued
					// 200 ms repeat.
					mHandler.removeCallbacks(mLongPressRunable);
					this.mLongClickView = null;
				}

				// The normal background comes back 20 ms later through AppExecutor, not at once.
				AppExecutor.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// 放开之后恢复背景
						setBackground(mChNormalDrawable);
					}
				}, 20);

				break;
		}
		return false;
	}

	@Override
	public void setBackground(Drawable drawable)
	{
		// setBackground exists only from API 16, so older releases use setBackgroundDrawable.
		// Because the test is "> 16", API 16 itself also takes the older call.
		if (DebugConfig.sdkVersion > 16)
		{
			super.setBackground(drawable);
		}
		else
		{
			super.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * @param enable
	 *            whether the two keys respond to touches
	 */
	public void setEnable(boolean enable)
	{
		this.mEnable = enable;
		// A key held at disable time is reset here, because onTouch returns early once mEnable is
		// false and would never handle its ACTION_UP.
		if (!enable && mLongClickView != null)
		{
			mHandler.removeCallbacks(mLongPressRunable);
			this.mLongClickView = null;
			VibrateManager.getInstance().setEnabled(true);
			setBackground(mChNormalDrawable);
		}
		// Both ids must be present among the children, since findViewById's result is used
		// directly.
		findViewById(R.id.remoter_twokey_up).setEnabled(enable);
		findViewById(R.id.remoter_twokey_down).setEnabled(enable);
	}

	/**
	 * The arguments are drawable resource ids. They are loaded in a posted Runnable, so the new
	 * images apply only after it has run.
	 */
	public void setNavDrawables(final int up, final int down, final int normal)
	{
		AppExecutor.post(new Runnable()
		{
			@Override
			public void run()
			{
				mChUpDrawable = getResources().getDrawable(up);
				mChDownDrawable = getResources().getDrawable(down);
				mChNormalDrawable = getResources().getDrawable(normal);

			}
		});
	}

	// --------------------------------------------------------------
	// longPress
	// --------------------------------------------------------------

	public interface OnTwoKeyLongClickListener
	{
		public void onTwoKeyLongClickListener(View v);
	}

	private View mLongClickView;
	private OnTwoKeyLongClickListener mTwoKeyLongClickListener;
	/**
	 * long click，click
	 */
	private Handler mHandler = new Handler();
	private Runnable mLongPressRunable = new Runnable()
	{
		@Override
		public void run()
		{
			// When disabled, the loop ends by not posting itself again.
			if (!mEnable)
			{
				return;
			}

			VibrateManager.getInstance().setEnabled(false);

			Logger.logDebug("long pressing..." + mLongClickView.getTag());
			if (mTwoKeyLongClickListener != null)
			{
				mTwoKeyLongClickListener.onTwoKeyLongClickListener(mLongClickView);
			}

			// Posting itself again makes the listener fire every 200 ms while the key stays down.
			mHandler.postDelayed(this, 200);
		}
	};

	public void setText(String text)
	{
	}

	/**
	 * Must be set before a touch-down for a long press to start, because the timer is only posted
	 * when a listener exists.
	 */
	public void setOnTwoKeyLongClickListener(OnTwoKeyLongClickListener twoKeyLongClickListener)
	{
		this.mTwoKeyLongClickListener = twoKeyLongClickListener;
	}

}
