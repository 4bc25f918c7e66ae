/*
 * Shows a TV-wall list of channels, one row per channel. refreshData turns LineupData.Chnnum
 * entries into EPGProgramData.EPGData and hands them to the base adapter's refresh. setViewData2
 * fills each row with the name, number, tag icon, logo and current program. It also wires a
 * monitor button that sends the channel number to the shared device, and a row click that opens
 * EpgChannelActivity. The ShareData given to the constructor serves both actions.
 */
package com.seldeno.app.adapter.tvwall;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.EpgChannelActivity;
import com.seldeno.app.adapter.base.FooterAdapater;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.view.MyImageView;

import java.util.List;


public class TVWallChannelListAdapter extends FooterAdapater<EPGProgramData.EPGData, TVWallChannelListAdapter.ItemViewCache> {

    /**
     * Used in two ways: its getDevice() receives channel numbers from the monitor button, and the
     * whole object is passed on to EpgChannelActivity when a row is clicked.
     */
    private ShareData device;

    public TVWallChannelListAdapter(final ShareData device) {
        this.device = device;
    }

    /**
     * Each Chnnum is converted on its own through DataConvUtil.ch2epg, keeping list order, so row
     * N always comes from datas entry N.
     */
    public void refreshData(List<LineupData.Chnnum> datas){
        refresh(ListUtil.map(datas, new OnMapListener<LineupData.Chnnum, EPGProgramData.EPGData>() {
            @Override
            public EPGProgramData.EPGData onMap(LineupData.Chnnum chnnum, int position) {
                return DataConvUtil.ch2epg(chnnum);
            }
        }));
    }

    @Override
    public ItemViewCache onCreateViewHolder3(ViewGroup parent, int viewType) {
        return new ItemViewCache(inflate(R.layout.item_cloud_monitor_list, parent));
    }

    @Override
    public void setViewData2(ViewGroup parent, final View itemView, final EPGProgramData.EPGData epgData, ItemViewCache cache, final int position) {
        cache.mName.setText(epgData.cname);
        cache.mChannelNum.setText("" + epgData.chnum);
        // The tag slot has three states, checked in order. fee == 1 wins and shows tag_vip even
        // when isHd is 1. Otherwise isHd == 0 hides the tag, and any other isHd value shows
        // tag_hd. INVISIBLE keeps the slot's space, so rows stay aligned.
        if(epgData.fee == 1){
            cache.mHDicon.setImageResource(R.drawable.tag_vip);
            cache.mHDicon.setVisibility(View.VISIBLE);
        }else if(epgData.isHd == 0){
            cache.mHDicon.setVisibility(View.INVISIBLE);
        }else {
            cache.mHDicon.setImageResource(R.drawable.tag_hd);
            cache.mHDicon.setVisibility(View.VISIBLE);
        }
        ImageUtil.getInstance().loadImage(cache.mIcon, epgData.clogo, R.drawable.default_epg_channer_logo);

        // Only in debug builds does a long press show a toast with the channel's cid; it returns
        // true so the press is consumed.
        if (KKConfig.isDebug()) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TipsUtil.toast(epgData.cid + "");
                    return true;
                }
            });
        }
        // A channel number of 0 or less counts as not set, and it hides both the number and the
        // monitor button. INVISIBLE rather than GONE keeps the row layout fixed.
        cache.mChannelNum.setVisibility((epgData.chnum > 0) ? View.VISIBLE : View.INVISIBLE);
        cache.mMonitor.setVisibility((epgData.chnum > 0) ? View.VISIBLE : View.INVISIBLE);
        cache.mMonitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached even while the button is hidden, so the same chnum > 0
                // rule is checked again before anything is sent.
                if(epgData.chnum > 0){
                    ShareData.sendChannelNum(epgData.chnum, v.getContext(), TVWallChannelListAdapter.this.device.getDevice());
                }
            }
        });

        // The episode, when non-zero, is appended in parentheses with no space. For example, pname
        // "News" and epi 12 show as "News(12)", and epi 0 shows just "News".
        if(!TextUtils.isEmpty(epgData.pname)){
            String s = "";
            if(epgData.epi!=0){
                s = "("+epgData.epi+")";
            }
            cache.mEpgName.setText(epgData.pname+s);
            cache.mEpgName.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so rows with no current program collapse the space the
            // program line would take.
            cache.mEpgName.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by position when clicked, not taken from epgData. A null
                // item shows the please_setting_lineup message instead of opening the channel EPG.
                final EPGProgramData.EPGData dataItem = getDataItem(position);
                if(dataItem == null){
                    Toast.makeText(itemView.getContext(), MyApp.getContext().getResources().getString(R.string.please_setting_lineup), Toast.LENGTH_SHORT).show();
                    return;
                }
                EpgChannelActivity.start(
                        itemView.getContext(),
                        dataItem.cid,
                        dataItem.ctryid,
                        dataItem.cname,
                        dataItem.chnum + "",
                        String.valueOf(dataItem.isHd),
                        device);

            }
        });
    }

    /**
     * Finds every child view once, when the row is inflated, so binding in setViewData2 does no
     * view lookups.
     */
    public static class ItemViewCache extends ViewHolder {
        public MyImageView mIcon;
        public MyImageView mHDicon;
        public TextView mName;
        public TextView mChannelNum;
        public TextView mEpgName;
        public View mMonitor;

        public ItemViewCache(View rootView) {
            super(rootView);
            mIcon = (MyImageView) rootView.findViewById(R.id.list_item_icon);
            // update the logo's scale type only when it differs
            GenericDraweeHierarchy hierarchy = mIcon.getHierarchy();
            // setActualImageScaleType recomputes the drawing for the new scale type, and redraws
            // it, only when it differs.
            hierarchy.setActualImageScaleType(ScaleType.CENTER_CROP);
            mName = (TextView) rootView.findViewById(R.id.list_item_name);
            mChannelNum = (TextView) rootView.findViewById(R.id.list_item_channelnum);
            mMonitor = rootView.findViewById(R.id.list_item_monitor);
            mHDicon = (MyImageView) rootView.findViewById(R.id.list_item_hdicon);
            mEpgName = (TextView) rootView.findViewById(R.id.list_item_epgname);
        }
    }
}
