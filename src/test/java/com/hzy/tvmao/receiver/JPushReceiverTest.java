/*
 * Sends custom-message broadcasts of the push library to the app's receiver and checks their
 * effects. message builds the intent with a fixed title and content plus the given content type
 * and extra JSON. Idling the main looper after sending delivers it. A numeric type is stored
 * through JPushMessageDao and shown as a notification titled from the extra's data, while a
 * non-numeric type leaves the store empty. setUp clears the store so that counts start at zero.
 */
package com.hzy.tvmao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hzy.tvmao.data.dao.JPushMessageDao;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The push message receiver, reached through its manifest declaration: a custom message is
 * stored and shown as a notification; a malformed one is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        app = RuntimeEnvironment.getApplication();
        JPushMessageDao.getInstance().clearAll();
    }

    /**
     * setPackage targets the receiver in this app's manifest. The type travels as a string extra
     * that the receiver has to parse as a number.
     */
    private Intent message(String type, String extra) {
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        i.setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_TITLE, "title");
        i.putExtra(JPushInterface.EXTRA_MESSAGE, "content");
        i.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, type);
        i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        return i;
    }

    @Test
    public void aCustomMessageIsStoredAndNotified() {
        // Type "3" must be stored as the integer 3 with the data object kept, and the notification
        // title is taken from the rname field of data.
        app.sendBroadcast(message("3", "{\"data\":{\"rname\":\"Anna\",\"comct\":\"Nice show\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        List<com.hzy.tvmao.data.entity.JPushMessage> stored = JPushMessageDao.getInstance().getAll();
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).type);
        assertTrue(stored.get(0).data.contains("Nice show"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Anna", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void aMessageWithANonNumericTypeIsDropped() {
        // "reply" cannot be parsed as a number, so nothing may be stored.
        app.sendBroadcast(message("reply", "{\"data\":{\"rname\":\"Anna\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, JPushMessageDao.getInstance().getAll().size());
    }
}
