/*
 * Opens a drop-down list of stills categories under the category layout. A new popup is built on
 * every click and stored in the activity, so the category item listener can dismiss it later. The
 * popup is as wide as the category layout, and its list is backed by the activity's categories.
 */
package com.hzy.tvmao.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldeno.app.R;

class StillsCatePopupClickListener implements View.OnClickListener {

    final StillsActivity activity;


    StillsCatePopupClickListener(StillsActivity stillsActivity) {
        this.activity = stillsActivity;
    }

    @Override
    public void onClick(View v) {
        // 配置自定义布局
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_stills_cate_layout, null);

        // The final true makes the popup focusable; the setFocusable call below sets the same
        // value again.
        activity.popup = new PopupWindow(contentView, activity.cateLayout.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView listView = (ListView) contentView.findViewById(R.id.pop_stills_title_layout_listview);
        listView.setAdapter(activity.new CategoryAdapter(activity.categories));

        // 设置点击窗口外边窗口消失
        activity.popup.setBackgroundDrawable(new BitmapDrawable());
        // Touches on the popup go to DismissTouchListener before its content sees them.
        activity.popup.setTouchInterceptor(new DismissTouchListener(this));
        // 更新popupWindow的状态
        activity.popup.update();

        activity.popup.setTouchable(true);
        activity.popup.setFocusable(true);
        activity.popup.setOutsideTouchable(true);

        // Anchored to cateLayout, so the popup opens directly below it.
        activity.popup.showAsDropDown(activity.cateLayout);
    }
}
