package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.seldeno.app.data.FavChannelData;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.ProgramData;

import java.util.List;

/**
 * Turns channel data of the server into the app's ChannelInfo rows.
 */
public class EpgParser {

    public static void fillChannelList(ChannelListData target, FavChannelData source) {
        if (source == null || source.list == null) {
            return;
        }
        for (FavChannelData.FavChannel fc : source.list) {
            ChannelInfo info = new ChannelInfo();
            info.channelId = fc.cid;
            info.countryId = fc.ctry;
            info.hd = fc.ishd;
            info.name = fc.name;
            info.logo = fc.logo;
            target.getList().add(info);
        }
        target.setNumberShown(false);
    }

    /**
     * The channel of the first airing of a programme, with its start and end copied into
     * program (cdate, ndate); null when there is none.
     */
    public static ChannelInfo parseChannelInfo(List<ObjectHeadData.EPGData> epgs, ProgramData.PairProgram program) {
        if (epgs == null || epgs.isEmpty()) {
            return null;
        }
        ObjectHeadData.EPGData e = epgs.get(0);
        ChannelInfo info = new ChannelInfo();
        info.channelId = e.cid;
        info.countryId = e.ct;
        info.hd = e.ishd;
        if (program != null) {
            program.cid = e.cid;
            program.ctry = e.ct;
            program.ishd = e.ishd;
            program.cdate = e.cdate;
            program.ndate = e.ndate;
        }
        return info;
    }
}
