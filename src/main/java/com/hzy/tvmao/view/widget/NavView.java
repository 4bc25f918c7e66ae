/*
 * Draws a round directional pad with an outer ring, an inner ring, four dots and an "OK" label,
 * and turns touches on it into button presses. On ACTION_DOWN, onTouchEvent picks OK or a
 * quadrant, sets that button's flag in pressState, redraws, and reports the press through
 * OnRegionClickListener. The default listener set up in init passes the press on to the
 * View.OnClickListener, with the button's tag briefly put on the view. pressState, enableStates
 * and dotColors share one indexing, the Btn ordinal (TOP, RIGHT, BOTTOM, LEFT, OK). onDraw also
 * stores the dot rectangles and the centre that getBtnCenterOffset returns.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seldeno.app.view.NavViewInterface;

import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.R;

public class NavView extends View implements NavViewInterface {

	private float bigCircleRadius;
	/** 中气圆占大圆 直径的 比例 */
	public static final float percentSmallCircle = 0.3888889f;
	private int centralX;
	private int centralY;

	OnRegionClickListener onRegionClickListener;
	Paint paint;
	private Object oldTag;
	View.OnClickListener onClickListener;
	private float smallCircelRadius;

	public interface OnRegionClickListener {
		void onRegionClick(NavView navView, NavView.Btn btn);
	}

	/** 点的 颜色 */
	int dotEnableColor = Color.WHITE;
	int dotDisableColor = Color.parseColor("#8F8F8F");
	/** 圆圈 颜色 */
	int circleEnableColor = Color.parseColor("#60ffffff");
	int circleDisableColor = Color.parseColor("#8F8F8F");
	/** 圆 颜色 */
	int[] dotColors = new int[] { //
	dotEnableColor, dotEnableColor, dotEnableColor, dotEnableColor,
			dotEnableColor };
	int bigCircleColor = circleEnableColor;
	int smallCircleColor = circleEnableColor;
	/**
	 * 1 means enabled and 0 disabled. pressState holds 1 only from an ACTION_DOWN until the next
	 * ACTION_UP or ACTION_CANCEL.
	 */
	int[] enableStates = new int[] { 1, 1, 1, 1, 1 };
	int[] pressState = new int[] { 0, 0, 0, 0, 0 };
	int pressColor = Color.parseColor("#7DDCFF");

	/** 圆圈 画笔 宽度 */
	int circleStroke = 1;

	RectF rectF = new RectF();
	private int dotSize;
	String textOk =  "OK";
	private float textOkSize;

	/**
	 * onDraw refills these on every draw with the bounds of each direction dot. They stay empty
	 * (all zero) until the first draw.
	 */
	private RectF leftRegion;
	private RectF rightRegion;
	private RectF topRegion;
	private RectF bottomRegion;

	public NavView(Context context) {
		super(context);
		init();
	}

	public NavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 根据是不是所有按键都是 Disable 状态 设置圆圈颜色
	 */
	private void checkAllDisable() {
		// The rings turn grey only when all five buttons are disabled. One enabled button is
		// enough to keep the enabled ring colour.
		boolean disable = isAllDisable();

		smallCircleColor = disable ? circleDisableColor : circleEnableColor;
		bigCircleColor = disable ? circleDisableColor : circleEnableColor;
	}

	private int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 5dp gives
		// 7.5 + 0.5 = 8px.
		return (int) (dpValue * scale + 0.5f);
	}

	private void dispatchClick(int pressState, Btn index) {
		// onTouchEvent calls this once per button after a down event, so only buttons whose flag
		// is set reach the listener.
		if (pressState == 1) {
			if (onRegionClickListener != null)
				onRegionClickListener.onRegionClick(NavView.this, index);
		}
	}

	private void drawPressState(Canvas canvas, float startAngle, int index,
			int width, int height, int circleStroke) {
		// The offscreen layer keeps the SRC_OUT step below from erasing anything already drawn on
		// the canvas.
		int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(circleStroke);
		paint.setColor(Color.BLACK);

		// 先画扇形 底色
		rectF.left = width * (0.5f - percentSmallCircle / 2) + circleStroke;
		// rectF now bounds the inner circle, centred in the padded area. The black wedge drawn
		// next marks the part of the sector that must stay empty.
		rectF.right = rectF.left + width * percentSmallCircle;
		rectF.top = height * (0.5f - percentSmallCircle / 2) + circleStroke;
		rectF.bottom = rectF.top + height * percentSmallCircle;
		canvas.drawArc(rectF, startAngle, 90f, true, paint);

		// SRC_OUT keeps the new colour only where the layer is still empty. The full-size 90°
		// wedge drawn next therefore shows only as the ring segment outside the inner circle.
		PorterDuffXfermode xfermode = new PorterDuffXfermode(
				PorterDuff.Mode.SRC_OUT);
		paint.setXfermode(xfermode);
		paint.setColor(pressColor);
		rectF.left = circleStroke;
		rectF.right = width + rectF.left;
		rectF.top = circleStroke;
		rectF.bottom = height + rectF.top;

		canvas.drawArc(rectF, startAngle, 90f, true, paint);
		paint.setXfermode(null);
		// Restoring to the saved count draws the layer's ring segment onto the canvas.
		canvas.restoreToCount(layerId);
	}

	private int getDotSize() {
		return dotSize;
	}

	private float getSmallCircleRadius() {
		// This uses the full view width. For a 360px-wide view the OK hit radius is 360 ×
		// 0.3888889 / 2 ≈ 70px.
		return getWidth() * percentSmallCircle / 2;
	}

	private void init() {
		leftRegion = new RectF();
		rightRegion = new RectF();
		topRegion = new RectF();
		bottomRegion = new RectF();

		this.circleStroke = 1;
		this.dotSize = dip2px(5);
		this.textOkSize = dip2px(18);

		// 设置 监听器 用于派发事件给自定义的监听器
		setOnRegionClickListener(new OnRegionClickListener() {
			@Override
			public void onRegionClick(NavView navView, Btn btn) {
				// While onClick runs, getTag() returns the button tag, such as "navigate_up". The
				// previous tag is put back afterwards.
				oldTag = navView.getTag();
				navView.setTag(btn.tag);
				// 派发事件给自定义的监听器
				if (onClickListener != null)
					onClickListener.onClick(navView);
				navView.setTag(oldTag);
			}
		});

	}

	private void resetAllPressState() {
		for (int i = 0; i < pressState.length; i++) {
			pressState[i] = 0;
		}
		postInvalidate();
	}

	private void setBtnEnableInner(Btn index, boolean enable) {
		enableStates[index.ordinal()] = enable ? 1 : 0;
		dotColors[index.ordinal()] = enable ? dotEnableColor : dotDisableColor;
	}

	/**
	 * The results come from the last onDraw. Before the first draw they are zeros, and an unknown
	 * key returns null.
	 */
	public int[] getBtnCenterOffset(String fkey) {

		Btn findByFkey = Btn.findByFkey(fkey);
		if (findByFkey != null) {
			switch (findByFkey) {
			case TOP:
				return new int[] { (int) topRegion.centerX(),
						(int) topRegion.centerY() };
			case BOTTOM:
				return new int[] { (int) bottomRegion.centerX(),
						(int) bottomRegion.centerY() };
			case LEFT:
				return new int[] { (int) leftRegion.centerX(),
						(int) leftRegion.centerY() };
			case RIGHT:
				return new int[] { (int) rightRegion.centerX(),
						(int) rightRegion.centerY() };
			case OK:
				return new int[] { centralX, centralY };
			default:
				return null;
			}
		}
		return null;
	}

	@Override
	public boolean isAllDisable() {
		boolean isAnyEnable = false;

		for (int i = 0; i < enableStates.length; i++) {
			if (enableStates[i] == 1) {
				isAnyEnable = true;
				break;
			}
		}
		return !isAnyEnable;
	}

	public boolean isBtnEnable(Btn index) {
		return enableStates[index.ordinal()] == 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		// The drawing area is inset by the stroke width on each side so the outer ring is not
		// clipped at the view edges.
		float w = circleStroke;
		float h = circleStroke;
		float width = getWidth() - w * 2;
		float height = getHeight() - h * 2;

		// 画扇形
		if (pressState[0] == 1) {
			drawPressState(canvas, -135f, 0, (int) width, (int) height,
					circleStroke);
		}
		if (pressState[1] == 1) {
			drawPressState(canvas, -45f, 1, (int) width, (int) height,
					circleStroke);
		}
		if (pressState[2] == 1) {
			drawPressState(canvas, 45f, 2, (int) width, (int) height,
					circleStroke);
		}
		if (pressState[3] == 1) {
			drawPressState(canvas, 135f, 3, (int) width, (int) height,
					circleStroke);
		}

		// For a 200px view, width is 198 and the centre is 198 / 2 + 1 = 100.
		centralX = (int) (width / 2) + circleStroke;
		centralY = (int) (height / 2) + circleStroke;
		// 画 OK 的高亮
		if (pressState[4] == 1) {
			paint.setColor(pressColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centralX, centralY,
					width * percentSmallCircle / 2, paint);

		}

		paint.setStrokeWidth(circleStroke);
		paint.setStyle(Paint.Style.STROKE);

		// 画大圆 圈圈
		paint.setColor(bigCircleColor);
		bigCircleRadius = (int) (width / 2);
		canvas.drawCircle(centralX, centralY, bigCircleRadius, paint);

		// 画 小 圆圈
		paint.setColor(smallCircleColor);
		smallCircelRadius = width * percentSmallCircle / 2;
		canvas.drawCircle(centralX, centralY, smallCircelRadius, paint);

		int dotSize = getDotSize();
		int offsetDot = dotSize / 2;

		// 画 前后左右4个点
		rectF.left = width * (1 - percentSmallCircle) / 2 / 2 - offsetDot
				+ circleStroke;
		float leftDotLeft = rectF.left;
		rectF.top = (int) (height / 2) - offsetDot + circleStroke;
		rectF.right = rectF.left + dotSize;
		rectF.bottom = rectF.top + dotSize;
		paint.setStyle(Paint.Style.FILL);

		// 左
		paint.setColor(dotColors[NavView.Btn.LEFT.ordinal()]);
		canvas.drawOval(rectF, paint);
		leftRegion.set(rectF);

		// 右
		rectF.left = width - rectF.left - dotSize;
		rectF.right = rectF.left + dotSize;
		paint.setColor(dotColors[NavView.Btn.RIGHT.ordinal()]);
		canvas.drawOval(rectF, paint);
		rightRegion.set(rectF);

		// 上
		rectF.top = leftDotLeft;
		rectF.bottom = rectF.top + dotSize;
		rectF.left = (int) (width / 2) - offsetDot + circleStroke;
		rectF.right = rectF.left + dotSize;
		paint.setColor(dotColors[NavView.Btn.TOP.ordinal()]);
		canvas.drawOval(rectF, paint);
		topRegion.set(rectF);

		// 下
		rectF.top = height - rectF.top - dotSize;
		rectF.bottom = rectF.top + dotSize;
		paint.setColor(dotColors[NavView.Btn.BOTTOM.ordinal()]);
		canvas.drawOval(rectF, paint);
		bottomRegion.set(rectF);

		// 画中间OK
		paint.setColor(dotColors[NavView.Btn.OK.ordinal()]);
		paint.setTextSize(textOkSize);
		float measureText = paint.measureText(textOk);
		// The label is centred horizontally, with its baseline 8dp below the vertical centre.
		float textOkX = (int) (width / 2) - measureText / 2;
		float textOkY = (int) (height / 2) + dip2px(8);
		canvas.drawText(textOk, textOkX, textOkY, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action is read without masking, so pointer-down and pointer-up actions from extra
		// fingers reach the default branch.
		int action = event.getAction();
		/** 以控件中心为原点 ，计算 相差的 距离,然后计算触摸在 圆环的 哪一个区域 */
		float centripetalX = getWidth() / 2f;
		float centripetalY = getHeight() / 2f;

		// The distance from the view centre decides OK versus a direction. There is no outer
		// limit, so touches in the corners outside the big ring still count as a direction.
		double sqrt = Math.sqrt(Math.pow((centripetalX - event.getX()), 2)
				+ Math.pow((centripetalY - event.getY()), 2));

		float x = event.getX() - centripetalX;
		float y = event.getY() - centripetalY;

		// Rotating by −45° turns the diagonal sector borders into axes, with _x = (x − y)/√2 and
		// _y = (x + y)/√2. A touch at dx=10, dy=−30 gives _x > 0 and _y < 0, which is TOP.
		double degAngle = Math.toRadians(-45d);
		double _x = x * Math.cos(degAngle) + y * Math.sin(degAngle);
		double _y = y * Math.cos(degAngle) - x * Math.sin(degAngle);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {

			if (sqrt <= getSmallCircleRadius()) {
				// Literal indices follow the Btn ordinals: 4 = OK, 1 = RIGHT, 0 = TOP, 2 = BOTTOM,
				// 3 = LEFT. A disabled button leaves its flag at 0, so nothing is highlighted or
				// dispatched for it.
				if (enableStates[4] == 1) {
					Logger.logDebug("OK");
					pressState[4] = 1;
				}
			} else {
				if (_x >= 0 && _y > 0) {// 偏右
					if (enableStates[1] == 1) {
						Logger.logDebug("右");
						pressState[1] = 1;
					}
				} else if (_x >= 0 && _y < 0) {// 偏上
					if (enableStates[0] == 1) {
						Logger.logDebug("上");
						pressState[0] = 1;
					}
				} else if (_x < 0 && _y >= 0) {// 偏下
					if (enableStates[2] == 1) {
						Logger.logDebug("下");
						pressState[2] = 1;
					}
				} else if (_x < 0 && _y <= 0) {// 偏左
					if (enableStates[3] == 1) {
						Logger.logDebug("左");
						pressState[3] = 1;
					}
				} else {
					// This is reached only when _x ≥ 0 and _y is exactly 0.
					Logger.logDebug("不在任何象限");
				}

			}

			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Release clears the highlight and dispatches nothing, because clicks are reported on
			// press.
			resetAllPressState();
			return true;
		}

		default:
			// Moves and other actions go to the default handling and leave the current press state
			// in place until ACTION_UP or ACTION_CANCEL.
			return super.onTouchEvent(event);

		}
		// Only ACTION_DOWN gets here. Returning true claims the gesture so the matching ACTION_UP
		// arrives and clears the flags.
		postInvalidate();
		dispatchClick(pressState[0], Btn.TOP);
		dispatchClick(pressState[1], Btn.RIGHT);
		dispatchClick(pressState[2], Btn.BOTTOM);
		dispatchClick(pressState[3], Btn.LEFT);
		dispatchClick(pressState[4], Btn.OK);

		return true;
	}

	/**
	 * All five flags and dot colours are updated first, so the ring colour is checked only once.
	 */
	public void setAllEnable(boolean enable) {

		setBtnEnableInner(NavView.Btn.LEFT, enable);
		setBtnEnableInner(NavView.Btn.RIGHT, enable);
		setBtnEnableInner(NavView.Btn.TOP, enable);
		setBtnEnableInner(NavView.Btn.BOTTOM, enable);
		setBtnEnableInner(NavView.Btn.OK, enable);

		checkAllDisable();
		postInvalidate();
	}

	public void setBtnEnable(Btn index, boolean enable) {

		setBtnEnableInner(index, enable);

		checkAllDisable();
		postInvalidate();
	}

	@Override
	public void setDownEnable(boolean enable) {
		setBtnEnable(NavView.Btn.BOTTOM, enable);
	}

	@Override
	public void setLeftEnable(boolean enable) {
		setBtnEnable(NavView.Btn.LEFT, enable);
	}

	@Override
	public void setOkEnable(boolean enable) {
		setBtnEnable(NavView.Btn.OK, enable);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		// The reference is kept so the default region listener can call it on each press.
		onClickListener = l;
	}

	public void setOnRegionClickListener(OnRegionClickListener l) {
		onRegionClickListener = l;
	}

	@Override
	public void setRightEnable(boolean enable) {
		setBtnEnable(NavView.Btn.RIGHT, enable);
	}

	@Override
	public void setUpEnable(boolean enable) {
		setBtnEnable(NavView.Btn.TOP, enable);
	}

	public enum Btn {

		/**
		 * The declaration order must stay TOP, RIGHT, BOTTOM, LEFT, OK. Ordinals index the state
		 * arrays and match the literal indices in onTouchEvent and the arc angles in onDraw.
		 */
		TOP("navigate_up", R.string.text_irdevicekey_up), RIGHT(
				"navigate_right", R.string.text_irdevicekey_right), BOTTOM(
				"navigate_down", R.string.text_irdevicekey_down), LEFT(
				"navigate_left", R.string.text_irdevicekey_left), OK(
				"ok", R.string.is_positive);

		public String tag;
		public int keyName;

		Btn(String tag, int keyName) {
			this.tag = tag;
			this.keyName = keyName;
		}

		/**
		 * This is a linear search by tag. A null or unmatched tag returns null, since equals(null)
		 * is false.
		 */
		public static Btn findByFkey(String tag) {
			for (Btn btn : values()) {
				if (btn.tag.equals(tag)) {
					return btn;
				}
			}
			return null;
		}
	}
}
