/*
 * Covers changing what a remote's keys send. In expert mode (MODE_REPAIR) pressing a key opens
 * TestReplaceBrokenKeyActivity, which tries the same key from another remote of the brand and,
 * once confirmed, returns the new code to RemoteActivity. In simple mode (MODE_REPLACE) pressing a
 * key opens ChooseReplaceKeyActivity, and ReplaceControl keeps the picked key for that device and
 * panel position. Robolectric only records started activities, so their results are delivered by
 * hand through receiveResult. Expected patterns come from the server's IR data through pulseOf and
 * are compared with what ShadowIrEmitter captured.
 */
package com.seldeno.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.activity.ChooseReplaceKeyActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.badkey.TestReplaceBrokenKeyActivity;
import com.seldeno.app.data.IrData;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.StbFragment;
import com.seldeno.app.fragment.remote.TvFragment;
import com.seldeno.app.model.bean.ReplaceKey;
import com.seldeno.app.model.control.ReplaceControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.RemoteScreens;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.uikit.iface.IViewBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * In expert mode a broken key is repaired with the same key of the brand's other remotes;
 * in simple mode a panel key is replaced by another key of the remote.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairKeyTest {

    @Before
    public void setUp() {
        RemoteScreens.start();
    }

    /**
     * Parses the named key's pulse from the fetched IR data into ints, the form ShadowIrEmitter
     * records; a missing key fails the test.
     */
    private static int[] pulseOf(int rid, int dtype, String fkey) {
        for (IrData.IrKey k : SavedRemotes.fetchIrData(rid, dtype).keys) {
            if (fkey.equals(k.fkey)) return StringUtils.splitToIntArray(k.pulse, ",");
        }
        throw new AssertionError("no " + fkey + " in " + rid);
    }

    /**
     * Presses a key and returns the pattern of the transmit that follows; reading the count first
     * keeps an earlier transmit from satisfying awaitTransmit.
     */
    private static int[] press(BaseRemoteFragment panel, String fkey) {
        int before = ShadowIrEmitter.transmitCount;
        assertNotNull(panel.sendIr(fkey));
        RemoteScreens.awaitTransmit(before);
        return ShadowIrEmitter.lastPattern;
    }

    @Test
    public void expertModeRepairsAKeyWithTheCodeOfAnotherRemote() {
        // Huawei box 1008; the brand's other box 1011 has another power code
        UserDevice box = SavedRemotes.save("Box", 1, 11, 1008);
        // Opened as the last remote and switched to Expert mode; the power press must open the
        // repair screen, and by then the panel is back in MODE_NORMAL.
        RemoteActivity remote = RemoteScreens.openAsLastRemote(box);
        StbFragment panel = RemoteScreens.panel(remote, StbFragment.class);

        RemoteScreens.clickMenu(remote, "Expert mode");
        panel.sendIr("power");
        Intent repairIntent = shadowOf(remote).getNextStartedActivity();
        assertNotNull("repair screen not opened", repairIntent);
        assertEquals(TestReplaceBrokenKeyActivity.class.getName(), repairIntent.getComponent().getClassName());
        assertEquals(BaseRemoteFragment.MODE_NORMAL, panel.getMode());

        // Built from the captured intent; getKeyCount above zero shows that at least one other
        // remote was loaded to try.
        ActivityController<TestReplaceBrokenKeyActivity> c =
                Robolectric.buildActivity(TestReplaceBrokenKeyActivity.class, repairIntent).setup();
        TestReplaceBrokenKeyActivity repair = c.get();
        assertNotNull("no other remote offered", RemoteScreens.await(() -> repair.getKeyCount() > 0 ? repair : null));
        int before = ShadowIrEmitter.transmitCount;
        // Pressing the test key sends the power pulse of the other box, remote 1011.
        repair.findViewById(R.id.fl_press_test_broken_key).performClick();
        RemoteScreens.awaitTransmit(before);
        int[] otherPower = pulseOf(1011, 1, "power");
        assertArrayEquals(otherPower, ShadowIrEmitter.lastPattern);

        // "the device responds": the key takes that code
        repair.findViewById(R.id.btn_is_response_yes).performClick();
        // Confirming finishes the screen with RESULT_OK; that result and its intent are then
        // passed to RemoteActivity by hand.
        assertNotNull("repair did not finish", RemoteScreens.await(() -> repair.isFinishing() ? repair : null));
        assertEquals(Activity.RESULT_OK, shadowOf(repair).getResultCode());
        shadowOf(remote).receiveResult(repairIntent, Activity.RESULT_OK, shadowOf(repair).getResultIntent());
        AppCoreTestSupport.settle();

        // The panel now sends the new code, and so does a newly opened RemoteActivity, which shows
        // the code was stored and not only held by the panel.
        assertArrayEquals(otherPower, press(panel, "power"));
        // kept in KKDB: the remote opened again sends the new code
        RemoteActivity again = RemoteScreens.openRemote(box);
        assertArrayEquals(otherPower, press(RemoteScreens.panel(again, StbFragment.class), "power"));
    }

    @Test
    public void repairWithoutAnotherRemoteOfTheBrandSaysSoAndCloses() {
        // Sony has a single TV remote
        UserDevice tv = SavedRemotes.save("TV", 2, 2, 1002);
        RemoteActivity remote = RemoteScreens.openRemote(tv);
        TvFragment panel = RemoteScreens.panel(remote, TvFragment.class);
        // setMode is called directly here instead of going through the menu.
        panel.setMode(BaseRemoteFragment.MODE_REPAIR);
        panel.sendIr("power");
        Intent repairIntent = shadowOf(remote).getNextStartedActivity();
        TestReplaceBrokenKeyActivity repair =
                Robolectric.buildActivity(TestReplaceBrokenKeyActivity.class, repairIntent).setup().get();
        // With no other remote to try, the screen shows a BottomDlgFragment tagged
        // no_code_to_replace, and confirming it finishes the screen.
        BottomDlgFragment none = RemoteScreens.await(() -> (BottomDlgFragment)
                repair.getSupportFragmentManager().findFragmentByTag("no_code_to_replace"));
        assertNotNull("no 'no code' notice", none);
        none.getView().findViewById(R.id.tvconfrim).performClick();
        assertTrue(repair.isFinishing());
    }

    @Test
    public void simpleModeReplacesAPanelKeyAndKeepsTheReplacement() {
        UserDevice tv = SavedRemotes.save("TV", 2, 1, 1001);
        RemoteActivity remote = RemoteScreens.openRemote(tv);
        TvFragment panel = RemoteScreens.panel(remote, TvFragment.class);

        // In MODE_REPLACE sendIr returns the view binder of the mute key, whose position names the
        // panel slot being replaced.
        panel.setMode(BaseRemoteFragment.MODE_REPLACE);
        IViewBinder muteKey = panel.sendIr("mute");
        Intent choose = shadowOf(remote).getNextStartedActivity();
        assertNotNull("key chooser not opened", choose);
        assertEquals(ChooseReplaceKeyActivity.class.getName(), choose.getComponent().getClassName());

        ChooseReplaceKeyActivity chooser = Robolectric.buildActivity(ChooseReplaceKeyActivity.class, choose).setup().get();
        RecyclerView list = chooser.findViewById(R.id.lv);
        // The list is measured and laid out by hand at 800 by 3000 px so RecyclerView creates
        // child rows; without a layout pass it has no children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        assertTrue("no other key offered", list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Clicking the first row sets the result: the chosen fkey and the position of the key
        // being replaced, which must be mute's.
        Intent result = shadowOf(chooser).getResultIntent();
        String to = ChooseReplaceKeyActivity.getActivityResult(result);
        assertEquals(muteKey.getPosition(), ChooseReplaceKeyActivity.getActivityResultPosition(result));
        shadowOf(remote).receiveResult(choose, Activity.RESULT_OK, result);
        AppCoreTestSupport.settle();

        // One replacement is stored for the device, from mute to the chosen key.
        List<ReplaceKey> kept = ReplaceControl.getReplaceKeys(tv.getDid());
        assertEquals(1, kept.size());
        assertEquals("mute", kept.get(0).getFrom());
        assertEquals(to, kept.get(0).getTo());
        // the key at the mute position now sends the chosen key
        int before = ShadowIrEmitter.transmitCount;
        // Sending the chosen fkey finds the binder at mute's position and transmits that key's
        // pulse from remote 1001.
        IViewBinder replaced = panel.sendIr(to);
        assertNotNull(replaced);
        assertEquals(muteKey.getPosition(), replaced.getPosition());
        RemoteScreens.awaitTransmit(before);
        assertArrayEquals(pulseOf(1001, 2, to), ShadowIrEmitter.lastPattern);
    }

    @Test
    public void replacementsKeepOneKeyPerPositionAndTheFirstSource() {
        // Two replacements on device 7 at position 4 chain mute to 1, then 1 to 2; only one entry
        // remains, whose from stays mute and whose to becomes 2; a device with no replacements
        // gives null, not an empty list.
        ReplaceKey first = new ReplaceKey();
        first.setFrom("mute");
        first.setTo("1");
        first.setPosition(4);
        ReplaceControl.addReplace(7, first);
        ReplaceKey second = new ReplaceKey();
        second.setFrom("1");
        second.setTo("2");
        second.setPosition(4);
        ReplaceControl.addReplace(7, second);

        List<ReplaceKey> kept = ReplaceControl.getReplaceKeys(7);
        assertEquals(1, kept.size());
        assertEquals("mute", kept.get(0).getFrom());
        assertEquals("2", kept.get(0).getTo());
        assertEquals(null, ReplaceControl.getReplaceKeys(8));
    }
}
