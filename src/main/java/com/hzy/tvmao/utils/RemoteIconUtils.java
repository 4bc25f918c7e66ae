/*
 * Maps a remote key name to its icon resource by exact string match, falling back to a common
 * placeholder icon for any other name.
 */
package com.hzy.tvmao.utils;

import android.text.TextUtils;

import com.seldeno.app.R;

public class RemoteIconUtils {
    public static int getRemoteIcon(String key) {
        // TextUtils.equals accepts null, so a null key falls through to the default icon.
        if (TextUtils.equals(key, "play")) {
            return R.drawable.dvd_remote_play_icon;
        } else if (TextUtils.equals(key, "pause")) {
            return R.drawable.dvd_remote_pause_icon;
        } else if (TextUtils.equals(key, "stop")) {
            return R.drawable.dvd_remote_stop_icon;
        } else if (TextUtils.equals(key, "rewind")) {
            return R.drawable.dvd_remote_rewind_icon;
        } else if (TextUtils.equals(key, "fast_forward")) {
            return R.drawable.dvd_remote_fast_forward_icon;
        } else if (TextUtils.equals(key, "previous")) {
            return R.drawable.dvd_remote_previous_icon;
        } else if (TextUtils.equals(key, "next")) {
            return R.drawable.dvd_remote_next_icon;
        } else if (TextUtils.equals(key, "input")) {
            return R.drawable.tv_remote_source_top;
        } else if (TextUtils.equals(key, "last") || TextUtils.equals(key, "look back")) {
            return R.drawable.common_remote_last_top;
        } else if (TextUtils.equals(key, "eject")) {
            return R.drawable.dvd_remote_eject_top;
        } else if (TextUtils.equals(key, "timing")) {
            return R.drawable.common_remote_timing;
        } else {
            return R.drawable.remote_common_replace;
        }
    }
}
