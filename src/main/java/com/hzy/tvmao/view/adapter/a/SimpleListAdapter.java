/*
 * Generic BaseAdapter for ListView-style widgets that keeps a bean list and splits row handling
 * into createView, createHolder, an optional one-time bindHolder, and a bindItem that runs on
 * every call. The holder is stored as the row view's tag, so recycled rows skip creation and are
 * only rebound. The LayoutInflater is captured on the first inflate call. The context helpers
 * (getContext, getResources, getString, getColor) depend on it, so they work only after a row has
 * been inflated. The mutators edit the list passed to the constructor and call
 * notifyDataSetChanged, except clear.
 */
package com.hzy.tvmao.view.adapter.a;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SimpleListAdapter<Bean, Holder> extends BaseAdapter {

    private List<Bean> items;

    public SimpleListAdapter() {
        this(new ArrayList<Bean>());
    }

    public SimpleListAdapter(List<Bean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private LayoutInflater inflater;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // Fresh row: build the view and holder, store the holder as the tag, and run bindHolder
        // once for setup that does not depend on the item.
        if (convertView == null) {
            convertView = createView(parent, getItemViewType(position));
            holder = createHolder(parent, convertView, position);
            convertView.setTag(holder);
            bindHolder(convertView, (Holder) holder, position);
        } else {
            // Recycled row: the holder stored when the row was created is read back from the tag.
            holder = convertView.getTag();
        }
        Bean item = getItemAt(position);
        // Runs for new and recycled rows alike, so implementations must overwrite every per-item
        // field.
        bindItem(parent, convertView, item, (Holder) holder, position);
        return convertView;
    }

    /**
     * 创建布局
     */
    public abstract View createView(ViewGroup parent, int viewType);

    /**
     * 创建ViewHolder
     */
    public abstract Holder createHolder(ViewGroup parent, View convertView, int position);

    /**
     * 创建布局之后根据Holder的内容进行初始化
     */
    public void bindHolder(View convertView, Holder holder, int position) {
    }

    /**
     * 通过Holder给每个Item绑定内容
     */
    public abstract void bindItem(ViewGroup parent, View convertView, Bean item, Holder holder,
                                  int position);

    public final View inflate(int resource, ViewGroup parent, boolean attachToRoot) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(resource, parent, attachToRoot);
    }

    public final View inflate(int resource, ViewGroup parent) {
        return inflate(resource, parent, false);
    }

    public final LayoutInflater getInflater() {
        // The inflater is set only by inflate, so calling this before any row was created throws
        // IllegalAccessError.
        if (null == inflater) {
            throw new IllegalAccessError("createView中调用inflate方法创建布局之后才可以调用");
        }
        return inflater;
    }

    /**
     * 获取当前适配器持有的数据集合
     *
     * @return 传给构造方法引用的集合数据
     */
    public List<Bean> getItems() {
        return items;
    }

    /**
     * 添加Collection里的数据，加在后面
     */
    public void addAll(Collection<? extends Bean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(Bean bean) {
        items.add(bean);
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据，等价于先调用clear()方法后addAll(items)，并通知更新视图
     */
    public void replaceAll(Collection<? extends Bean> items) {
        // clear sends no notification itself. addAll does, except when items is null; in that case
        // the list is left empty without a redraw.
        clear();
        addAll(items);
    }

    /**
     * 清空集合数据
     */
    public final void clear() {
        items.clear();
    }


    /**
     * 获取指定ID的Item所在位置的Bean对象
     *
     * @param itemId 列表内部ID，我们这里使用的是position
     *
     * @return {@link #getItem(int)} 的泛型优化，存在泛型转型异常风险
     */
    public final Bean getItemAt(long itemId) {
        // Item ids are positions (see getItemId), so narrowing to int recovers the index; for
        // example, id 3 gives row 3.
        int position = (int) itemId;
        return (Bean) getItem(position);
    }


    public final int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public final Resources getResources() {
        return getContext().getResources();
    }

    public final String getString(int resId) {
        return getContext().getString(resId);
    }

    public final Context getContext() {
        return getInflater().getContext();
    }

    @SuppressWarnings("unchecked")
    public Holder getHolder(View convertView) {
        return (Holder) convertView.getTag();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
