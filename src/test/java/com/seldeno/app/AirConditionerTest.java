/*
 * Drives the air-conditioner remote panel under Robolectric and checks each key against two
 * things: the state held by the panel's BaseACManager and the IR frame captured by
 * ShadowIrEmitter. Every test opens the remote saved in setUp and waits in acPanel until the
 * panel's manager exists. It then sends keys through press, which waits for the new transmission
 * before reading the captured pattern. Persistence is checked through AcStateControl and by
 * opening the remote again. Special modes are checked through the KKDataBase DAO and the pager's
 * modes grid. The timer goes through its dialog, and the temperature cap through the result of
 * ACSettingActivity.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.ac.ACSettingActivity;
import com.seldeno.app.dialog.ac.SaveAcModeDFT;
import com.seldeno.app.dialog.remote.AcTimingDlgFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.AcStateControl;
import com.seldeno.app.model.entity.AcSpecMode;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.RemoteScreens;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.ShadowIrEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The air-conditioner panel. Keys change the AC state and the frame sent is built from that
 * state; special modes are stored and applied; the timer dialog; the settings' temperature limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AirConditionerTest {

    /**
     * Saved again for each test; its did keys both the stored AC state and the special modes that
     * the tests read back.
     */
    private UserDevice savedAc;

    @Before
    public void setUp() {
        RemoteScreens.start();
        // Gree AC of the stand-in data: modes, 16-30 C, swing + one fixed direction
        savedAc = SavedRemotes.save("AC", 5, 7, 1037);
    }

    /** The AC panel once its saved state is loaded and drawn. */
    private static AcFragment acPanel(RemoteActivity remote) {
        // The panel can exist before its manager is loaded, so await polls getKkacManagerV2 until
        // it is non-null. settle then lets the loaded state be drawn before any key is pressed.
        AcFragment ac = RemoteScreens.panel(remote, AcFragment.class);
        assertNotNull(RemoteScreens.await(ac::getKkacManagerV2));
        AppCoreTestSupport.settle();
        return ac;
    }

    /**
     * Returns the pattern of the frame this key caused. The count is read before sending so that
     * awaitTransmit waits for a transmission newer than this point; lastPattern then belongs to
     * this key and not an earlier one. A null from sendIr fails the assertion with the key name.
     */
    private static int[] press(AcFragment ac, String fkey) {
        int before = ShadowIrEmitter.transmitCount;
        assertNotNull("no key " + fkey, ac.sendIr(fkey));
        RemoteScreens.awaitTransmit(before);
        return ShadowIrEmitter.lastPattern;
    }

    @Test
    public void keysSendTheFrameOfTheNewStateAndTheStateIsKept() {
        RemoteActivity remote = RemoteScreens.openAsLastRemote(savedAc);
        AcFragment ac = acPanel(remote);
        BaseACManager manager = ac.getKkacManagerV2();
        // The loaded state starts powered off, so the first "power" press below turns it on.
        assertEquals(ACStateV2.POWER_OFF, manager.getPowerState());

        press(ac, "power");
        assertEquals(ACStateV2.POWER_ON, manager.getPowerState());
        // Carrier frequency of the frame sent for the power key, in Hz.
        assertEquals(38000, ShadowIrEmitter.lastFrequency);

        // the same key sends another frame once the state has changed
        int temp = manager.getCurTemp();
        int[] warmer = press(ac, "temperature_up");
        int[] warmerStill = press(ac, "temperature_up");
        // Each press raises the temperature by one: from 25 the presses give 26 and then 27, which
        // is temp + 2. Because the frames differ, the frame is built from the state rather than
        // fixed per key.
        assertEquals(temp + 2, manager.getCurTemp());
        assertFalse("same frame for another temperature", Arrays.equals(warmer, warmerStill));

        // the state is kept for the device: the remote opened again goes on from it
        String state = manager.getACStateV2InString();
        // The state is written in the background. The lambda returns null until the stored string
        // equals the in-memory one, so await keeps polling; only then is it sound to reopen.
        assertEquals(state, RemoteScreens.await(() ->
                state.equals(AcStateControl.getAcStateSync(savedAc.getDid())) ? state : null));
        // A new panel with its own manager; matching power and temperature can only come from the
        // stored state.
        BaseACManager reopened = acPanel(RemoteScreens.openRemote(savedAc)).getKkacManagerV2();
        assertEquals(ACStateV2.POWER_ON, reopened.getPowerState());
        assertEquals(temp + 2, reopened.getCurTemp());
    }

    @Test
    public void modeWindSpeedAndSwingKeysChangeTheStateSent() {
        AcFragment ac = acPanel(RemoteScreens.openRemote(savedAc));
        BaseACManager manager = ac.getKkacManagerV2();
        // a key other than power switches the AC on too
        press(ac, "mode");
        assertEquals(ACStateV2.POWER_ON, manager.getPowerState());

        // Each mode press must change the mode, and two presses in a row must send different
        // frames. The press inside assertFalse runs after before has been captured.
        int mode = manager.getCurModelType();
        int[] before = press(ac, "mode");
        assertNotEquals(mode, manager.getCurModelType());
        assertFalse(Arrays.equals(before, press(ac, "mode")));

        int speed = manager.getCurWindSpeed();
        before = press(ac, "wind_speed");
        assertNotEquals(speed, manager.getCurWindSpeed());
        assertFalse(Arrays.equals(before, press(ac, "wind_speed")));

        // swing and the one fixed direction of this AC take turns
        int direct = manager.getCurUDDirect();
        // The first press moves off the starting direction, and the second returns to it, as the
        // assertion two lines down checks. This means there are exactly two positions to alternate
        // between.
        before = press(ac, "ud_wind_mode_swing");
        assertNotEquals(direct, manager.getCurUDDirect());
        assertFalse(Arrays.equals(before, press(ac, "ud_wind_mode_swing")));
        assertEquals(direct, manager.getCurUDDirect());

        // an AC with a sleep key (expand key 22, two states): the sleep button works and its key
        // changes the state sent
        UserDevice sleepAc = SavedRemotes.save("AC", 5, 8, 1038);
        AcFragment midea = acPanel(RemoteScreens.openRemote(sleepAc));
        BaseACManager mideaManager = midea.getKkacManagerV2();
        // The AC is switched on and the UI is settled before the sleep button is looked up, since
        // its enabled state is checked next.
        press(midea, "power");
        AppCoreTestSupport.settle();
        View sleep = AppCoreTestSupport.find(midea.getView().getRootView(), View.class,
                v -> v.getId() == R.id.btn_sleep);
        assertNotNull(sleep);
        assertTrue("sleep button disabled", sleep.isEnabled());
        // Expand key 22 holds the sleep state. Two presses bring it back to its first value, so it
        // toggles between two states, and the two frames differ.
        int sleepState = mideaManager.getExpandKeyState(22);
        before = press(midea, "sleep");
        assertNotEquals(sleepState, mideaManager.getExpandKeyState(22));
        assertFalse(Arrays.equals(before, press(midea, "sleep")));
        assertEquals(sleepState, mideaManager.getExpandKeyState(22));
    }

    @Test
    public void specialModesAreStoredAndAppliedWithTheirFrame() {
        RemoteActivity remote = RemoteScreens.openRemote(savedAc);
        AcFragment ac = acPanel(remote);
        BaseACManager manager = ac.getKkacManagerV2();
        int did = savedAc.getDid();

        // first use: two preset modes are stored for the device
        List<AcSpecMode> presets = RemoteScreens.await(() -> {
            // The presets are written in the background on first open. Returning null until
            // exactly two rows exist keeps await polling.
            List<AcSpecMode> l = KKDataBase.getInstance().getAcSpecModeDao().getAllMode(did);
            return l.size() == 2 ? l : null;
        });
        assertNotNull("no preset modes", presets);

        // save the current state under a name (the "add" cell of the modes page)
        press(ac, "power");
        press(ac, "temperature_up");
        // Snapshot of the state after power and one temperature step; the stored mode must hold
        // exactly this string.
        String mine = manager.getACStateV2InString();
        // showAddExt adds the dialog tagged "saveAcMode" to the child fragment manager. It is only
        // found after settle runs the pending transaction.
        ac.showAddExt();
        AppCoreTestSupport.settle();
        SaveAcModeDFT dlg = (SaveAcModeDFT) ac.getChildFragmentManager().findFragmentByTag("saveAcMode");
        assertNotNull(dlg);
        ((EditText) dlg.getView().findViewById(R.id.et_content)).setText("Warm");
        // Confirming stores the mode asynchronously, so the loop below polls the DAO until a row
        // named "Warm" appears.
        dlg.getView().findViewById(R.id.tvconfrim).performClick();
        AcSpecMode saved = RemoteScreens.await(() -> {
            for (AcSpecMode m : KKDataBase.getInstance().getAcSpecModeDao().getAllMode(did)) {
                if ("Warm".equals(m.getName())) return m;
            }
            return null;
        });
        assertNotNull("mode not stored", saved);
        assertEquals(mine, saved.getAcstate());

        // a tap on a preset puts its state into the AC and sends it
        ViewPager2 pager = ac.getView().findViewById(R.id.view_pager);
        // Page 1 of the pager holds the modes grid; false switches without smooth scrolling.
        pager.setCurrentItem(1, false);
        RecyclerView grid = RemoteScreens.await(() -> {
            // The pager is measured and laid out at 1080×1200 on every poll so that the
            // RecyclerView gets a size and creates its cells. find accepts panel_gv only once it
            // has children.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1200);
            RecyclerView g = AppCoreTestSupport.find(pager, RecyclerView.class,
                    v -> v.getId() == R.id.panel_gv && v.getChildCount() > 0);
            // the presets at least; whether the page has refreshed to show the new mode too is timing-bound
            return g != null && g.getAdapter().getItemCount() >= 2 ? g : null;
        });
        assertNotNull("the modes page does not show the preset modes", grid);
        int before = ShadowIrEmitter.transmitCount;
        // The first cell is tapped. The assertion below expects the state of the first preset in
        // the DAO's order, sent as a new transmission.
        grid.getChildAt(0).performClick();
        RemoteScreens.awaitTransmit(before);
        assertEquals(presets.get(0).getAcstate(), manager.getACStateV2InString());
    }

    @Test
    public void timerDialogSetsTheTimerAndSendsTheTimingKey() {
        RemoteActivity remote = RemoteScreens.openRemote(savedAc);
        AcFragment ac = acPanel(remote);
        BaseACManager manager = ac.getKkacManagerV2();
        press(ac, "power");
        // The timer is unset at the start, so the isTimingBeenSet check after confirming shows the
        // dialog set it.
        assertFalse(manager.isTimingBeenSet());

        View timing = AppCoreTestSupport.find(ac.getView().getRootView(), View.class,
                v -> v.getId() == R.id.btn_timing);
        assertNotNull(timing);
        RemoteScreens.tap(timing);
        AppCoreTestSupport.settle();
        // The dialog is looked up by its tag "actiming" in the panel's child fragment manager,
        // after settle has committed it.
        AcTimingDlgFragment dlg = (AcTimingDlgFragment) ac.getChildFragmentManager().findFragmentByTag("actiming");
        assertNotNull("timer dialog not shown", dlg);
        // +3 -1: the dialog shows 2 minutes and the timer is set for that length
        for (int i = 0; i < 3; i++) {
            dlg.getView().findViewById(R.id.timeing_increase).performClick();
        }
        dlg.getView().findViewById(R.id.timeing_decrease).performClick();
        // getDisplayTime follows the buttons before confirmation: 0 +1 +1 +1 −1 gives 2.
        assertEquals(2, manager.getDisplayTime());
        TextView shown = dlg.getView().findViewById(R.id.timeing_time);
        // Whitespace is stripped, so only the text "0h2min" is compared, whatever the spacing.
        assertEquals("0h2min", shown.getText().toString().replaceAll("\\s+", ""));

        int before = ShadowIrEmitter.transmitCount;
        // Taken before the click, so the end time minus this is at least 120000 ms for a 2-minute
        // timer. The 125000 bound leaves 5 s for the click and transmission.
        long confirmed = System.currentTimeMillis();
        dlg.getView().findViewById(R.id.tvconfrim).performClick();
        RemoteScreens.awaitTransmit(before);
        assertTrue(manager.isTimingBeenSet());
        long length = manager.getTimeingEndTime() - confirmed;
        assertTrue("timer set for " + length + " ms, not 2 min", length >= 120000 && length < 125000);
        assertEquals(2, manager.getDisplayTime());
    }

    @Test
    public void maximumTemperatureSetInTheSettingsStopsTemperatureUp() {
        RemoteActivity remote = RemoteScreens.openRemote(savedAc);
        AcFragment ac = acPanel(remote);
        BaseACManager manager = ac.getKkacManagerV2();
        press(ac, "power");

        // the menu's AC settings entry starts the settings screen with the AC's limits
        ac.startACSettings();
        // The intent started by startACSettings; it is passed on to build ACSettingActivity so the
        // screen gets the same extras.
        Intent settingsIntent = shadowOf(remote).getNextStartedActivity();
        assertEquals(ACSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        ACSettingActivity settings = Robolectric.buildActivity(ACSettingActivity.class, settingsIntent).setup().get();
        AppCoreTestSupport.settle();
        // highest allowed temperature: one below the AC's maximum
        View maxTemp = settings.findViewById(R.id.am_view_max_temp);
        // The decrease button inside the maximum-temperature row lowers the allowed maximum by one
        // step.
        maxTemp.findViewById(R.id.timeing_decrease).performClick();
        AppCoreTestSupport.settle();
        // The limit is one below the value the manager reports, e.g. a maximum of 30 gives a limit
        // of 29.
        int limit = (int) manager.getMaxTempInAllModes(2) - 1;

        // Delivering RESULT_OK (no data) back to the remote activity makes the panel take up the
        // new limit before any more presses.
        shadowOf(remote).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        AppCoreTestSupport.settle();
        // At most 20 presses, stopping once the limit is reached, so a limit that is never reached
        // fails the assertion below instead of looping on.
        for (int i = 0; i < 20 && manager.getCurTemp() < limit; i++) {
            press(ac, "temperature_up");
        }
        assertEquals(limit, manager.getCurTemp());
        // One press past the limit must leave the temperature where it is.
        press(ac, "temperature_up");
        assertEquals("temperature went past the limit", limit, manager.getCurTemp());
    }
}
