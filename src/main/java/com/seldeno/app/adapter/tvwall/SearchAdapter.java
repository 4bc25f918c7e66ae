/*
 * Shows search results as one mixed RecyclerView list: channel rows are inserted at the front and
 * program rows appended, and each group is led by a title row. Program and channel rows are drawn
 * by a TVWallProgramListAdapter and a TVWallChannelListAdapter, each registered through put with
 * mappers between TypeBean items and holders; title rows are inflated here. setChannelData and
 * setSearchProgram add the same number of entries at the same positions to this adapter's list and
 * to both delegates' lists, with null where a delegate has no row. This way one position indexes
 * all three lists, and clearAll empties them together.
 */
package com.seldeno.app.adapter.tvwall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.TypeBean;
import com.seldeno.app.adapter.base.FooterAdapater;
import com.seldeno.app.adapter.base.MyMixRecyclerAdapter;
import com.seldeno.app.adapter.base.OnGetViewListener;
import com.seldeno.app.adapter.base.OnGetViewListener2;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.PlayingTimeData;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.Epgs;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.viewmodel.TvWallViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchAdapter extends MyMixRecyclerAdapter<TypeBean, SearchAdapter.ViewHolder> {

    private ShareData shareData;
    private TVWallProgramListAdapter tvWallProgramListAdapter;
    private TVWallChannelListAdapter tvWallChannelListAdapter;

    public SearchAdapter(ShareData shareData){
        this.shareData = shareData;
        tvWallProgramListAdapter = new TVWallProgramListAdapter("0", shareData);
        tvWallChannelListAdapter = new TVWallChannelListAdapter(shareData);
        //program
        put(
                OnGetViewListener2.create(
                tvWallProgramListAdapter,
                new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
                    @Override
                    public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                        // Program rows hold their EPGData as the TypeBean's data, which is passed
                        // unchanged to the delegate.
                        return (EPGProgramData.EPGData) typeBean.data;
                    }
                },
                new OnMapListener<FooterAdapater.MyVH<TVWallProgramListAdapter.TVWallViewHolder>, SearchAdapter.ViewHolder>(){
                    @Override
                    public SearchAdapter.ViewHolder onMap(FooterAdapater.MyVH<TVWallProgramListAdapter.TVWallViewHolder> holder, int i) {
                        // Wraps the delegate's holder in this adapter's ViewHolder and keeps the
                        // inner holder, so the reverse mapper can hand it back at bind time.
                        ViewHolder viewHolder = new ViewHolder(holder.view);
                        viewHolder.tvWallViewHolder = holder.getHolder();
                        return viewHolder;
                    }
                },
                new OnMapListener<SearchAdapter.ViewHolder, FooterAdapater.MyVH<TVWallProgramListAdapter.TVWallViewHolder>>() {
                    @Override
                    public FooterAdapater.MyVH<TVWallProgramListAdapter.TVWallViewHolder> onMap(SearchAdapter.ViewHolder viewHolder, int i) {
                        // Rewraps the stored inner holder so the delegate binds into its own
                        // holder type.
                        return new FooterAdapater.MyVH<>(viewHolder.tvWallViewHolder);
                    }
                }
        ));

        //channel
        put(OnGetViewListener2.create(
                tvWallChannelListAdapter,
                new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
                    @Override
                    public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                        return (EPGProgramData.EPGData) typeBean.data;
                    }
                },
                new OnMapListener<FooterAdapater.MyVH<TVWallChannelListAdapter.ItemViewCache>, SearchAdapter.ViewHolder>(){
                    @Override
                    public SearchAdapter.ViewHolder onMap(FooterAdapater.MyVH<TVWallChannelListAdapter.ItemViewCache> holder, int i) {
                        ViewHolder viewHolder = new ViewHolder(holder.view);
                        viewHolder.itemViewCache = holder.getHolder();
                        return viewHolder;
                    }
                },
                new OnMapListener<SearchAdapter.ViewHolder, FooterAdapater.MyVH<TVWallChannelListAdapter.ItemViewCache>>() {
                    @Override
                    public FooterAdapater.MyVH<TVWallChannelListAdapter.ItemViewCache> onMap(SearchAdapter.ViewHolder viewHolder, int i) {
                        return new FooterAdapater.MyVH<>(viewHolder.itemViewCache);
                    }
                }
        ));

        //title channel/program
        put(new OnGetViewListener<TypeBean, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
                return new ViewHolder(SearchAdapter.this.inflate(R.layout.channel_program_title_item, parent));
            }

            @Override
            public void setViewData(ViewGroup parent, View view, TypeBean typeBean, ViewHolder holder, int position) {
                TextView title = holder.view.findViewById(R.id.channel_program_title);
                // Flag 0 shows the program title; any other flag shows the channel title.
                title.setText(typeBean.flag == 0 ? R.string.program : R.string.channel);
            }
        });
    }

    /**
     * Drops a search hit when its tid matches some earlier kept hit and its rid matches some
     * earlier kept hit. The two lists are checked separately, so the matches can come from
     * different hits. For example, after (1,a) and (2,b) are kept, (1,b) is dropped and (3,a) is
     * kept. Removal waits until after the loop so the indexes do not shift during iteration.
     */
    private void trimProgram(SearchData searchData) {
        ArrayList<Short> tids = new ArrayList<>();
        ArrayList<Object> rids = new ArrayList<>();
        ArrayList<PlayingTimeData.EPGData> removeEpgs = new ArrayList<>();
        for (int i = 0; i < searchData.epgs.size(); i++) {
            PlayingTimeData.EPGData epg = searchData.epgs.get(i);
            if (tids.contains(epg.tid) && rids.contains(epg.rid)) {
                removeEpgs.add(epg);
            } else {
                tids.add(epg.tid);
                rids.add(epg.rid);
            }
        }
        searchData.epgs.removeAll(removeEpgs);
    }

    /**
     * Clears both delegates and the mixed list together so their positions stay aligned.
     */
    public void clearAll() {
        tvWallChannelListAdapter.clear();
        tvWallProgramListAdapter.clear();
        clear();
    }

    @Override
    public int getItemViewType(int position) {
        return getDataItem(position).type;
    }

    /**
     * Wraps whichever delegate holder made the row; only the field matching the row's kind is
     * filled.
     */
    public static class ViewHolder extends com.seldeno.app.adapter.base.ViewHolder {
        private TVWallProgramListAdapter.TVWallViewHolder tvWallViewHolder;

        private TVWallChannelListAdapter.ItemViewCache itemViewCache;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Builds rows for channels known to TvWallData, sorts them, asks the view model to fill in
     * what each channel is playing, then inserts them with a title at the front of all three
     * lists. channelData.chn is replaced by the filtered list as a side effect.
     */
    public void setChannelData(ChannelData channelData, final TvWallData tvWallData, TvWallViewModel tvWallViewModel) {
        ArrayList<TypeBean> channels = new ArrayList<>();
        // 已經订阅的可播放频道
        List<ChannelData.Channel> chns = ListUtil.filter(channelData.chn,
                new ListUtil.OnFilterListener<ChannelData.Channel>() {
                    @Override
                    public boolean onFilter(int i, ChannelData.Channel channel) {
                        // Keeps only channels for which TvWallData returns an entry.
                        return tvWallData.getChNoLimit(channel.id, channel.ctyId) != null;
                    }
                });
        channelData.chn = chns;

        channels.addAll(
                ListUtil.map(
                        chns, new OnMapListener<ChannelData.Channel, TypeBean<EPGProgramData.EPGData>>() {
                            @Override
                            public TypeBean<EPGProgramData.EPGData> onMap(ChannelData.Channel channel, int i) {
                                EPGProgramData.EPGData epg = tvWallData.getChNoLimit(channel.id, channel.ctyId);
                                if (epg != null) {
                                    // An existing TV wall entry is reused as the row data; the
                                    // fallback below builds a bare entry from the channel's own
                                    // fields.
                                    return new TypeBean<>(epg, 1 , i);
                                } else {
                                    epg = new EPGProgramData.EPGData();
                                    epg.cid = channel.id;
                                    epg.fee = channel.fee;
                                    epg.typeId = channel.type;
                                    epg.ctryid = channel.ctyId;
                                    epg.clogo = channel.logo;
                                    epg.cname = channel.name;
                                    return new TypeBean<>(epg,1, i);
                                }
                            }
                        }
                )
        );

        // When both chnum are positive, or both are zero, rows are ordered by flag; otherwise the
        // row with the larger chnum comes first. For example, chnum 5 against 0 compares 0 with 5,
        // which is negative, so the numbered channel sorts first.
        Collections.sort(channels, new Comparator<TypeBean>() {
            @Override
            public int compare(TypeBean o1, TypeBean o2) {
                EPGProgramData.EPGData epg1 = (EPGProgramData.EPGData) o1.data;
                EPGProgramData.EPGData epg2 = (EPGProgramData.EPGData) o2.data;
                if ((epg1.chnum > 0 && epg2.chnum > 0) || (epg1.chnum == 0 && epg2.chnum == 0))
                    return Integer.compare(o1.flag, o2.flag);
                else
                    return Integer.compare(epg2.chnum, epg1.chnum);
            }
        });
        // Called before the title row is added, so the view model receives only channel entries
        // and never the title's null data.
        tvWallViewModel.fillChannelPlaying(ListUtil.map(channels, new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
            @Override
            public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                return (EPGProgramData.EPGData) typeBean.data;
            }
        }));

        // A title is added only when at least one channel remains, so an empty result gets no
        // header.
        if (channels.size() > 0) {
            channels.add(0, new TypeBean(null, 2, 1));
        }

        // The program delegate gets one null for each channel row and for the title, so its
        // positions match the mixed list.
        tvWallProgramListAdapter.getList().addAll(0, ListUtil.map(channels, new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
            @Override
            public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                return null;
            }
        }));

        // The channel delegate gets the channel data at the same front positions, with null for
        // the title.
        tvWallChannelListAdapter.getList().addAll(0, ListUtil.map(channels, new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
            @Override
            public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                return (EPGProgramData.EPGData) typeBean.data;
            }
        }));

        // Inserting at index 0 puts the channels ahead of any program rows already present.
        addAll(0, channels);
    }

    /**
     * 根据当前订阅设置
     */
    public void setSearchProgram(SearchData searchData) {
        // Deduplicates searchData.epgs in place before filtering, so the caller's list is changed.
        trimProgram(searchData);
        ArrayList<TypeBean> programs = new ArrayList<>();
        EPGProgramData epgProgramData = new EPGProgramData();
        // Epgs.filterEpgs fills the empty EPGProgramData from the search hits, checked against the
        // current TV wall data; its EPG list becomes the program rows.
        Epgs.filterEpgs(searchData.epgs, epgProgramData, shareData.getTvwallData(), false);
        programs.addAll(ListUtil.map(
                epgProgramData.getEPGList(),
                new OnMapListener<EPGProgramData.EPGData, TypeBean<EPGProgramData.EPGData>>() {
                    @Override
                    public TypeBean<EPGProgramData.EPGData> onMap(EPGProgramData.EPGData epgData, int i) {
                        return new TypeBean<>(epgData, 0, 0);
                    }
                }
        ));

        // As with channels, the title row is added only when at least one program remains.
        if (programs.size() > 0) {
            programs.add(0, new TypeBean(null, 2, 0));
        }

        // Program data is appended to the program delegate, matching the positions that the mixed
        // list's append gives them.
        tvWallProgramListAdapter.getList().addAll(ListUtil.map(
                programs,
                new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
                    @Override
                    public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                        return (EPGProgramData.EPGData) typeBean.data;
                    }
                }
        ));

        // The channel delegate gets a null for every program row and the title, so its length
        // stays equal to the others.
        tvWallChannelListAdapter.getList().addAll(ListUtil.map(
                programs,
                new OnMapListener<TypeBean, EPGProgramData.EPGData>() {
                    @Override
                    public EPGProgramData.EPGData onMap(TypeBean typeBean, int i) {
                        return null;
                    }
                }
        ));
        // Appended after any channel rows, in step with the two delegate appends above.
        addAll(programs);
    }
}
