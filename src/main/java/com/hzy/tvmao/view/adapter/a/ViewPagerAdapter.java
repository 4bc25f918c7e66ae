/*
 * PagerAdapter that keeps one view per page position in a SparseArray. instantiateItem reuses the
 * cached view or asks createView for one, reports it to the listener, and adds it to the
 * container. destroyItem removes the view from both the container and the cache. Each page's view
 * is also the key object that ViewPager tracks.
 */
package com.hzy.tvmao.view.adapter.a;

import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 应用类似ListView的.ViewHolder方式来缓存ViewPager中的每个条目
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ViewPagerAdapter<T> extends PagerAdapter {

    private SparseArray<View> views = new SparseArray<>();
    private List<T> items;
    //数据为空时返回的条目数量
    private int fallbackCount;
    // Last position passed to instantiateItem; it stays -1 until the first page is made.
    private int currentPosition = -1;

    ItemInstantiatedListener<T> listener;

    public ViewPagerAdapter() {
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
        views.remove(position);
    }

    @Override
    public int getCount() {
        // With no list set, the count comes from fallbackCount, which starts at 0.
        return items != null ? items.size() : fallbackCount;
    }

    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = null;
        View view = views.get(position);
        // Positions at or past the count get a null item, so createView and the listener must
        // accept null.
        if (position < getCount()) {
            item = getItem(position);
        }
        if (null == view) {
            view = createView(container, item, position);
            views.put(position, view);
        }
        // The listener receives the previously instantiated position, not this one: instantiating
        // page 0 and then page 1 reports -1 and then 0.
        dispatchItem(container, view, item, position, currentPosition);
        currentPosition = position;
        container.addView(view);
        // Returning the view itself is what lets isViewFromObject compare by identity.
        return view;
    }

    public void dispatchItem(ViewGroup container, View view, T item, int position,
                             int currentPosition) {
        if (null != listener) {
            listener.onItemInstantiated(container, view, item, position, currentPosition);
        }
    }

    public View createView(ViewGroup container, T item, int position) {
        //未重写时直接抛出空指针异常
        throw null;
    }

    public List<T> getItems() {
        return items;
    }

    public interface ItemInstantiatedListener<T> {

        /**
         * @param container       ViewPager
         * @param view            当前被实例化的条目布局View
         * @param item            当前被实例化的条目对象
         * @param position        当前被实例化的条目所在位置
         * @param currentPosition 当前被选中的条目位置
         */
        void onItemInstantiated(ViewGroup container, View view, T item, int position,
                                int currentPosition);
    }
}
