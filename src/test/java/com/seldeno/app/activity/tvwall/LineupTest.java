/*
 * Covers channel lineups of a set-top box saved with SavedStb.save(501): changing to lineup 502,
 * hiding a channel and restoring, and adding a channel that moves later numbers up. Results are
 * read back with LineupControl.getLineupByDeviceIdSync and compared with the lineups that
 * SavedStb.fetchLineup returns, mostly through the set of channel ids that cids builds. In both
 * editors the changes are written when the page is left with onBackPressed. Each test begins with
 * a running server and ends with an empty database.
 */
package com.seldeno.app.activity.tvwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.tvwall.ChannelAdapter;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.view.MyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * Channel lineups of a saved set-top box: change the lineup, edit it, restore it.
 */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        SettingControl.setNoFirstIn();
    }

    @After
    public void tearDown() {
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Collects channel ids into a set, so comparisons ignore order, numbers and hidden flags, and
     * duplicate ids count once.
     */
    private static Set<Integer> cids(LineupData data) {
        Set<Integer> s = new HashSet<>();
        for (LineupData.Chnnum c : data.list) {
            s.add(c.cid);
        }
        return s;
    }

    @Test
    public void changingTheLineupStoresTheChannelsOfTheNewOne() throws Exception {
        UserDevice box = SavedStb.save(501);
        // the add path saves the box with its brand name, which the page shows until the lineups load
        box.setBrandName("Brand 11");
        KKDataBase.getInstance().getDeviceDao().updateDevice(box);
        LineupChangeActivity act = Robolectric.buildActivity(LineupChangeActivity.class,
                LineupChangeActivity.starter(RuntimeEnvironment.getApplication(), box.getDid()).getIntent()).setup().get();
        AppCoreTestSupport.settle();

        RadioGroup group = act.findViewById(R.id.lineup_setting_lineups);
        // The radio button ids are the lineup ids: 501 is checked at the start, and the button
        // with id 502 is the other choice.
        assertEquals(501, group.getCheckedRadioButtonId());
        RadioButton other = group.findViewById(502);
        other.performClick();
        // Leaving the page is what writes the chosen lineup; clicking the radio button alone is
        // not checked to store anything.
        act.onBackPressed();
        AppCoreTestSupport.settle();

        assertTrue(act.isFinishing());
        assertEquals(502, RemoteControl.getDeviceSync(box.getDid()).getStbExtra().getLineupid());
        LineupData stored = LineupControl.getLineupByDeviceIdSync(box.getDid());
        // The stored channels must be those of lineup 502, fetched the same way with 1011 as the
        // second argument.
        assertEquals(cids(SavedStb.fetchLineup(502, 1011)), cids(stored));
    }

    @Test
    public void aChannelHiddenInTheEditorIsStoredHiddenOnExit() throws Exception {
        UserDevice box = SavedStb.save(501);
        // The box is read back from the database before it is passed as the device extra, so the
        // editor gets the saved record.
        box = RemoteControl.getDeviceSync(box.getDid());
        android.content.Intent edit = new android.content.Intent(RuntimeEnvironment.getApplication(), LineupEditActivity.class)
                .putExtra("did", box.getDid()).putExtra("device", box);
        LineupEditActivity act = Robolectric.buildActivity(LineupEditActivity.class, edit).setup().get();
        com.seldeno.app.testing.UiTime.pass();
        // Takes the first row's button with id adapter_epgedit_item_add; clicking it marks that
        // channel hidden.
        android.view.View hide = AppCoreTestSupport.find(act.findViewById(R.id.channel_edit_list_view), android.view.View.class,
                v -> v.getId() == R.id.adapter_epgedit_item_add);
        assertNotNull("no channel row", hide);
        hide.performClick();
        act.onBackPressed();
        com.seldeno.app.testing.UiTime.pass();

        assertTrue(act.isFinishing());
        LineupData stored = LineupControl.getLineupByDeviceIdSync(box.getDid());
        int hidden = 0;
        for (LineupData.Chnnum c : stored.list) {
            hidden += c.hidden;
        }
        // Exactly one channel is stored hidden, and the id comparison below shows that hiding
        // keeps the channel in the list.
        assertEquals(1, hidden);
        assertEquals(cids(SavedStb.fetchLineup(501, 1011)), cids(stored));

        // restore: the server's lineup replaces the edited one, and the list shows it
        LineupEditActivity again = Robolectric.buildActivity(LineupEditActivity.class, edit).setup().get();
        com.seldeno.app.testing.UiTime.pass();
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(again);
        again.onCreateOptionsMenu(menu);
        // The item with id 111 must bring up the confirm fragment tagged restore.
        again.onOptionsItemSelected(menu.findItem(111));
        com.seldeno.app.testing.UiTime.pass();
        ConfirmDialogFragment restore = (ConfirmDialogFragment) again.getSupportFragmentManager().findFragmentByTag("restore");
        assertNotNull("no restore dialog", restore);
        restore.requireView().findViewById(R.id.tv_confirm).performClick();
        com.seldeno.app.testing.UiTime.pass();

        stored = LineupControl.getLineupByDeviceIdSync(box.getDid());
        hidden = 0;
        for (LineupData.Chnnum c : stored.list) {
            hidden += c.hidden;
        }
        assertEquals(0, hidden);
        assertEquals(cids(SavedStb.fetchLineup(501, 1011)), cids(stored));
        ChannelAdapter shown = (ChannelAdapter) ((MyListView) again.findViewById(R.id.channel_edit_list_view)).getAdapter();
        // After restoring, the list on screen must match the stored lineup in size and show no
        // channel hidden.
        assertEquals(stored.list.size(), shown.getList().size());
        for (LineupData.Chnnum c : shown.getList()) {
            assertEquals(0, c.hidden);
        }
    }

    @Test
    public void aChannelAddedWithAutoIncreaseMovesTheFollowingNumbersUp() throws Exception {
        UserDevice box = RemoteControl.getDeviceSync(SavedStb.save(501).getDid());
        android.content.Intent edit = new android.content.Intent(RuntimeEnvironment.getApplication(), LineupEditActivity.class)
                .putExtra("did", box.getDid()).putExtra("device", box);
        LineupEditActivity act = Robolectric.buildActivity(LineupEditActivity.class, edit).setup().get();
        com.seldeno.app.testing.UiTime.pass();
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(act);
        act.onCreateOptionsMenu(menu);
        // The item with id 333 starts LineupAddChActivity for a result.
        act.onOptionsItemSelected(menu.findItem(333));
        org.robolectric.shadows.ShadowActivity.IntentForResult addIntent = org.robolectric.Shadows.shadowOf(act).getNextStartedActivityForResult();

        LineupAddChActivity add = Robolectric.buildActivity(LineupAddChActivity.class, addIntent.intent).setup().get();
        ((android.widget.EditText) add.findViewById(R.id.et_input_channel_number)).setText("2");
        ((android.widget.TextView) add.findViewById(R.id.et_choose_or_input_channel)).setText("My channel");
        // The repeat hint is already visible for number 2 before auto increase is ticked.
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.tv_repeat_channel_hint).getVisibility());
        ((android.widget.CheckBox) add.findViewById(R.id.cb_auto_increase)).setChecked(true);
        add.findViewById(R.id.btn_confirm).performClick();
        // The add page's result intent is handed back to the editor through receiveResult, because
        // it is not delivered by itself here.
        org.robolectric.Shadows.shadowOf(act).receiveResult(addIntent.intent, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(add).getResultIntent());
        act.onBackPressed();
        com.seldeno.app.testing.UiTime.pass();

        LineupData before = SavedStb.fetchLineup(501, 1011);
        LineupData stored = LineupControl.getLineupByDeviceIdSync(box.getDid());
        // One channel is added, so the stored list must be exactly one longer than the fetched
        // one.
        assertEquals(before.list.size() + 1, stored.list.size());
        for (LineupData.Chnnum c : stored.list) {
            if ("My channel".equals(c.name)) {
                assertEquals(2, c.num);
            } else {
                for (LineupData.Chnnum b : before.list) {
                    if (b.cid == c.cid) {
                        // Auto increase keeps numbers below 2 and moves every other number up by
                        // one; for example 1 stays 1, 2 becomes 3 and 5 becomes 6.
                        assertEquals(b.num < 2 ? b.num : b.num + 1, c.num);
                    }
                }
            }
        }
    }
}
