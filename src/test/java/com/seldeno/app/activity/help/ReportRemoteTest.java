/*
 * Checks the report flow for a remote that could not be found, driving real activities under
 * Robolectric against the test server. openReportFromHelpPage opens the help page with type 2 and
 * brand "Sony", clicks through to ReportRemoteActivity and hands it to the tests. The tests then
 * submit and follow the started intent into the feedback list, try invalid submissions and read
 * the toasts, or reach the form from the photo-match help page. Each test starts from a fresh
 * state and leaves an empty database behind.
 */
package com.seldeno.app.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the help page a remote that was not found is reported (device type, brand, text); the
 * report reaches the server and shows in the feedback list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRemoteTest {

    @Before
    public void setUp() {
        // The server is started before the reset so that every activity built afterwards can reach
        // it.
        TestServer.ensureStarted();
        FreshStart.reset();
        // This is called after FreshStart.reset, so the reset cannot undo it.
        SettingControl.setNoFirstIn();
    }

    @After
    public void tearDown() {
        // The database is emptied after each test so that saved rows never carry over; the
        // feedback count of 1 checked below depends on this.
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Starts from the help page, not the form: ReportRemoteActivity.start only supplies an intent
     * for IRFeedbackHelpActivity. Clicking connect must then start ReportRemoteActivity, which is
     * built and settled before it is returned. "Sony" passed here is the brand the first test
     * expects to find already filled in.
     */
    private ReportRemoteActivity openReportFromHelpPage() {
        Intent help = ReportRemoteActivity.start(RuntimeEnvironment.getApplication(), new DType(2), "Sony",
                IRFeedbackHelpActivity.class).getIntent();
        IRFeedbackHelpActivity page = Robolectric.buildActivity(IRFeedbackHelpActivity.class, help).setup().get();
        page.findViewById(R.id.connect).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportRemoteActivity.class.getName(), report.getComponent().getClassName());
        ReportRemoteActivity act = Robolectric.buildActivity(ReportRemoteActivity.class, report).setup().get();
        AppCoreTestSupport.settle();
        return act;
    }

    /**
     * Returns null when no toast has been shown yet, and otherwise the text of the view with id
     * text inside the toast's view.
     */
    private static String latestToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aReportIsSentAndListedInTheFeedbackList() {
        ReportRemoteActivity act = openReportFromHelpPage();
        assertEquals("Sony", ((EditText) act.findViewById(R.id.et_brand)).getText().toString());
        ((EditText) act.findViewById(R.id.et_desc)).setText("the power key of my TV is missing");
        act.findViewById(R.id.btn_submit).performClick();
        AppCoreTestSupport.settle();

        // A successful submit both finishes the form and starts the feedback list, so both are
        // checked.
        assertTrue(act.isFinishing());
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals(FeedbackListActivity.class.getName(), list.getComponent().getClassName());
        FeedbackListActivity fl = Robolectric.buildActivity(FeedbackListActivity.class, list).setup().get();
        AppCoreTestSupport.settle();
        RecyclerView rv = fl.findViewById(R.id.feedback_list);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView makes it create its row views; before this,
        // find has no TextView to match.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertNotNull(AppCoreTestSupport.find(rv, TextView.class, t -> t.getText().toString().contains("Sony")));
    }

    @Test
    public void aReportIsRefusedWithoutADeviceTypeOrADescription() {
        ReportRemoteActivity act = openReportFromHelpPage();
        // no description
        act.findViewById(R.id.btn_submit).performClick();
        AppCoreTestSupport.settle();
        assertEquals(act.getString(R.string.desc_tips), latestToast());
        // the "unknown" type placeholder
        ((EditText) act.findViewById(R.id.et_desc)).setText("no remote");
        ((Spinner) act.findViewById(R.id.et_dtype)).setSelection(0);
        act.findViewById(R.id.btn_submit).performClick();
        AppCoreTestSupport.settle();
        // With a description entered, position 0 of the type spinner is what is refused now.
        assertEquals(act.getString(R.string.remote_dtype_chose_tips), latestToast());
        // Neither refused submit may finish the form or start another page.
        assertFalse(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void fromThePhotoMatchHelpPageTheFormOpensWithTheTypeStillToChoose() throws Exception {
        // A small file is written so that the match page receives a photo path that exists.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "remote.jpg");
        java.nio.file.Files.write(photo.toPath(), "a remote".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        com.seldeno.app.module.camera.MatchResultActivity match = Robolectric.buildActivity(
                com.seldeno.app.module.camera.MatchResultActivity.class,
                com.seldeno.app.module.camera.MatchResultActivity.starter(RuntimeEnvironment.getApplication(),
                        photo.getAbsolutePath(), null).getIntent()).setup().get();
        AppCoreTestSupport.settle();
        // The options menu is built on a MenuBuilder and its tv_record item is triggered directly,
        // which runs the activity's own menu code without an action bar.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(match);
        match.onCreateOptionsMenu(menu);
        menu.performItemAction(menu.findItem(R.id.tv_record), 0);
        Intent help = shadowOf(match).getNextStartedActivity();
        assertEquals(MatchHelpActivity.class.getName(), help.getComponent().getClassName());

        MatchHelpActivity page = Robolectric.buildActivity(MatchHelpActivity.class, help).setup().get();
        page.findViewById(R.id.tv_report_remote).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        ReportRemoteActivity act = Robolectric.buildActivity(ReportRemoteActivity.class, report).setup().get();
        AppCoreTestSupport.settle();
        Spinner types = act.findViewById(R.id.et_dtype);
        // More than one entry is offered, but position 0 is still selected, so the type has to be
        // chosen before submitting.
        assertTrue(types.getAdapter().getCount() > 1);
        assertEquals(0, types.getSelectedItemPosition());
    }
}
