/*
 * Turns stored push messages into MessageItem objects for display. Each message keeps a type and a
 * json string; parseNotification reads the keys for that type into the item, and the list methods
 * create one item per stored message, copy its type and id, and parse its data. The clear and
 * count methods pass straight to the JPushMessageDao singleton.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.dao.JPushMessageDao;
import com.hzy.tvmao.data.entity.JPushMessage;
import com.hzy.tvmao.data.entity.JPushMessage.MessageItem;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramNotifyParser extends BaseTask {

    /**
     * parse JPush notification string to MessageItem
     *
     * @param type message type, 1 to 5
     * @param data json content of the message
     * @param item item to fill
     */
    public static void parseNotification(int type, String data, MessageItem item) {
        JSONObject message;
        // A missing key or wrong value type throws JSONException, which is only printed; fields
        // assigned before the failing key keep their values, so the item can come back partly
        // filled.
        try {
            message = new JSONObject(data);

            // Types outside 1 to 5 match no case and leave the item unchanged.
            switch (type) {
                // Type 1 reads a comment: resource data plus the comment id, text, agree count,
                // author name, thumb and time.
                case 1:
                    item.typeId = message.getInt("typeId");
                    item.resourceId = message.getString("resourceId");
                    item.resourceName = message.getString("resourceName");
                    item.subId = message.getInt("comid");
                    item.thumb = message.getString("rthumb");
                    item.title = message.getString("rname");
                    item.subtitle = message.getString("rct");
                    item.text = message.getString("comct");
                    item.time = message.getLong("rtime");
                    item.agreeNum = message.getInt("cagreeNum");
                    item.commentName = message.getString("cname");
                    item.commentThumb = message.getString("cthumb");
                    item.commentTime = message.getLong("ctime");
                    break;
                // Type 2 reads a vote; the text is a localized prefix followed by the vote title,
                // and no comment fields are set.
                case 2:
                    item.typeId = message.getInt("typeId");
                    item.resourceId = message.getString("resourceId");
                    item.resourceName = message.getString("resourceName");
                    item.subId = message.getInt("voteid");
                    item.thumb = message.getString("rthumb");
                    item.title = message.getString("rname");
                    item.subtitle = message.getString("rct");
                    item.text = TmApp.getInstance().getResources().getString(R.string.text_jpush_control_vote)
                            + message.getString("votett");
                    item.time = message.getLong("rtime");
                    break;
                // Type 3 reads exactly the same keys as type 1.
                case 3:
                    item.typeId = message.getInt("typeId");
                    item.resourceId = message.getString("resourceId");
                    item.resourceName = message.getString("resourceName");
                    item.subId = message.getInt("comid");
                    item.thumb = message.getString("rthumb");
                    item.title = message.getString("rname");
                    item.subtitle = message.getString("rct");
                    item.text = message.getString("comct");
                    item.time = message.getLong("rtime");
                    item.agreeNum = message.getInt("cagreeNum");
                    item.commentName = message.getString("cname");
                    item.commentThumb = message.getString("cthumb");
                    item.commentTime = message.getLong("ctime");
                    break;
                // Type 4 uses the d-prefixed thumb, name and time keys. The title joins dname, a
                // localized string, cagreeNum and a second localized string; for dname Show and
                // cagreeNum 3 it is Show, then the first string, then 3, then the second. The
                // subtitle is a fixed localized string.
                case 4:
                    item.typeId = message.getInt("typeId");
                    item.resourceId = message.getString("resourceId");
                    item.resourceName = message.getString("resourceName");
                    item.subId = message.getInt("comid");
                    item.thumb = message.getString("dthumb");
                    item.title = message.getString("dname") + TmApp.getInstance().getResources().getString(R.string.text_jpush_control_wait)
                            + message.getInt("cagreeNum") + TmApp.getInstance().getResources().getString(R.string.text_jpush_control_person);
                    item.subtitle = TmApp.getInstance().getResources().getString(R.string.text_jpush_control_zan);
                    item.time = message.getLong("dtime");
                    item.text = message.getString("comct");
                    // cagreeNum is read a second time here for the count field.
                    item.agreeNum = message.getInt("cagreeNum");
                    item.commentName = message.getString("cname");
                    item.commentThumb = message.getString("cthumb");
                    item.commentTime = message.getLong("ctime");
                    break;
                // Type 5 builds its title like type 4 from vname and vnum, which is read as a
                // string, and its text like type 2 from votett; no comment fields are set.
                case 5:
                    item.typeId = message.getInt("typeId");
                    item.resourceId = message.getString("resourceId");
                    item.resourceName = message.getString("resourceName");
                    item.subId = message.getInt("voteid");
                    item.thumb = message.getString("vthumb");
                    item.title = message.getString("vname") + TmApp.getInstance().getResources().getString(R.string.text_jpush_control_wait)
                            + message.getString("vnum") + TmApp.getInstance().getResources().getString(R.string.text_jpush_control_person);
                    item.subtitle = TmApp.getInstance().getResources().getString(R.string.text_jpush_control_archive);
                    item.text = TmApp.getInstance().getResources().getString(R.string.text_jpush_control_vote) + message.getString("votett");
                    item.time = message.getLong("vtime");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes all stored push messages through the dao.
     */
    public static void clearNotifications() {
        JPushMessageDao.getInstance().clearAll();
    }

    public static long getUnreadCount() {
        return JPushMessageDao.getInstance().countUnread();
    }

    /**
     * Builds one parsed item per stored message from the dao's full list; a null list yields an
     * empty result, and a message whose data fails to parse is still added with only the fields
     * set before the error.
     */
    public static List<MessageItem> getNotifications() {
        JPushMessageDao dao = JPushMessageDao.getInstance();
        List<MessageItem> result = new ArrayList<>();
        List<JPushMessage> pushes = dao.getAll();
        if (pushes != null) {
            for (JPushMessage push : pushes) {
                MessageItem item = new MessageItem();
                item.type = push.type;
                item.id = push.messageId;
                // The type copied from the message decides which keys are read.
                parseNotification(item.type, push.data, item);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Works like getNotifications but starts from the dao's unread messages only.
     */
    public static List<MessageItem> getHistory() {
        JPushMessageDao dao = JPushMessageDao.getInstance();
        List<MessageItem> result = new ArrayList<>();
        List<JPushMessage> pushes = dao.getUnread();
        if (pushes != null) {
            for (JPushMessage push : pushes) {
                MessageItem item = new MessageItem();
                item.type = push.type;
                item.id = push.messageId;
                parseNotification(item.type, push.data, item);
                result.add(item);
            }
        }
        return result;
    }
}
