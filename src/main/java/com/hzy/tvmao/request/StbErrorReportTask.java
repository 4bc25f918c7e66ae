package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Sends a set-top box matching error (action stb_merr); note the extra comes first. Runs on a background thread; the reply is not read.
 */
class StbErrorReportTask implements Runnable {
    final ReportManager owner;
    final String extra;
    final String action;

    StbErrorReportTask(ReportManager owner, String extra, String action) {
        this.owner = owner;
        this.extra = extra;
        this.action = action;
    }

    @Override
    public void run() {
        LegacyApi.report("stberror", "action", action, "extra", extra);
    }
}
