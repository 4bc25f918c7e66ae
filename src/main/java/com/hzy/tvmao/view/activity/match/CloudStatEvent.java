package com.hzy.tvmao.view.activity.match;

import com.hzy.tvmao.utils.AnalyticsUtils;

/**
 * Stat event for a cloud match result: whether the user kept the matched controller, with its
 * remote id and device type. Sent by CancelStatClickListener and TrackingClickListener; the
 * event goes to the program's AnalyticsUtils.
 */
final class CloudStatEvent {
    static final String EVENT = "cloud_match_stat";

    private CloudStatEvent() {
    }

    static void logStatEvent(boolean success, String remoteId, String deviceType, String extra) {
        AnalyticsUtils.logEvent(EVENT, success ? "success" : "cancel", remoteId, deviceType, extra);
    }
}
