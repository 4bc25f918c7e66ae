/*
 * Opens program detail from a favourite-channel row: it logs twProName, builds a
 * ProgramData.PairProgram from the channel's fields, and opens it through ProgramDetailLauncher
 * tagged STAT_DETAIL_OPENED.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.TvWallFavList;

// 节目名称
class TvWallProgramClickListener implements View.OnClickListener {

    final TvWallFavList.TvWallFavChannel channel;
    /**
     * Optional; only its hd value is read, and a null leaves ishd unset.
     */
    final ChannelInfo program;
    final TvWallFavPageAdapter adapter;

    TvWallProgramClickListener(TvWallFavPageAdapter adapter, TvWallFavList.TvWallFavChannel channel, ChannelInfo program) {
        this.adapter = adapter;
        this.channel = channel;
        this.program = program;
    }

    @Override
    public void onClick(View v) {

        AnalyticsUtils.logEvent(EventKeys.twProName);

        // Built fresh on every tap from the channel object held by reference, so it reflects the
        // channel's field values at tap time.
        ProgramData.PairProgram prg = new ProgramData.PairProgram();
        prg.typeId = channel.typeId;
        prg.resId = channel.resId;
        prg.sn = channel.pname;
        prg.thumb = channel.pic;
        prg.cdate = channel.bdate;
        prg.ndate = channel.edate;
        prg.cid = channel.cid;
        prg.ctry = channel.ctry;
        if (program != null) {
            prg.ishd = program.hd;
        }

        ProgramDetailLauncher.open(prg, adapter.context, ProgramDetailLauncher.STAT_DETAIL_OPENED);
    }
}
