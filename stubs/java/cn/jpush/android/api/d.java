/*
 * Stand-in for the push SDK's public interface class (cn.jpush.android.api), which no registry
 * serves; the program reads it under its shrunk name "d". It holds the intent actions that the
 * push service broadcasts to the app's receiver (JPushReceiver) and the names of their extras.
 * No push service runs here, so these broadcasts come only from whoever sends them (tests).
 */
package cn.jpush.android.api;

public final class d {

    private d() {
    }

    /** Action: connection to the push service changed (extra l_2: boolean connected). */
    public static final String a = "cn.jpush.android.intent.CONNECTION";
    /** Action: the device got its registration id (extra m). */
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    /** Action: a custom message arrived (extras w title, u content, v type, x extra JSON). */
    public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Action: a notification arrived (extra y: int notification id). */
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Action: rich push callback (extra x). */
    public static final String F = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    /** Extra: boolean connection state. */
    public static final String l_2 = "cn.jpush.android.CONNECTION_CHANGE";
    /** Extra: registration id. */
    public static final String m = "cn.jpush.android.REGISTRATION_ID";
    /** Extra: message content. */
    public static final String u = "cn.jpush.android.MESSAGE";
    /** Extra: message content type. */
    public static final String v = "cn.jpush.android.CONTENT_TYPE";
    /** Extra: message title. */
    public static final String w = "cn.jpush.android.TITLE";
    /** Extra: extra data as a JSON string. */
    public static final String x = "cn.jpush.android.EXTRA";
    /** Extra: int notification id. */
    public static final String y = "cn.jpush.android.NOTIFICATION_ID";
}
