/*
 * Opens a saved remote in RemoteActivity's normal mode and checks what a key press emits. sendIr
 * and a tap on the nav pad must each transmit once, with the pulses the server's IR data lists for
 * that key. With no emitter, nothing is sent. Each test starts as a returning user with the
 * emitter shadow reset, and tearDown clears the database. The report check counts ServerStore's
 * report entries around two uploads, so the press must arrive once and only once.
 */
package com.seldeno.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.control.ReportControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.ServerStore;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.Ui;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.view.KKNavView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * A key of a saved remote sends its IR code, on a remote fetched from the stand-in server, and the
 * usage report of key presses: queued, then uploaded once. The screen is started with the
 * Intent a tap on the remote's row builds (RemoteListTest covers the tap).
 */
@RunWith(RobolectricTestRunner.class)
public class OperateRemoteTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
        // The emitter shadow's counters and flags live across tests, so they are reset before any
        // transmit is counted.
        ShadowIrEmitter.reset();
    }

    @After
    public void tearDown() {
        AppCoreTestSupport.resetDatabase();
        // IrScanner keeps its choice for the whole run: leave it on the phone's emitter again
        ShadowIrEmitter.reset();
        IrScanner.getInstance().autoChoose();
    }

    /**
     * Builds the screen from the Intent starterRemote makes for the device, then polls until the
     * normal-mode fragment holds its IR data. autoChoose runs first, so a hasEmitter flag the test
     * set is seen by the scanner.
     */
    private static BaseRemoteFragment open(UserDevice device) {
        IrScanner.getInstance().autoChoose();
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class,
                RemoteActivity.starterRemote(RuntimeEnvironment.getApplication(), device, false).getIntent()).setup().get();
        Ui.waitFor("the remote's keys", () -> {
            BaseRemoteFragment f = remote.getCurrentFragment(RemoteActivity.Mode.Normal);
            return f != null && f.getIrDataWrapper() != null;
        });
        return remote.getCurrentFragment(RemoteActivity.Mode.Normal);
    }

    /**
     * Finds the key by fkey and parses its comma-separated pulse string. For example, "9000,4500"
     * gives {9000, 4500}. A key that is not listed fails the test.
     */
    private static int[] pulseOf(IrData ir, String fkey) {
        for (IrData.IrKey k : ir.keys) {
            if (fkey.equals(k.fkey)) {
                return Arrays.stream(k.pulse.split(",")).mapToInt(Integer::parseInt).toArray();
            }
        }
        throw new AssertionError("no key " + fkey);
    }

    @Test
    public void aKeyTapSendsTheServersCodeAndTheKeyIsReportedOnce() {
        // The 1002 and 2 given here come back as the report's rid and did below.
        UserDevice tv = SavedRemotes.save("Sony TV", 2, 2, 1002);
        BaseRemoteFragment panel = open(tv);
        assertNotNull(panel.sendIr("power"));
        AppCoreTestSupport.settle();

        assertEquals(1, ShadowIrEmitter.transmitCount);
        assertEquals(38000, ShadowIrEmitter.lastFrequency);
        // The sent pattern must equal the power key's pulses in the server's IR data for rid 1002.
        assertArrayEquals(pulseOf(SavedRemotes.fetchIrData(1002, 2), "power"), ShadowIrEmitter.lastPattern);

        // the press waits in the report queue until the upload, which sends it once
        int before = ServerStore.stored("report").size();
        // reportNow uploads at once. awaitNew looks only past the earlier count and keeps
        // remote_key actions, so other queued reports are not counted.
        ReportControl.getInstance().reportNow();
        List<JsonObject> keys = ServerStore.awaitNew("report", before,
                o -> "remote_key".equals(ServerStore.text(o, "action")));
        assertEquals(1, keys.size());
        assertEquals("power", ServerStore.text(keys.get(0), "params"));
        assertEquals("1002", ServerStore.text(keys.get(0), "rid"));
        assertEquals("2", ServerStore.text(keys.get(0), "did"));
        // A second upload must add nothing, which shows the first one emptied the queue.
        int after = ServerStore.stored("report").size();
        ReportControl.getInstance().reportNow();
        AppCoreTestSupport.settle();
        assertEquals(after, ServerStore.stored("report").size());
    }

    @Test
    public void withoutAnIrEmitterAKeyTapSendsNothing() {
        // Set before open, whose autoChoose then finds no IR emitter on the phone.
        ShadowIrEmitter.hasEmitter = false;
        UserDevice tv = SavedRemotes.save("Sony TV", 2, 2, 1002);
        BaseRemoteFragment panel = open(tv);
        panel.sendIr("power");
        AppCoreTestSupport.settle();
        assertEquals(0, ShadowIrEmitter.transmitCount);
    }

    @Test
    public void aTapOnTheNavPadsDownDotSendsDown() {
        UserDevice tv = SavedRemotes.save("Sony TV", 2, 2, 1002);
        BaseRemoteFragment panel = open(tv);
        // Runs layout so the nav view has a size. createBitmap below would throw on a zero width
        // or height.
        Ui.frames();
        KKNavView nav = panel.getView().findViewById(R.id.nav_view);
        nav.draw(new Canvas(Bitmap.createBitmap(nav.getWidth(), nav.getHeight(), Bitmap.Config.ARGB_8888)));
        // The offset is relative to the nav view. Adding its window location gives decor
        // coordinates: for example, offset (120, 300) at location (0, 800) touches (120, 1100).
        int[] down = nav.getBtnCenterOffset("navigate_down");
        int[] at = new int[2];
        nav.getLocationInWindow(at);
        View decor = panel.getActivity().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at one point, dispatched through the decor view, go through
        // normal hit testing as one tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + down[0], at[1] + down[1], 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, at[0] + down[0], at[1] + down[1], 0));
        AppCoreTestSupport.settle();

        assertEquals(1, ShadowIrEmitter.transmitCount);
        assertArrayEquals(pulseOf(SavedRemotes.fetchIrData(1002, 2), "navigate_down"), ShadowIrEmitter.lastPattern);
    }
}
