/*
 * Shows a short text label in a popup that drops down below an anchor view. The constructor builds
 * one popup holding a centred white 14sp TextView that wraps its content. setText, show, dismiss
 * and isShow all work on that same popup, so the label can change while it is visible.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SingleKeyTestKeyNameIndicator {

    PopupWindow popupWindow;
    TextView textView;

    public SingleKeyTestKeyNameIndicator(Context context) {
		super();
		//初始化元素
		popupWindow = new PopupWindow(context);
		// The empty BitmapDrawable gives the popup a background that draws nothing.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		textView =new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(14);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(params);
    	popupWindow.setContentView(textView);
	};

	public void dismiss ()
    {
    	popupWindow.dismiss();
    }
    
    public boolean isShow()
    {
    	return popupWindow.isShowing();
    }

    public void setText(String text)
    {
    	textView.setText(text);
    }

	public void show (View view)
	{
		// The popup appears just below the anchor view's bottom-left corner.
		popupWindow.showAsDropDown(view);
	}

}
