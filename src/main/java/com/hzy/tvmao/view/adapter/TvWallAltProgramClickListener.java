/*
 * Opens the program detail screen from a favourite channel's row: on tap it logs twProName, copies
 * the channel's fields into a new ProgramData.PairProgram, and hands it to ProgramDetailLauncher
 * tagged STAT_LIST_CLICKED.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.TvWallFavList;

// 节目名称（频道对应节目的情况）
class TvWallAltProgramClickListener implements View.OnClickListener {

    final TvWallFavList.TvWallFavChannel channel;
    final ChannelInfo program;
    final TvWallFavPageAdapter adapter;

    TvWallAltProgramClickListener(TvWallFavPageAdapter adapter,
                                  TvWallFavList.TvWallFavChannel channel, ChannelInfo program) {
        this.adapter = adapter;
        this.channel = channel;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twProName);

        // Field mapping: pname, pic, bdate and edate become sn, thumb, cdate and ndate, while
        // typeId, resId, cid and ctry copy across by the same names.
        ProgramData.PairProgram prg = new ProgramData.PairProgram();
        prg.typeId = channel.typeId;
        prg.resId = channel.resId;
        prg.sn = channel.pname;
        prg.thumb = channel.pic;
        prg.cdate = channel.bdate;
        prg.ndate = channel.edate;
        prg.cid = channel.cid;
        prg.ctry = channel.ctry;
        // program may be null, and ishd is then left at its default value.
        if (program != null) {
            prg.ishd = program.hd;
        }

        // This constant is the only difference from TvWallProgramClickListener, which passes
        // STAT_DETAIL_OPENED.
        ProgramDetailLauncher.open(prg, adapter.context,
                ProgramDetailLauncher.STAT_LIST_CLICKED);
    }

}
