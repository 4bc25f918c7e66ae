/*
 * A row of five dots that shows waiting by moving one marked dot a step to the right every 200 ms
 * and wrapping back to the first. init adds the dots and starts the loop through a static Handler
 * that remembers the last marked dot. Detaching from the window cancels pending steps and keeps
 * that dot, and attaching again creates a new handler that restarts at index 0.
 */
package com.hzy.tvmao.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.app.R;

/**
 * the user waiting bar 
 * 
 */
@SuppressLint("NewApi")
public class WaitingBar extends LinearLayout
{

	private static final int NUM = 5;
	private Handler mHandler;
	private Context context;
	private ImageView mOldDot;

	public WaitingBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init()
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		// Each dot is sized to the decoded bitmap's pixel size, and all dots share this one
		// LayoutParams object.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.office_waitingbar_indicator);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		
		params.leftMargin = 10;
		params.rightMargin = 10;
		// 加入每个点
		for (int i = 0; i < NUM; i++)
		{
			ImageView dot = new ImageView(context);
			dot.setLayoutParams(params);
			
			// Dot 0 starts with the marked image; every other dot uses the _sel image.
			if (i != 0)
			{
				dot.setBackgroundResource(R.drawable.office_waitingbar_indicator_sel);
			}
			else
			{
				dot.setBackgroundResource( R.drawable.office_waitingbar_indicator);
			}

			addView(dot);
		}
		// Since dot 0 starts marked, the first message (what = 0) resets it and marks it again.
		mOldDot = (ImageView) getChildAt(0);

		mHandler = new UpdateHandler(mOldDot, this);
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * Being static, the handler holds no hidden reference to the outer view; it reaches the bar
	 * only through the field set in its constructor.
	 */
	private static class UpdateHandler extends Handler
	{
		private ImageView dotView;
		private ViewGroup waitingBar;

		public UpdateHandler( ImageView mOldDot, WaitingBar waitingBar2 )
		{
			dotView = mOldDot;
			this.waitingBar = waitingBar2;
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// msg.what carries the index of the dot to mark.
			int i = msg.what;

			if (dotView!=null)
			{
				// 点还原
				dotView.setBackgroundResource(R.drawable.office_waitingbar_indicator_sel);
			}

			// 设置背景
			ImageView dot = (ImageView) waitingBar.getChildAt(i);
			dot.setBackgroundResource(R.drawable.office_waitingbar_indicator );

			dotView = dot;

			// Example: after marking dot 4, i becomes 5, equals NUM and wraps to 0, so the next
			// step marks the first dot.
			i++;
			if (i == NUM)
			{
				i = 0;
			}

			sendEmptyMessageDelayed(i, 200);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The handler made in init is still there on the first attach, so a new one is made only
		// after onDetachedFromWindow has cleared it.
		if (mHandler == null)
		{
			mHandler = new UpdateHandler(mOldDot, this);
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (mHandler != null)
		{
			// Drops pending ticks so the loop stops. The currently marked dot is kept so that
			// onAttachedToWindow can restore it and start the animation again.
			mHandler.removeCallbacksAndMessages(null);
			mOldDot = ((UpdateHandler) mHandler).dotView;
			mHandler = null;
		}
		super.onDetachedFromWindow();
	}

	public WaitingBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public WaitingBar(Context context)
	{
		super(context);
		this.context = context;
		init();
	}
}
