/*
 * Checks the round trip of a feedback answer through the test server. A report is created with
 * StubAdmin under this client's id and then answered as admin, so getFeedbackNotice reports status
 * 1. MainActivity must then show the fragment tagged "feddback_notice", and its tvcancel button
 * must bring the status back to 0.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.StubAdmin;
import com.seldeno.app.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The feedback notice shown at start when an answer to the user's report is unread; "thanks"
 * marks it read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackNoticeTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
    }

    @After
    public void tearDown() {
        // Clears the app database so each test starts from an empty store.
        AppCoreTestSupport.resetDatabase();
    }

    @Test
    public void anUnreadAnswerIsNoticedAtStartAndMarkedReadOnThanks() {
        // this client's id: feedback, notice and read mark all belong to it
        String uuid = "&uuid=" + java.net.URLEncoder.encode(com.hzy.tvmao.KookongSDK.getClientId(),
                java.nio.charset.StandardCharsets.UTF_8);
        // The new report's id comes back in the JSON reply and is needed to address the admin
        // reply.
        JsonElement created = StubAdmin.get("/api/feedbackIr?dtype=2&bname=Samsung&content=no+remote+for+my+TV" + uuid);
        int id = created.getAsJsonObject().get("id").getAsInt();
        StubAdmin.get("/admin/reply?id=" + id + "&reply=added");
        // Status 1 before the app starts means an answer is waiting, so the start-up check has
        // something to show.
        assertEquals(1, StubAdmin.get("/api/getFeedbackNotice?x=1" + uuid).getAsJsonObject().get("status").getAsInt());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Fragment notice = main.getSupportFragmentManager().findFragmentByTag("feddback_notice");
        assertNotNull(notice);
        // After this button and settle, the same query must read status 0, showing the read mark
        // reached the server.
        notice.requireView().findViewById(R.id.tvcancel).performClick();
        AppCoreTestSupport.settle();
        assertEquals(0, StubAdmin.get("/api/getFeedbackNotice?x=1" + uuid).getAsJsonObject().get("status").getAsInt());
    }
}
