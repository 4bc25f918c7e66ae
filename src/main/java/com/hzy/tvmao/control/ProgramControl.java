package com.hzy.tvmao.control;

import com.hzy.tvmao.utils.callback.UICallback;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.PlayingProgramData;

/**
 * What is playing now on a set of channels, and the test fetch of IR data by remote id.
 */
public class ProgramControl extends DataControl {

    /**
     * channels: "cid|hd[|ctrid],..." as SearchPlayingParam writes it.
     */
    public void requestPlayingProgram(String channels, String lang, UICallback<PlayingProgramData> cb) {
        get(KKSpecControl.URL_API_PLAYINGPROGRAM, PlayingProgramData.class, cb, "channels", channels, "lang", lang);
    }

    public void requestIrDataById(String ids, UICallback<IrData> cb) {
        get(KKSpecControl.URL_API_GETIRDATABYID_TEST, IrData.class, cb, "ids", ids);
    }
}
