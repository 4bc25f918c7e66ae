/*
 * Opens the program detail screen from a favourites program row's title, building the same
 * PairProgram as TvWallProgramPlayListener from the program, the chosen broadcast and the lineup
 * entry's HD flag. It logs the same twProName event but launches with STAT_LIST_CLICKED, so the
 * two entry points pass different stat values. The adapter attaches it only after finding a lineup
 * entry, so channelInfo is non-null.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.TvWallFavList;

class TvWallProgramRemindListener implements View.OnClickListener {
    final TvWallFavPageAdapter adapter;
    final TvWallFavList.TvWallFavProgram program;
    final TvWallFavList.TvWallFavProgram.ChannelPlaying playing;
    final ChannelInfo channelInfo;

    TvWallProgramRemindListener(TvWallFavPageAdapter adapter, TvWallFavList.TvWallFavProgram program, TvWallFavList.TvWallFavProgram.ChannelPlaying playing, ChannelInfo channelInfo) {
        this.adapter = adapter;
        this.program = program;
        this.playing = playing;
        this.channelInfo = channelInfo;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.twProName);
        ProgramData.PairProgram item = new ProgramData.PairProgram();
        item.typeId = program.typeId;
        item.resId = program.resId;
        item.sn = program.pname;

        item.thumb = program.pic;
        item.cdate = playing.bdate;
        item.ndate = playing.edate;
        item.cid = playing.cid;
        item.ctry = playing.ctry;
        item.ishd = channelInfo.hd;
        ProgramDetailLauncher.open(item, adapter.context, ProgramDetailLauncher.STAT_LIST_CLICKED);
    }
}
