/*
 * Lets the user reorder categories by dragging and edit which ones are selected. buildCategoryList
 * takes the full order from preferences and marks the names that CategoryApi reports as selected.
 * It also stores that selection in the static sortedCategories as the baseline. On back or any
 * options item, saveCategoryOrder rebuilds the name lists from categories. It writes them, and
 * posts CHANNEL_LIST_CHANGED, only when the selected names differ from that baseline.
 */
package com.hzy.tvmao.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import com.hzy.tvmao.constants.EventIds;
import com.hzy.tvmao.core.notification.NotificationCenter;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.model.legacy.api.CategoryApi;
import com.hzy.tvmao.model.legacy.api.bean.CategoryItem;
import com.hzy.tvmao.utils.Analytics;
import com.hzy.tvmao.utils.PrefsUtils;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑分类的排序以及是否被选中为分类.
 */
public class CategrySettingsActivity extends BaseActivity implements DragSortListView.DropListener {

    /**
     * Preference key holding the full ordered list of category names, selected or not.
     */
    private static final String SORT_CATEGORY_KEY = "SORTCATEGORYPREFERENCE";

    private DragSortListView listView;

    private DragSortController dragController;

    /**
     * Built in onLoadData and read by saveCategoryOrder to derive the full order and the selected
     * names.
     */
    List<CategoryItem> categories;

    CategorySortAdapter categoryAdapter;

    /**
     * Selected names captured by the latest buildCategoryList call; static, so it is shared with
     * the static helpers and serves as the comparison baseline when saving.
     */
    private static String[] sortedCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setIcon(null);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle("编辑分类");
        }
        setContentView(R.layout.activity_catagorysettings);
    }

    @Override
    public void onBindViews() {
        listView = (DragSortListView) findViewById(R.id.tvwall_cat_sort_listview);
        setupDragController();
    }

    @Override
    public void onSetListeners() {
        // ListView drop listener
        listView.setDropListener(this);
    }

    @Override
    public void onLoadData() {
        categories = buildCategoryList();

        if (categories != null && categories.size() > 0) {

            categoryAdapter = new CategorySortAdapter(this, this,
                    R.layout.layout_tvwall_category_sort_item, categories);
            listView.setAdapter(categoryAdapter);
        }

        listView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    private void setupDragController() {
        dragController = new DragSortController(listView);
        dragController.setDragHandleId(R.id.tvwall_cat_sort_catename);
        dragController.setSortEnabled(true);
        dragController.setDragInitMode(2);
        dragController.setRemoveMode(1);
        dragController.setBackgroundColor(Color.YELLOW);
        // The same controller is used as the float-view manager and the touch listener, so drags
        // start from the handle view set above.
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
    }

    @Override
    public void drop(int from, int to) {
        // A drop back onto the same position does nothing, so no analytics event is sent.
        if (from == to) {
            return;
        }

        CategoryItem item = categoryAdapter.getItem(from);

        // The item is removed before it is inserted, so to is used as a position in the list
        // without the moved item.
        categoryAdapter.remove(item);
        categoryAdapter.insert(item, to);

        Analytics.onEvent(EventIds.CATEGORY_SORT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including home, saves and closes the screen, and the selection is
        // reported as handled.
        saveCategoryOrder();
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Saving happens before super, while the list is still available.
        saveCategoryOrder();
        super.onBackPressed();
    }

    private void saveCategoryOrder() {
        List<String> toSelectedNamesList = new ArrayList<String>();
        List<String> allNamesList = new ArrayList<String>();

        // Names are collected in display order; the selected names keep the same relative order as
        // the full list.
        for (CategoryItem category : categories) {
            allNamesList.add(category.getName());

            if (category.isSelected()) {
                toSelectedNamesList.add(category.getName());
            }

        }

        String[] toSelectedNamesArray = toSelectedNamesList.toArray(new String[toSelectedNamesList
                .size()]);
        String[] allNamesArray = allNamesList.toArray(new String[allNamesList.size()]);

        // Saving happens only when the selected names differ in length or at some position from
        // the baseline. For example, baseline [A,B] against current [B,A] fails at index 0, so
        // both lists are written and the change is posted.
        if (!isSameOrder(sortedCategories, toSelectedNamesArray)) {
            CategoryApi.saveSelectedCategories(toSelectedNamesArray);
            saveCategories(allNamesArray);

            // 需要更新频道列表
            NotificationCenter.getInstance().post(NotificationType.CHANNEL_LIST_CHANGED);
        }
    }

    /**
     * 从Preference中获取分类的排序，如果没有保存过，就返回默认列表
     */
    public static String[] loadSavedCategories() {
        String[] categories = PrefsUtils.getInstance().getStringArray(SORT_CATEGORY_KEY);

        // When the first stored entry is empty, the built-in default categories are used instead
        // of the stored array.
        return (TextUtils.isEmpty(categories[0])) ? CategoryApi.DEFAULT_CATEGORIES : categories;
    }

    public static void saveCategories(String[] categories) {
        PrefsUtils.getInstance().putStringArray(SORT_CATEGORY_KEY, categories);
    }

    public static List<CategoryItem> buildCategoryList() {

        // Refreshes the static baseline as a side effect, so later saves compare against this
        // selection.
        sortedCategories = CategoryApi.getSelectedCategories();
        String[] selectedCategories = loadSavedCategories();

        List<CategoryItem> aList = new ArrayList<CategoryItem>();

        // With a non-empty selection, each name in the saved order becomes an item, marked
        // selected if it appears in the selection. For example, saved [A,B,C] with selection [C,A]
        // gives A selected, B not, C selected, in the saved order.
        if (sortedCategories != null && sortedCategories.length > 0) {
            for (String c : selectedCategories) {
                CategoryItem item = new CategoryItem(c);

                for (String s : sortedCategories) {
                    if (s.equals(c)) {
                        item.setSelected(true);
                        break;
                    }
                }

                aList.add(item);
            }
        } else {
            // 没有已选分类时，直接使用暂存的列表
            for (String c : selectedCategories) {
                CategoryItem item = new CategoryItem(c);
                aList.add(item);
            }
        }

        return aList;

    }

    /**
     * 判断两个排序的分类数组是否相同
     * 
     * @return 如果完全相同，返回True，否则false.
     */
    public static boolean isSameOrder(String[] cats1, String[] cats2) {
        // Returns true only for equal lengths with equal strings at every index; two empty arrays
        // count as the same. Each compared pair is also printed to standard output.
        boolean isEqual = false;

        if (cats1.length == cats2.length) {
            isEqual = true;
            for (int i = 0; i < cats1.length; i++) {
                System.out.println(cats1[i] + "\t" + cats2[i]);

                if (cats1[i].equals(cats2[i])) {
                    isEqual = true;
                } else {
                    isEqual = false;
                    break;
                }
            }
        } else {
            // 长度不同，肯定不同顺序
            isEqual = false;
        }

        return isEqual;
    }

}
