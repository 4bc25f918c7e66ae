/*
 * Drop-down menu built on a PopupWindow holding a ListView. init builds the window and list once,
 * setItems fills the shared mItemList that PopAdapter reads, and showAsDropDown opens the menu
 * under an anchor view. A click reports the chosen PopMenuItem to the caller's listener and then
 * closes the menu.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of the remote screens: one row per item, with its icon to the left of its title.
 */
public class PopMenu {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private ArrayList<PopMenuItem> mItemList;

    public PopMenu(Context c) {
        this.context = c;
        // 165 dp wide. The height follows the rows.
        init(UiUtils.dpToPx(165f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must run before any other method, since all of them use the list and window made here. The
     * constructor calls it.
     */
    void init(int width, int height) {
        mItemList = new ArrayList<PopMenuItem>();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_popmenu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter reads mItemList directly, so items should change only through setItems,
        // which also notifies the list.
        listView.setAdapter(new PopAdapter());
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(view, width, height);
        // A transparent but non-null background lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Copies the given elements, so later changes to the caller's list are not seen. An empty list
     * leaves an empty menu.
     */
    public void setItems(List<PopMenuItem> list) {
        mItemList.clear();
        mItemList.addAll(list);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The listener must not be null, as it is called on every click. A later call replaces the
     * earlier listener.
     */
    public void setOnItemClickListener(final OnPopMenuItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's handler runs first, then the popup closes.
                listener.onItemClick(mItemList.get(position));
                dismiss();
            }
        });
    }

    public void showAsDropDown(View v) {
        popupWindow.showAsDropDown(v, 0, 0);
        // Focus and outside-touch dismissal are set after showing, and update() applies them to
        // the open window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public interface OnPopMenuItemClickListener {
        void onItemClick(PopMenuItem item);
    }

    /**
     * One menu row; the id tells the host which action was chosen.
     */
    public static class PopMenuItem {
        /**
         * The caller's action id. The adapter's row ids are positions, not this value.
         */
        private int id;
        private String title;
        private int iconRes;

        public PopMenuItem(int id, String title, int iconRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    private final class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so callers should read PopMenuItem.getId from the clicked
            // item instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so only a new row is inflated. Text, icon and divider are reset
            // on every call.
            if (convertView == null) {
                convertView = ViewUtils.inflateFromContext(R.layout.layout_common_popmenu_item, context);
            }
            TextView tv = (TextView) ViewUtils.findViewCached(convertView, R.id.popmenu_item_tv);
            View line = ViewUtils.findViewCached(convertView, R.id.popmenu_item_line);
            PopMenuItem item = mItemList.get(position);
            tv.setText(item.title);
            // Icon on the left at its own size. An iconRes of 0 shows no icon.
            tv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            // No divider under the last row.
            line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }
    }
}
