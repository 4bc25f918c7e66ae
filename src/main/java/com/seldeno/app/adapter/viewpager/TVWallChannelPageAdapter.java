/*
 * Pages TV-wall channel lists. refreshData turns each inner list of lineup channels into EPG
 * entries and makes it one page. Each page hosts an inner list whose TVWallChannelListAdapter is
 * created on first bind and reused on later binds. An empty label shows only on the first page
 * when it has no entries. load marks a position in a sparse flag array and rebinds every page.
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
import com.seldeno.app.adapter.tvwall.TVWallChannelListAdapter;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.view.MyListView;

import java.util.Arrays;
import java.util.List;

public class TVWallChannelPageAdapter extends MyRecyclerAdapter<List<EPGProgramData.EPGData>,
        TVWallChannelPageAdapter.TVwallListVH> {

    /**
     * Holds the positions passed to load.
     */
    private SparseBooleanArray array = new SparseBooleanArray();
    private ShareData device;

    public TVWallChannelPageAdapter(ShareData device) {
        this.device = device;
    }

    private void refresh(TVWallChannelListAdapter lvAdapter, View empty, int position,
                         List<EPGProgramData.EPGData> epgdata) {
        lvAdapter.refresh(epgdata);
        empty.setVisibility(position == 0 && epgdata.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void load(int position) {
        this.array.put(position, true);
        TVWallChannelPageAdapter.this.notifyDataSetChanged();
    }

    public void refreshData(List<List<LineupData.Chnnum>> result) {
        // The outer map gives one page per inner list, and ch2epg converts each channel in turn,
        // so page and row order match the input.
        List<List<EPGProgramData.EPGData>> ret = ListUtil.map(result,
                new OnMapListener<List<LineupData.Chnnum>, List<EPGProgramData.EPGData>>() {
            @Override
            public List<EPGProgramData.EPGData> onMap(List<LineupData.Chnnum> data, int position) {
                return ListUtil.map(data, new OnMapListener<LineupData.Chnnum, EPGProgramData.EPGData>() {
                    @Override
                    public EPGProgramData.EPGData onMap(LineupData.Chnnum data, int position) {
                        return DataConvUtil.ch2epg(data);
                    }
                });
            }
        });

        // This calls the base-class refresh that takes the page list, not the private helper.
        refresh(ret);
    }

    @Override
    public TVwallListVH onCreateViewHolder2(ViewGroup recyclerView, int viewType) {
        View itemView = inflate(R.layout.epg_channel_pager_item, recyclerView);
        TVwallListVH holder = new TVwallListVH(itemView);
        // The layout is shared with the program pages, so the channel-specific empty text is set
        // here.
        holder.tv_empty.setText(R.string.it_notepg);
        return holder;
    }

    @Override
    public void setViewData(ViewGroup recyclerView, View itemView, List<EPGProgramData.EPGData> epgdata,
                            TVwallListVH holder, int position) {
        super.setViewData(recyclerView, itemView, epgdata, holder, position);
        //有数据加载之前，对应position位置的recyclerView是空的，没有链接数据
        RecyclerView listView = holder.lv;
        // The cast assumes the only adapter ever set on this list is the one created below.
        if (listView.getAdapter() != null) {
            //已有adapter，只需要刷新recyclerview的数据
            TVWallChannelListAdapter adapter = (TVWallChannelListAdapter) listView.getAdapter();
            //如果没有load数据，设置数据为空
            if (isLoaded(position)) {
                refresh(adapter, holder.tv_empty, position, epgdata);
            } else {
                refresh(adapter, holder.tv_empty, position, Arrays.<EPGProgramData.EPGData>asList());
            }
        } else {
            //空的就需要加个Adapter了
            TVWallChannelListAdapter adapter = new TVWallChannelListAdapter(device);
            // On first bind the data is loaded before setAdapter, so the list shows its entries as
            // soon as it is attached.
            if (isLoaded(position)) {
                refresh(adapter, holder.tv_empty, position, epgdata);
            }
            listView.setAdapter(adapter);
        }
    }

    private boolean isLoaded(int position) {
        // Returns true for every position, so each bind fills the page with its own list.
        return true;
    }

    /**
     * MyListView is assigned to a RecyclerView variable in setViewData, so the inner list is a
     * RecyclerView.
     */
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
