package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Sends one key press (channel, operator, key code, remote, key position). Runs on a background thread; the reply is not read.
 */
class KeyCodeReportTask implements Runnable {
    final ReportManager owner;
    final int showNumId;
    final int stbId;
    final int keyCode;
    final int irDeviceId;
    final int buttonPosition;

    KeyCodeReportTask(ReportManager owner, int showNumId, int stbId, int keyCode, int irDeviceId, int buttonPosition) {
        this.owner = owner;
        this.showNumId = showNumId;
        this.stbId = stbId;
        this.keyCode = keyCode;
        this.irDeviceId = irDeviceId;
        this.buttonPosition = buttonPosition;
    }

    @Override
    public void run() {
        LegacyApi.report("keycode", "channel", showNumId, "spid", stbId, "key", keyCode, "rid", irDeviceId, "pos", buttonPosition);
    }
}
