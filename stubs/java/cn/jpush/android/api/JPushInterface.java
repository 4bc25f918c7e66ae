/*
 * Stand-in for the push SDK's public interface class (cn.jpush.android.api), which no registry
 * serves. It holds the intent actions that the push service broadcasts to the app's receiver
 * (JPushReceiver) and the names of their extras.
 * No push service runs here, so these broadcasts come only from whoever sends them (tests).
 */
package cn.jpush.android.api;

public final class JPushInterface {

    private JPushInterface() {
    }

    /** Action: connection to the push service changed (extra EXTRA_CONNECTION_CHANGE: boolean connected). */
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Action: the device got its registration id (extra EXTRA_REGISTRATION_ID). */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** Action: a custom message arrived (extras EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_CONTENT_TYPE, EXTRA_EXTRA). */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Action: a notification arrived (extra EXTRA_NOTIFICATION_ID: int notification id). */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Action: rich push callback (extra EXTRA_EXTRA). */
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    /** Extra: boolean connection state. */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    /** Extra: registration id. */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** Extra: message content. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** Extra: message content type. */
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    /** Extra: message title. */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    /** Extra: extra data as a JSON string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Extra: int notification id. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
}
