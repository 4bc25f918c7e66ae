/*
 * Shows the added MenuItems as a list in a PopupWindow just below a Toolbar and routes row taps to
 * listeners. addItem fills list, and the listener setters store listeners in map by item id, which
 * the tap handler built in show() reads. Each show() builds a new adapter and popup sized from the
 * item count; a tap runs the listener or the item's own invoke(), then dismiss(). At least one
 * addItem call must come before show(), since list is created there and show() reads list.size().
 */
package com.seldeno.app.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.seldeno.app.R;
import com.seldeno.app.adapter.MenuItemAdapter;
import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.appcompat.view.menu.MenuItemImpl;

public class KKPopmenu {

    public static final String TAG = "KKPopmenu";
    /**
     * Listeners keyed by item id; a later registration for the same id replaces the earlier one.
     * It is read on each row tap, so a listener added after show() still takes effect.
     */
    private Map<Integer, MenuItem.OnMenuItemClickListener> map;
    /**
     * Items in row order, created on the first addItem; a tapped row's position indexes straight
     * back into this list.
     */
    private List<MenuItem> list;
    private PopupWindow popupWindow;

    public void addItem(MenuItem menuItem) {
        if (list == null) list = new ArrayList<>();
        list.add(menuItem);
    }

    public void dismiss() {
        // popupWindow.dismiss() runs the dismiss listener set in show(), which also records
        // lastDimiss; with no popup this only clears the field.
        if (popupWindow != null) popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Millis of the last dismissal, set by the dismiss listener; for example a dismiss at 5000 and
     * a show at 5060 gives 60 < 100, so show() returns early.
     */
    private long lastDimiss;

    /**
     * The listener is stored even when no item matches, so it is still found at tap time if such
     * an item is added later; returns true only when an item already in list has the id, and only
     * the first such item gets the listener set on it.
     */
    public boolean setOnMenuItemClickListener(int id, MenuItem.OnMenuItemClickListener listener) {
        if (map == null) map = new HashMap<>();
        map.put(id, listener);
        if (list != null) {
            for (MenuItem item : list) {
                if (item.getItemId() == id) {
                    Log.d(TAG, "setOnMenuItemClickListener: id found");
                    item.setOnMenuItemClickListener(listener);
                    return true;
                }
            }
        }

        return false;
    }

    public void show(Toolbar toolbar) {
        Context context = toolbar.getContext();
        Log.d(TAG, "show: " + popupWindow);
        // Ignore a show request that immediately follows a dismiss (e.g. the same tap closing the popup)
        if (System.currentTimeMillis() - lastDimiss < 100) return;

        int width = context.getResources().getDimensionPixelSize(R.dimen.popmenu_width);

        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.popmenu_item_height);
        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.popmenu_padding_top);
        int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.popmenu_padding_bottom);
        // One row per item plus padding: with a 48 px row, three items and 8 px top and bottom,
        // the height is 48*3+8+8 = 160 px.
        int height = itemHeight * list.size() + paddingTop + paddingBottom;

        View contentView = LayoutInflater.from(context).inflate(R.layout.kk_popmenu_list, null, false);
        MyListView recyclerView = contentView.findViewById(R.id.lv_popmenu);
        MyRecyclerAdapter<MenuItem, SparseViewHolder> adapter = new MenuItemAdapter();
        // The adapter gets list's items as they are now, so items added while the popup is open
        // appear only on the next show().
        adapter.getList().addAll(list);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem item = list.get(position);
                if (item != null) {
                    // An item whose id has no listener in map falls back to its own invoke
                    // action.
                    MenuItem.OnMenuItemClickListener listener = map != null ? map.get(item.getItemId()) : null;
                    if (listener != null) {


                        listener.onMenuItemClick(item);
                    } else if (item instanceof MenuItemImpl) {
                        ((MenuItemImpl) item).invoke();
                    }
                    // The popup closes after every tap on a non-null item, even when neither a
                    // listener nor invoke() ran.
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        this.popupWindow = popupWindow;
        // A touch outside closes the popup through the dismiss listener, which starts the 100 ms
        // window checked at the top of show().
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KKPopmenu.this.popupWindow = null;
                Log.d(TAG, "onDismiss: ");
                lastDimiss = System.currentTimeMillis();
            }
        });


        popupWindow.setElevation(context.getResources().getDimensionPixelSize(R.dimen.popmenu_elevation));
        int loc[] = new int[2];
        toolbar.getLocationOnScreen(loc);
        // With Gravity.END the x offset counts from the right edge, so the popup sits 10 dp plus
        // the toolbar's own x in from that side; y puts its top at the toolbar's bottom, e.g. a
        // toolbar at y 72 with height 168 gives 240.
        int x = loc[0] + ViewUtil.dp2px(10);
        int y = loc[1] + toolbar.getHeight();
        popupWindow.showAtLocation(toolbar, Gravity.TOP | Gravity.END, x, y);


    }

    /**
     * Unlike the id overload, this always sets the listener on the given item and records it by
     * id, whether or not that item was added to list.
     */
    public void setOnMenuItemClickListener(MenuItem menuItem, MenuItem.OnMenuItemClickListener listener) {
        if (map == null) map = new HashMap<>();
        map.put(menuItem.getItemId(), listener);
        menuItem.setOnMenuItemClickListener(listener);
    }
}
