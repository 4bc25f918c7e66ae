/*
 * Base listener that inflates one layout into a SparseViewHolder and routes binding to
 * setViewData2, which subclasses override. The static create methods wrap an existing listener so
 * that it can serve an adapter with different bean and holder types. Each call is converted
 * through the supplied OnMapListener functions before it reaches the wrapped listener.
 */
package com.seldeno.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.uikit.listener.OnMapListener;

/***
 * 为 OnGetViewListener 封装一个实现类
 *
 *
 *
 * **/
public class OnGetViewListener2<Bean> implements OnGetViewListener<Bean, SparseViewHolder> {

    public OnGetViewListener2() {
        // Sets the layout to -1, so this form suits subclasses that override getLayoutId or
        // onCreateViewHolder2.
        this(-1);
    }

    public OnGetViewListener2(int layoutId) {
        this(layoutId, null);
    }

    public OnGetViewListener2(int layoutId, LayoutInflater inflater) {
        this.layoutId = layoutId;
        this.inflater = inflater;
    }

    public final View inflate(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, false);
    }

    /**
     * Creates the inflater from the parent's context on first use and keeps it for later rows.
     */
    public final View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    /*** 子类可重写点方法 ***/
    public void setViewData2(ViewGroup parent, View view, Bean bean, SparseViewHolder holder, int position) {
    }

    public int getLayoutId() {
        return layoutId;
    }

    private int layoutId;
    private LayoutInflater inflater;

    @Override
    public SparseViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View view = inflate(getLayoutId(), parent);
        return new SparseViewHolder(view);
    }

    @Override
    public final void setViewData(ViewGroup parent, View view, Bean bean, SparseViewHolder holder, int position) {
        setViewData2(parent, view, bean, holder, position);
    }

    /*** Bean,Holder 进行转换 ***/
    public static <Bean0, Holder0 extends ViewHolder,
            Bean1, Holder1 extends ViewHolder
            >
    OnGetViewListener<Bean0, Holder0>
    create(
            OnGetViewListener<Bean1, Holder1> listener,
            OnMapListener<Bean0, Bean1> mapListener,
            OnMapListener<Holder1, Holder0> mapHolder,
            OnMapListener<Holder0, Holder1> mapReverseHolder
    ) {

        return new OnGetViewListener<Bean0, Holder0>() {
            @Override
            public Holder0 onCreateViewHolder2(ViewGroup parent, int viewType) {
                // viewType is the mixing adapter's type of this listener; the wrapped adapter's own
                // data rows are its type 0 (a FooterAdapater makes any other type its footer).
                Holder1 holder1 = listener.onCreateViewHolder2(parent, 0);
                // A holder being created has no row position yet, so -1 is passed as the index.
                return mapHolder.onMap(holder1, -1);
            }

            @Override
            public void setViewData(ViewGroup parent, View view, Bean0 bean, Holder0 holder, int position) {
                // On every bind the holder is mapped back to the wrapped listener's type, and the
                // bean is converted using the row position.
                Holder1 holder1 = mapReverseHolder.onMap(holder, position);
                Bean1 bean1 = mapListener.onMap(bean, position);
                listener.setViewData(parent, view, bean1, holder1, position);
            }
        };
    }

    /*** Bean变换 ***/
    public static <Bean0,Bean1, Holder extends ViewHolder>
    OnGetViewListener<Bean0, Holder> create(
            OnGetViewListener<Bean1, Holder> listener,
            OnMapListener<Bean0, Bean1> mapListener
    ) {

        // With the same mapping in both directions only beans are converted; for example, a
        // listener written for strings can show objects when mapListener returns a string for
        // each.
        OnMapListener<Holder, Holder> identity = new OnMapListener<Holder, Holder>() {
            @Override
            public Holder onMap(Holder holder, int index) {
                return holder;
            }
        };
        return create(listener, mapListener, identity, identity);
    }




}
