/*
 * Pages TV-wall program lists, one EPGProgramData per page, with the same bind scheme as the
 * channel pages. Each page's inner TVWallProgramListAdapter is created on first bind and reused
 * afterwards. The empty label shows only on the first page when its EPG list is empty. load
 * records a position and rebinds every page.
 */
package com.seldeno.app.adapter.viewpager;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.adapter.tvwall.TVWallProgramListAdapter;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.view.MyListView;

import java.util.Arrays;
import java.util.List;

public class TVWallProgramPageAdapter extends MyRecyclerAdapter<EPGProgramData, TVWallProgramPageAdapter.TVwallListVH> {

    private SparseBooleanArray array = new SparseBooleanArray();
    private ShareData shareData;

    public TVWallProgramPageAdapter(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Takes the raw base adapter type so any list adapter can be refreshed. For example, position
     * 0 with an empty list shows the label, and any other position hides it.
     */
    private void refresh(MyRecyclerAdapter lvAdapter, View empty, int position, List<EPGProgramData.EPGData> epgdata) {
        lvAdapter.refresh(epgdata);
        empty.setVisibility(position == 0 && epgdata.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void load(int position) {
        this.array.put(position, true);
        TVWallProgramPageAdapter.this.notifyDataSetChanged();
    }

    @Override
    public TVwallListVH onCreateViewHolder2(ViewGroup recyclerView, int viewType) {
        View itemView = inflate(R.layout.epg_channel_pager_item, recyclerView);
        // Unlike the channel pages, no empty text is set here, so the label keeps what the layout
        // defines.
        return new TVwallListVH(itemView);
    }

    @Override
    public void setViewData(ViewGroup recyclerView, View itemView, EPGProgramData data, TVwallListVH holder, int position) {
        super.setViewData(recyclerView, itemView, data, holder, position);
        //有数据加载之前，对应position位置的recyclerView是空的，没有链接数据
        RecyclerView listView = holder.lv;

        // The cast assumes the only adapter ever set on this list is the one created below.
        if (listView.getAdapter() != null) {
            //已有adapter，只需要刷新recyclerview的数据
            TVWallProgramListAdapter adapter = (TVWallProgramListAdapter) listView.getAdapter();
            //如果没有load数据，设置数据为空
            if (isLoaded(position)) {
                refresh(adapter, holder.tv_empty, position, data.getEPGList());
            } else {
                refresh(adapter, holder.tv_empty, position, Arrays.<EPGProgramData.EPGData>asList());
            }
        } else {
            //空的就需要加个Adapter了
            TVWallProgramListAdapter adapter = new TVWallProgramListAdapter("",shareData);
            // Data is loaded before setAdapter so the list is already filled when attached.
            if (isLoaded(position)) {
                refresh(adapter, holder.tv_empty, position, data.getEPGList());
            }
            listView.setAdapter(adapter);
        }
    }

    private boolean isLoaded(int position) {
        // True for every position, so each bind shows the page's own EPG list.
        return true;
    }

    public static class TVwallListVH extends ViewHolder {

        private MyListView lv;
        private TextView tv_empty;

        public TVwallListVH(View v) {
            super(v);
            lv = (MyListView) v.findViewById(R.id.lv);
            tv_empty = (TextView) v.findViewById(R.id.tv_empty);
        }
    }
}
