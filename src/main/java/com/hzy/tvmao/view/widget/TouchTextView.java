/*
 * A TextView whose text is always centred and that vibrates through the shared VibrateManager on
 * every touch-down while enabled, then sets that manager's skip-next flag. Each constructor calls
 * init, so the centring applies however the view is created.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.hzy.tvmao.utils.VibrateManager;

/**
 * touch effect textview
 * 
 */
public class TouchTextView extends TextView
{

	public TouchTextView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		setGravity(Gravity.CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (isEnabled())
			{
				VibrateManager.getInstance().vibrate(VibrateManager.vibrateDuration);

				VibrateManager.getInstance().setSkipNext(true);
			}
		}

		// The event is still passed to TextView, so normal click handling is kept.
		return super.onTouchEvent(event);
	}

	public TouchTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public TouchTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

}
