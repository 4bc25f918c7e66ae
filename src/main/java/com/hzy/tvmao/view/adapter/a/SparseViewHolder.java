/*
 * Row holder that looks views up by id under its root view and caches them in a SparseArray, so
 * each found id costs one findViewById per holder. The typed getters cast the cached view, and
 * setText and loadImage return the holder so calls can be chained.
 */
package com.hzy.tvmao.view.adapter.a;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.utils.ImageLoaderHelper;

/**
 * 使用SparseArray维护当前ViewHolder下的所有View的缓存
 * 也用来绑定一些通用的赋值方法，API更加直观(get/find/set)
 */
public class SparseViewHolder extends ViewHolderBase {
    private SparseArray<View> views = new SparseArray<>();

    public SparseViewHolder(View view) {
        super(view);
    }

    /**
     * LayoutListAdapter calls this after every bind; it does nothing here.
     */
    public void reset() {

    }

    public ImageView getImageView(int viewId) {
        return (ImageView) findView(viewId);
    }

    public TextView getTextView(int viewId) {
        return (TextView) findView(viewId);
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        // A miss repeats the lookup and stores the result, which may be null, so an id that is
        // never found is searched again on each call.
        if (null == view) {
            if (null == rootView) {
                throw new RuntimeException("SparseViewHolder:rootView引用已经被清除");
            }
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewGroup getViewGroup(int viewId) {
        return (ViewGroup) findView(viewId);
    }

    public SparseViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public SparseViewHolder loadImage(int viewId, String url) {
        ImageView imageView = getImageView(viewId);
        ImageLoaderHelper.getInstance().display(imageView, url);
        return this;
    }
}
