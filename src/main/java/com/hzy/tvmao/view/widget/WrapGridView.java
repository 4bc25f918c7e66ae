/*
 * A GridView that measures itself at its full content height and reports taps on empty grid area
 * to an optional listener. onMeasure always passes a very large AT_MOST height, so the grid is
 * measured for all of its rows. Each touch event goes first to a GestureDetector, whose only
 * active callback is onSingleTapUp, and then to GridView's own handling.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView
 * 
 */
public class WrapGridView extends GridView {
	
	GestureDetector detector;
	/**
	 * 监听空白处点击事件
	 * @param blankListener
	 */
	public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener blankListener) {
		this.mTouchBlankPosListener = blankListener;
	}

	OnTouchBlankPositionListener mTouchBlankPosListener;
	
	public interface OnTouchBlankPositionListener {
		boolean onTouchBlankPosition();
	}
	
	public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
	
	public WrapGridView(Context context) {
		super(context);
		init();
	}

	void init() {
		detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
			//用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
			//判定为滚动动作，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE触发
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}
			//用户长按触摸屏，由多个MotionEvent ACTION_DOWN触发
			@Override
			public void onLongPress(MotionEvent e) {
				
			}
			//最肯定的单击事件，当用户轻触触摸屏1次，依次由1个MotionEvent ACTION_DOWN,1个ACTION_UP触发
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mTouchBlankPosListener != null) {
					if (!isEnabled()) {
						// A disabled view that is clickable still consumes the touch
						// events, it just doesn't respond to them.
						return isClickable() || isLongClickable();
					}
					// pointToPosition gives INVALID_POSITION when the tap is not over any item,
					// for example below the last row of a partly filled grid.
					if (pointToPosition((int)e.getX(), (int)e.getY()) == INVALID_POSITION) {
						return mTouchBlankPosListener.onTouchBlankPosition();
					}
				}
				return false;
			}
			//用户轻触触摸屏，尚未松开或拖动时触发
			@Override
			public void onShowPress(MotionEvent e) {
				
			}
			//用户快速在屏幕上滑动，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE，1个ACTION_UP触发
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, since the top two bits
		// hold the mode.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (detector != null) {
			// The detector's result is ignored, so the blank-tap listener's return value never
			// changes what onTouchEvent returns; GridView's handling still decides that.
			detector.onTouchEvent(e);
		}
		return super.onTouchEvent(e);
	}

}
