/*
 * Shows one of four lists in a single RecyclerView, chosen by mType: operators (1), areas (2),
 * set-top box entries (3) or lineups (4). Each reFresh method swaps in its list, sets mType and
 * calls notifyDataSetChanged, so the last one called decides what getItemCount and
 * onBindViewHolder read. Only operator rows are clickable. A click goes either to an outside
 * listener or to the static toStbPanel, which opens the next screen for the operator's type and
 * carries code through to it.
 */
package com.seldeno.app.adapter.match;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.activity.ChooseBrandActivity;
import com.seldeno.app.data.AreaList;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.utils.listener.KKRequestListener;

import java.util.List;

public class StbOperateAdapter extends RecyclerView.Adapter<StbOperateAdapter.StbViewHolder> {

    private Context mContext;
    private List<SpList.Sp> mOp;
    private List<AreaList.Area> mAreas;
    private List<StbList.Stb> mStbList;
    private List<LineupList.Lineup> mLineup;

    /**
     * Selects which list is live. It is 0 until a reFresh method runs, and in that state
     * getItemCount returns 0.
     */
    private int mType;
    /**
     * Stored by reFreshSpData and handed to toStbPanel when an operator row is clicked.
     */
    private int areaId;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Passed unchanged from the constructor to every screen toStbPanel opens, and used as the
     * startForResult code in the IPTV branch.
     */
    private int code;


    public StbOperateAdapter(Context context, int code) {
        mContext = context;
        this.code = code;
    }

    /**
     * Routes by operator type: 0 opens the IR test straight away, 1 opens brand selection with a
     * result code, and 654 first fetches a remote list. Any other type does nothing.
     */
    public static void toStbPanel(Context mContext, int type, int spId, String spname, int areaId, int code) {
        if (type == 0) {
            ChooseBrandAdapter.toIrTestActivity(mContext, DType.from(1, areaId, spId, spname, 0), 0, spname, null, code);
        } else if (type == 1) {  // IPTV的进行品牌选择
            ChooseBrandActivity.starterIPTV(mContext, spId, spname, areaId).startForResult(code);
        } else if (type == 654) {//DVBS
            // The request is asynchronous and only onSuccess is overridden, so the IR test opens
            // with the fetched rids only after the request succeeds.
            KookongSDK.getDvbs(new KKRequestListener<RemoteList>(mContext) {
                @Override
                public void onSuccess(String msg, RemoteList result) {
                    DType dType = DType.from(1, areaId, spId, spname, 2);
                    ChooseBrandAdapter.toIrTestActivity(mContext, dType, -1, mContext.getResources().getString(R.string.stb_default_name), result.rids, code);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position itself boxed, not the list item at that position.
     */
    public Object getItem(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // Counts the list of the current mode. A null list or an unknown mode gives 0, so
        // onBindViewHolder is never asked to index a missing list.
        switch (mType) {
            case 1:
                return mOp != null ? mOp.size() : 0;
            case 2:
                if (mAreas != null && mAreas.size() > 0) {
                    return mAreas.size();
                }
                break;
            case 3:
                if (mStbList != null && mStbList.size() > 0) {
                    return mStbList.size();
                }
                break;
            case 4:
                if (mLineup != null && mLineup.size() > 0) {
                    return mLineup.size();
                }
                break;
        }
        return 0;
    }

    public void reFreshAreaData(List<AreaList.Area> mAreas) {
        this.mAreas = mAreas;
        mType = 2;
        notifyDataSetChanged();
    }

    public void reFreshIPData(List<StbList.Stb> mStbList) {
        this.mStbList = mStbList;
        mType = 3;
        notifyDataSetChanged();
    }


    public void reFreshMoreAreadata(List<LineupList.Lineup> mLineup) {
        this.mLineup = mLineup;
        mType = 4;
        notifyDataSetChanged();
    }

    /**
     * Besides switching to operator mode, records areaId for later operator clicks.
     */
    public void reFreshSpData(List<SpList.Sp> mOp, int areaId) {
        this.mOp = mOp;
        mType = 1;
        this.areaId = areaId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final StbViewHolder holder, final int position) {
        TextView content = holder.content;
        // Cleared first because a recycled view may still hold an operator-mode listener after the
        // adapter has switched to another mode.
        holder.itemView.setOnClickListener(null);
        switch (mType) {
            case 1:
                final SpList.Sp sp = mOp.get(position);
                content.setText(sp.spName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener == null) {
                            // With no outside listener set, the adapter navigates itself using
                            // this row's operator type, id and name.
                            toStbPanel(v.getContext(), sp.type, sp.spId, sp.spName, areaId, code);
                        } else {
                            // The parent is null, and the position is reported as both position
                            // and id, which matches getItemId.
                            onItemClickListener.onItemClick(null, v, position, position);
                        }
                    }
                });
                break;
            case 2:
                content.setText(mAreas.get(position).areaName);
                break;
            case 3:
                content.setText(mStbList.get(position).bname);
                break;
            case 4:
                content.setText(mLineup.get(position).lname);
                break;
        }
    }

    @Override
    public StbViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves all four modes, and viewType is ignored.
        return new StbViewHolder(View.inflate(mContext, R.layout.adapter_stb_operate, null));
    }

    public static class StbViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public StbViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.wtx);
        }
    }

}
