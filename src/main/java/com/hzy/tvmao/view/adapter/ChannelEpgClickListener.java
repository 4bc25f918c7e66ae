/*
 * Wires a click on an EPG list row to the program-detail screen. The clicked view's tag carries a
 * ChannelEpg.PG item. Its fields and the owning EpgAdapter's channel fields are copied into a new
 * ProgramData.PairProgram, which ProgramDetailLauncher opens with the list-click flag.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.View;

import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.data.ProgramData;

class ChannelEpgClickListener implements View.OnClickListener {

    ChannelEpgClickListener(EpgAdapter epgAdapter, Context context) {
        this.adapter = epgAdapter;
        this.context = context;
    }

    final EpgAdapter adapter;
    final Context context;

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();

        // Views whose tag is not a PG item are ignored, so the click does nothing for them.
        if (tag instanceof ChannelEpg.PG) {
            ChannelEpg.PG item = (ChannelEpg.PG) tag;
            ProgramData.PairProgram program = new ProgramData.PairProgram();

            program.sn = item.name;
            program.typeId = item.typeId;
            program.resId = item.resId;
            program.ishd = adapter.channelId;
            program.cid = adapter.indexOfFirst;
            program.ctry = adapter.channelCode;
            // The start time joins the adapter's dayKey with the item's start time. The end time
            // instead uses the item's own edate, so the end can fall on a different day than the
            // start.
            program.cdate = TimeUtils.parseDate(adapter.dayKey + " " + item.time);
            program.ndate = TimeUtils.parseDate(item.edate + " " + item.etime);

            ProgramDetailLauncher.open(program, context, ProgramDetailLauncher.STAT_LIST_CLICKED);
        }
    }
}
