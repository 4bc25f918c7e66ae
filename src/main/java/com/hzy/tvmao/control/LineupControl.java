package com.hzy.tvmao.control;

import com.hzy.tvmao.utils.callback.UICallback;
import com.seldeno.app.data.DefaultChannelList;

/**
 * The default channel list of an area, used to build a lineup by hand.
 */
public class LineupControl extends DataControl {

    private static final LineupControl instance = new LineupControl();

    public static LineupControl getInstance() {
        return instance;
    }

    public void requestDefaultLineUps(int area, int lang, UICallback<DefaultChannelList> cb) {
        get(KKSpecControl.GET_LINEUP_DEFAULT, DefaultChannelList.class, cb, "areaid", area, "lang", lang);
    }
}
