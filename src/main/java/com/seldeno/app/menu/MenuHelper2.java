/*
 * Gives an activity the same toolbar and popup split as MenuHelper. inflate sends a menu resource
 * through MenuHelper.tran and keeps the resulting popup. setOnMenuItemClickListener registers
 * listeners by item id on that popup, so it must be called after inflate.
 */
package com.seldeno.app.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.popup.KKPopmenu;

/**
 * do : 主要解决 popmenu 外观问题，popmenu 与 actionbar 不一致，及部分添加到popmenu 显示
 */
public class MenuHelper2 {
    private BaseActivity activity;
    private KKPopmenu popmenu;
    private Menu menu;


    public MenuHelper2(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the activity passed in, not the stored field, for its inflater and toolbar.
     */
    public void inflate(final BaseActivity activity, Menu menu, final int menuRes) {
        final MenuInflater inflater = activity.getMenuInflater();
        this.menu = menu;
        popmenu = MenuHelper.tran(activity.getToolbar(), menu, new MenuHelper.OnTran() {
            @Override
            public void onTran(KKPopmenu popmenu, Menu scratchMenu) {
                inflater.inflate(menuRes, scratchMenu);
            }
        });
    }

    /**
     * Only items that tran placed in the popup are reached this way.
     */
    public void setOnMenuItemClickListener(int itemId, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        popmenu.setOnMenuItemClickListener(itemId, onMenuItemClickListener);
    }
}
