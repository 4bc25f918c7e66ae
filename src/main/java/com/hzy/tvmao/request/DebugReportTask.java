package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Sends an IR debug report (phone, engine, frequency, pattern). Runs on a background thread; the reply is not read.
 */
class DebugReportTask implements Runnable {
    final ReportManager owner;
    final String report;
    final String extraData;

    DebugReportTask(ReportManager owner, String report, String extraData) {
        this.owner = owner;
        this.report = report;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        LegacyApi.report("debug", "title", report, "content", extraData);
    }
}
