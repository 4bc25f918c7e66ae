package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Sends one user action with its extra text. Runs on a background thread; the reply is not read.
 */
class UserActionReportTask implements Runnable {
    final ReportManager owner;
    final String action;
    final String extra;

    UserActionReportTask(ReportManager owner, String action, String extra) {
        this.owner = owner;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public void run() {
        LegacyApi.report("action", "action", action, "extra", extra);
    }
}
