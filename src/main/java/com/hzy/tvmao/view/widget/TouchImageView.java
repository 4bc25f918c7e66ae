/*
 * An ImageView that vibrates on each enabled touch-down and can draw a white text label centred
 * over its image. Labels of up to three characters, or made only of Latin letters, go on one line.
 * Other labels are split into two lines, with two characters on the first. setText stores the
 * label and asks for a redraw, and onDraw works out the whole layout each time it runs.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.hzy.tvmao.utils.VibrateManager;
import com.hzy.tvmao.utils.ui.UiUtils;

public class TouchImageView extends ImageView
{

	private String mText;
	private int mTextSize = UiUtils.dpToPx(13);

	public TouchImageView(Context context)
	{
		super(context);
	}

	/**
	 * @return the mText
	 */
	public String getText()
	{
		return mText;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (TextUtils.isEmpty(mText))
		{
			return;
		}

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0xff, 0xff, 0xff));
		paint.setTextSize(mTextSize);

		FontMetricsInt fm = paint.getFontMetricsInt();
		// 文字高度
		float textHei = fm.bottom - fm.top;

		// Example: "ABCDEF" matches the letters-only pattern and stays on one line, while "AB12"
		// is drawn as "AB" above "12".
		if (mText.length() > 3 && !mText.matches("^[a-zA-Z]*"))
		{
			if (mText.length() > 5)
			{
				// Labels of six or more characters are cut to four. This overwrites the stored
				// label, so getText afterwards returns the shortened text.
				mText = mText.substring(0, 4);
			}

			// 第一行2个字, 其余放第二行
			String text_1 = mText.substring(0, 2);
			String text_2 = mText.substring(2);
			Rect bound = new Rect();

			paint.getTextBounds(text_1, 0, text_1.length(), bound);

			// 文字第一行宽多少
			int text_1_width = bound.width();

			paint.getTextBounds(text_2, 0, text_2.length(), bound);

			// 文字第二行宽多少
			int text_2_width = bound.width();

			// The two-line block, 2 × textHei tall, is centred vertically. For example, a height
			// of 100, textHei of 20 and fm.bottom of 4 give a second baseline of 100 - 30 - 8 =
			// 62, and the first baseline sits one text size above it.
			float text_2_y = getHeight() - (getHeight() - textHei * 2) / 2 - fm.bottom * 2;
			float text_1_y = text_2_y - mTextSize;
			canvas.drawText(text_1, (getWidth() - text_1_width) / 2, text_1_y, paint);
			canvas.drawText(text_2, (getWidth() - text_2_width) / 2, text_2_y, paint);
		}
		else
		{
			// 居中显示
			Rect bound = new Rect();
			paint.getTextBounds(mText, 0, mText.length(), bound);

			// 文字第一行宽多少
			int text_1_width = bound.width();

			// Example: a height of 100, textHei of 20 and fm.bottom of 4 give a baseline of 100 -
			// 40 - 4 = 56. The line then spans 40 to 60, centred between its top and bottom
			// metrics.
			float text_y = getHeight() - (getHeight() - textHei) / 2 - fm.bottom;
			canvas.drawText(mText, (getWidth() - text_1_width) / 2, text_y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (isEnabled())
			{
				// Only touch-downs on an enabled view vibrate, and each one sets skip-next on the
				// shared VibrateManager.
				VibrateManager.getInstance().vibrate(VibrateManager.vibrateDuration);

				VibrateManager.getInstance().setSkipNext(true);
			}
		}

		// The event still goes to ImageView, so click handling works as usual.
		return super.onTouchEvent(event);
	}

	public void setText(String text)
	{
		mText = text;
		postInvalidate();
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
