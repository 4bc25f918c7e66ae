package com.hzy.tvmao.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.hzy.tvmao.utils.Logger;

/**
 * 将图片按原始大小居中绘制
 */
public class WrapDrawable extends Drawable
{

	Drawable drawable;

	public WrapDrawable(Drawable drawable )
	{
		this.drawable = drawable;
	}

	@Override
	public void draw(Canvas canvas) {

        if (drawable == null) {
            return;
        }

		// Draws at intrinsic size, centred in its own bounds. For example, 100x60 bounds at 0,0 and a
		// 40x20 image give left = 30 and top = 20.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		Logger.logDebug("w1:" + drawable.getIntrinsicWidth() + ",h1:" + drawable.getIntrinsicHeight());
		Logger.logDebug("w:" + canvas.getWidth() + ",h:" + canvas.getHeight());

		// 最左边 图片宽度的一半
		int left = getBounds().centerX() - width / 2;

		// 最上边 图片高度的一半
		int top = getBounds().centerY() - height / 2;

		Logger.logDebug("l:" + left + ",t:" + top);

		// 居中绘制
		drawable.setBounds(left, top, width + left, height + top);
		// Afterwards the bounds go back to intrinsic size at 0,0, so the centred bounds hold only
		// during this draw.
		drawable.draw(canvas);

		// 恢复吧
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	@Override
	public int getOpacity()
	{
		return 0;
	}

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}

}
