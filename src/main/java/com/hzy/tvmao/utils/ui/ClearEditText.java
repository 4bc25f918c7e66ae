/*
 * EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text. The focus listener and the text watcher decide when the icon shows. A touch released
 * over the icon's area empties the text and puts a search icon in the left slot. The three
 * constructors chain to the one that sets up the icon.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.seldeno.app.R;

/**
 * 有清空按钮的EditText。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	/**
	 * 清空按钮的图片
	 */
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearDrawable();
	}

	/**
	 * 加载清空按钮的图片，设置焦点改变的监听
	 */
	private void initClearDrawable() {
		// Compound drawables are ordered left, top, right, bottom, so index 2 is the right icon
		// set from XML.
		clearDrawable = getCompoundDrawables()[2];
		// 未设置右侧图片时使用默认的清空图片
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.search_clear);
		}
		// setCompoundDrawables draws nothing without bounds, unlike the WithIntrinsicBounds
		// variant.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Regaining focus shows the icon only if the field already holds text.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Also fires for programmatic setText, including the clear in onTouchEvent, which hides
		// the icon again.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 若有值，则显示删除按钮
	 *
	 * @param visible 是否显示
	 */
	@SuppressWarnings("deprecation")
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		if (visible) {
			// Showing the icon also empties the left slot, so the search icon set by onTouchEvent
			// disappears once typing resumes.
			setCompoundDrawables(null, getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		} else {
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		}
	}

	/**
	 * 监听触屏事件。
	 */
	@Override
	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			// The hit zone is the icon's width just inside the right padding. For example, with
			// width 400, paddingRight 20 and a 48-px icon, an x strictly between 332 and 380
			// counts, and only on ACTION_UP.
			boolean tappedX = event.getAction() == MotionEvent.ACTION_UP && (event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) && event.getX() < (getWidth() - getPaddingRight()));
			if (tappedX) {
				// This triggers onTextChanged with empty text, which hides the clear icon before
				// the left icon is placed.
				setText("");
				Drawable drawable = getResources().getDrawable(R.drawable.search_bar_icon_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				setCompoundDrawables(drawable, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
			}
		}
		// Always passes to super, so cursor and focus handling still run after a clear.
		return super.onTouchEvent(event);
	}
}
