package com.hzy.tvmao.control.param;

/**
 * How a remote was matched, sent with the match reports.
 */
public enum MatchType {
    /** Keys tested one by one. */
    SingleKeyTest(1),
    /** The whole panel tested. */
    FullPanel(2),
    /** Matched from a photo. */
    Camera(3);

    public final int value;

    MatchType(int value) {
        this.value = value;
    }
}
