/*
 * Shows a mutable list of beans in a RecyclerView, handing row creation and binding to an
 * OnGetViewListener set through setOnGetViewListener, or to subclasses that override those
 * methods. RecyclerView calls onCreateViewHolder, which gets a holder from onCreateViewHolder2 and
 * wraps it together with a weak reference to the parent. onBindViewHolder unwraps it, passes the
 * row's bean to setViewData and attaches the optional click and long-click listeners. The list is
 * shared with callers through getList and setList. The add, remove, set, clear and addAll methods
 * call notifyDataSetChanged after changing it, so the whole list is redrawn.
 */
package com.seldeno.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * RecyclerView.Adapter 封装：修改数据的方法会调用 notifyDataSetChanged 刷新界面
 *
 * ***/
public class MyRecyclerAdapter<Bean, Holder extends ViewHolder>
		extends RecyclerView.Adapter<RecyclerViewHolder>
		implements OnGetViewListener<Bean, Holder>,
		L2RAdapter.OnGetItemListener
{
	/**
	 * The constructor stores the caller's list as is, so changes made through getList or by its
	 * first owner appear only after a notify.
	 */
	List<Bean>         list;
	/**
	 * Stays null until inflate first needs it; it is then taken from the parent's context and
	 * reused.
	 */
	LayoutInflater     inflater;
	private AdapterView.OnItemClickListener  onItemClickListener;
	private AdapterView.OnItemClickListener  onItemLongClickListener;
	private OnGetViewListener<Bean, Holder> onGetViewListener;

	public MyRecyclerAdapter() {
		this(new ArrayList<>());
	}

	public MyRecyclerAdapter(List<Bean> list) {
		this(list, null);
	}

	public MyRecyclerAdapter(List<Bean> list, LayoutInflater inflater) {
		this.list = list;
		this.inflater = inflater;
	}

	public void add(Bean bean) {
		list.add(bean);
		notifyDataSetChanged();
	}
	public final void add(Bean... beans) {
		for (Bean bean : beans)
			list.add(bean);
		notifyDataSetChanged();
	}
	public final void add(int index, Bean bean) {
		list.add(index, bean);
		notifyDataSetChanged();
	}

	public final void clear() {
		clearNotNotify();
		notifyDataSetChanged();
	}

	public final void clearNotNotify() {
		list.clear();
	}

	/**
	 * Narrows the long to int, so an id from getItemId, which equals the position, maps back to
	 * the same row.
	 */
	public final Bean getDataItem(long position) {
		return getItem((int)position);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public Bean getItem(int position) {
		return list.get(position);
	}

	public List<Bean> getList() {
		return list;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public OnGetViewListener<Bean, Holder> getOnGetViewListener() {
		return onGetViewListener;
	}

	public final View inflate(int layoutId, ViewGroup parent) {
		return inflate(layoutId, parent, false);
	}

	/**
	 * RecyclerView adds item views to itself, which is why the two-argument form passes false for
	 * attachToRoot.
	 */
	public final View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
		if (inflater == null)
			inflater = LayoutInflater.from(parent.getContext());
		return inflater.inflate(layoutId, parent, attachToRoot);
	}

	@Override
	public Holder onCreateViewHolder2(ViewGroup parent, int viewType) {
		if (onGetViewListener != null)
			return onGetViewListener.onCreateViewHolder2(parent, viewType);
		else
			return null;
	}

	/**
	 * Clears without notifying so that addAll issues a single notifyDataSetChanged for the whole
	 * swap.
	 */
	public void refresh(Bean[] data) {
		clearNotNotify();
		addAll(data);
	}

	public void refresh(List<? extends Bean> data) {
		clearNotNotify();
		addAll(data);
	}

	/**
	 * An int argument selects this index overload over remove(Bean), so with Integer beans
	 * remove(3) drops the fourth row, not the value 3.
	 */
	public final void remove(int index) {
		list.remove(index);
		notifyDataSetChanged();
	}
	public final void remove(Bean bean) {
		list.remove(bean);
		notifyDataSetChanged();
	}

	public final void set(int position, Bean bean) {
		list.set(position, bean);
		notifyDataSetChanged();
	}

	/**
	 * Unlike the add, remove and set methods, replacing the list does not call
	 * notifyDataSetChanged.
	 */
	public void setList(List<Bean> list) {
		this.list = list;
	}

	public MyRecyclerAdapter<Bean,Holder> setOnGetViewListener(OnGetViewListener<Bean, Holder> onGetViewListener) {
		this.onGetViewListener = onGetViewListener;
		return this;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	@Override
	public void setViewData(ViewGroup parent, View view, Bean item, Holder holder, int position) {
		if (onGetViewListener != null)
			onGetViewListener.
					setViewData(parent, view, item, holder, position);

	}

    public void addAll(Bean[] data) {
        if (data == null) {
            return;
        }
        for (Bean bean : data) {
            list.add(bean);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<? extends Bean> data) {
        if (data == null) {
            return;
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addAll(int position, List<? extends Bean> data) {
        if (data == null) {
            return;
        }
        list.addAll(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // The stored holder came from onCreateViewHolder2, so the unchecked cast back to Holder
        // matches it; parent is null once the weak reference is cleared.
        Holder sparseViewHolder = (Holder)holder.holder;
        ViewGroup parent = null;
        if(holder.parent!=null){
              parent = holder.parent.get();
        }
        setViewData(parent, holder.itemView, getItem(position), sparseViewHolder, position);
        if (onItemClickListener != null) {
            // The listener captures the position at bind time and reports it as both position and
            // id, with a null AdapterView, which matches getItemId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemClickListener.onItemClick(null, holder.itemView, position, position);

                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemClick(null, holder.itemView, position, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder recyclerViewHolder;
        // The holder must be non-null, because its view becomes the RecyclerView item view.
        Holder holder = onCreateViewHolder2(parent, viewType);
        recyclerViewHolder = new RecyclerViewHolder(holder, holder.view);
        // Held weakly so the recycled holder does not keep the parent alive; onBindViewHolder
        // reads it back.
        recyclerViewHolder.parent=new WeakReference<>(parent);
        return recyclerViewHolder;
    }
}
