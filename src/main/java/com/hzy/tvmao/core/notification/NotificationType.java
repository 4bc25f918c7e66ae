/*
 * Holds int event ids as compile-time constants: each event has one primary name with its own
 * number, and each alias is set from that name. Because Java inlines such constants into callers,
 * changing a number needs every sender and listener recompiled.
 */
package com.hzy.tvmao.core.notification;

/**
 * Event ids sent through ReceiverRegistry. Names that several generations of the screens use for
 * the same event share its value, so a sender and a listener that spell it differently still meet.
 */
public final class NotificationType {

    /**
     * The private constructor keeps the class as a holder of constants only.
     */
    private NotificationType() {
    }

    public static final int DEVICE_CHANGED = 1;
    /**
     * Aliases are defined from the primary constant rather than a literal, so they always carry
     * its value. Two aliases of one event cannot both be case labels in one switch, as they are
     * the same constant.
     */
    public static final int Device_Change = DEVICE_CHANGED;
    public static final int DEVICES_CHANGED = DEVICE_CHANGED;
    public static final int DEVICE_LIST_CHANGED = DEVICE_CHANGED;
    /**
     * DEVICE_ADDED has its own value, so a listener for DEVICE_CHANGED is not told of additions.
     */
    public static final int DEVICE_ADDED = 2;

    public static final int REMOTE_CHANGED = 3;
    public static final int REMOTE_LIST_CHANGED = REMOTE_CHANGED;
    public static final int STB_REMOTE_UPDATED = 4;

    public static final int REMOTE_KEYS_CHANGED = 5;
    public static final int REMOTE_KEY_CHANGED = REMOTE_KEYS_CHANGED;
    public static final int KEYS_CHANGED = REMOTE_KEYS_CHANGED;
    public static final int KEYS_UPDATED = REMOTE_KEYS_CHANGED;
    public static final int REPLACE_KEY_FINISHED = 6;

    public static final int KEY_MAPPING_CHANGED = 7;
    public static final int KEY_MAP_UPDATED = KEY_MAPPING_CHANGED;

    public static final int KEY_PRESSED = 8;
    public static final int KEY_PRESS = KEY_PRESSED;
    public static final int KEY_EVENT = KEY_PRESSED;
    public static final int REMOTE_KEY_CLICK = KEY_PRESSED;
    /**
     * AC_KEY_CLICK, AC_V and Volume_Key are separate from KEY_PRESSED and its aliases.
     */
    public static final int AC_KEY_CLICK = 9;
    public static final int AC_V = 10;
    public static final int Volume_Key = 11;

    public static final int SIGNAL_SENT = 12;
    public static final int signalSent = SIGNAL_SENT;

    public static final int LEARN_FINISHED = 13;
    public static final int learnIrDone = LEARN_FINISHED;

    public static final int LINEUP_CHANGED = 14;
    public static final int lineupChanged = LINEUP_CHANGED;
    /**
     * channelReset is its own event, not an alias of LINEUP_CHANGED.
     */
    public static final int channelReset = 15;

    public static final int CHANNEL_ADDED = 16;
    public static final int Channel_Add = CHANNEL_ADDED;
    public static final int CHANNEL_LIST_CHANGED = 17;
    public static final int CHANNEL_LIST_REFRESH = CHANNEL_LIST_CHANGED;
    public static final int CHANNEL_LIST_CREATE_CLOSED = 18;
    public static final int CHANNEL_REFRESH = 19;
    public static final int CHANNEL_UPDATED = CHANNEL_REFRESH;
    public static final int CHANNEL_INFO_CHANGED = CHANNEL_REFRESH;
    public static final int CHANNEL_NUMBER_SET = 20;

    public static final int PROGRAM_RELOAD = 21;
    public static final int PANNEL_REFRESH = 22;
    public static final int tvWallTimeSelected = 23;
    public static final int newSfChoose = 24;

    public static final int REMINDER_CHANGED = 25;
    public static final int REMIND_CHANGED = REMINDER_CHANGED;
    public static final int reminderChanged = REMINDER_CHANGED;
    public static final int ALARM_LIST_CHANGED = REMINDER_CHANGED;

    public static final int FAVORITE_CHANGED = 26;
    /**
     * The favourite channel and favourite program events are distinct from FAVORITE_CHANGED, so a
     * listener for one of the three gets none of the others.
     */
    public static final int FAV_CHANNEL_CHANGED = 27;
    public static final int FAV_PROGRAM_CHANGED = 28;

    public static final int COMMENTS_UPDATED = 29;
    public static final int COMMENT_ADDED = COMMENTS_UPDATED;
    public static final int REPLY = 30;
    public static final int VOTE_UPDATED = 31;
    public static final int VOTE_SWITCH = 32;

    public static final int USER_CHANGED = 33;
    public static final int USER_INFO_CHANGED = USER_CHANGED;
    public static final int USER_UPDATED = USER_CHANGED;

    public static final int VIBRATOR_CHANGED = 34;
    public static final int VIBRATOR_LEVEL_CHANGED = VIBRATOR_CHANGED;

    /**
     * Primary values run 1 to 36 without gaps or repeats, so the next new event takes 37.
     */
    public static final int APP_EXIT = 35;
    /** The AC (v3 state) panel changed its state. */
    public static final int AC_V3_STATE_CHANGE = 36;
}
