/*
 * Receives push-service broadcasts and acts on the intent action. Every broadcast first logs all
 * of its extras through extrasToString. A new registration id is bound to the account only when a
 * user is logged in. A custom message is parsed, stored through JPushMessageDao and passed to
 * PushMessageHandler. Notifications, rich-push callbacks and connection changes are only logged.
 */
package com.hzy.tvmao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hzy.tvmao.control.UserRegistrar;
import com.hzy.tvmao.model.local.bean.UserAccount;
import com.hzy.tvmao.data.dao.JPushMessageDao;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PushMessageHandler;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        JPushMessageDao msgStore = JPushMessageDao.getInstance();

        Logger.logDebug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.logDebug("[MyReceiver] Jpshu Registration Id : " + regId);

            // send the Registration Id to your server...
            UserAccount userAccount = UserRegistrar.getCurrentUser();
            // The id is sent only when getCurrentUser returns an account with a non-empty userId;
            // otherwise this registration id is not bound here.
            if (userAccount != null && !TextUtils.isEmpty(userAccount.userId)) {
                new UserRegistrar().bindPushId(regId, null);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.logDebug("[MyReceiver] 接收到推送下来的自定义消息: " + ("Title: " + bundle.getString(JPushInterface.EXTRA_TITLE) + "\n")
                    + ("Content: " + bundle.getString(JPushInterface.EXTRA_MESSAGE) + "\n")
                    + ("Type: " + bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE) + "\n")
                    + ("Extra: " + bundle.getString(JPushInterface.EXTRA_EXTRA) + "\n"));
            try {
                // A missing or non-numeric content type throws NumberFormatException, which the
                // catch below absorbs, so the message is neither stored nor handled.
                int msgType = Integer.parseInt(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
                // EXTRA_EXTRA must be a JSON object with a "data" key, or getString throws
                // JSONException. The "data" value is parsed again as a JSON object below, so it
                // must itself be JSON object text.
                String extraData = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("data");
                if (extraData != null) {
                    // The message is stored before it is handled, so a failure inside handle still
                    // leaves it saved.
                    msgStore.save(extraData, msgType);
                }
                PushMessageHandler.handle(context, new JSONObject(extraData), msgType);
            } catch (Exception e) {
                // Any failure in parsing, storing or handling is only printed, and the broadcast
                // finishes normally.
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.logDebug("[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the notification id extra is absent.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.logDebug("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.logDebug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.logDebug("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.logDebug("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        // Each entry adds a line "\nkey:K, value:V", so the text starts with a newline and an
        // empty bundle gives "".
        StringBuilder sb = new StringBuilder();
        // Keys EXTRA_NOTIFICATION_ID and EXTRA_CONNECTION_CHANGE hold an int and a boolean;
        // Bundle.getString would return null for them, so they are read with their own getters.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
