/*
 * Reads a title and a text from a push message's JSON and posts them as one auto-cancelling system
 * notification. The message type serves as both the notification id and the PendingIntent request
 * code. A message with neither field, or a phone without a notification service, shows nothing.
 */
package com.hzy.tvmao.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONObject;

/**
 * Shows a stored push message (a reply, a vote, a comment on a programme) as a system
 * notification; tapping it opens the app.
 */
public class PushMessageHandler {

    public static final String CHANNEL_ID = "push";

    public static void handle(Context context, JSONObject message, int type) {
        // A missing rname becomes an empty title rather than null.
        String title = message.optString("rname", "");
        // comct is preferred; votett is used only when comct is absent, and "" when both are.
        String text = message.optString("comct", message.optString("votett", ""));
        // A message with no title and no text is dropped without a notification.
        if (title.isEmpty() && text.isEmpty()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel. Creating one with an id that already exists does
            // not add a second channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Using type as the request code keeps the pending intents of different types apart.
            // The immutable flag is required on newer Android releases.
            builder.setContentIntent(PendingIntent.getActivity(context, type, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // The id is the type, so a new message of the same type replaces the one already shown.
        nm.notify(type, builder.build());
    }
}
