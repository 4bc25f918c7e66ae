/*
 * Drives IrUtil.sendIr against the shadowed ConsumerIrManager and checks what it recorded:
 * frequency, pattern and transmit count. Each test starts from reset app singletons and a reset
 * emitter, with a themed AppCompatActivity, and lets IrScanner choose its manager before sending.
 * Sends finish off the main thread, so the emitter tests poll the shared static counter. The
 * no-emitter test instead idles the main looper and looks up the dialog fragment by its tag.
 */
package com.seldeno.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.dialog.remote.IrPlugInDlgFragment;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.utils.ir.DefaultIrManager;
import com.seldeno.app.utils.ir.IrScanner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A key press (IrUtil.sendIr with the key's frequency and pulse) goes through IrScanner's current
 * manager to ConsumerIrManager.transmit; without an emitter the plug-in dialog is shown instead.
 */
@RunWith(RobolectricTestRunner.class)
public class IrUtilTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Clears the static singletons left by earlier tests, including IrScanner's chosen
        // manager, so that autoChoose picks again.
        FreshStart.reset();
        ShadowIrEmitter.reset();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so that onCreate, which setup runs, already uses the app
        // theme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    /**
     * The tests read only the pulse; fid and fkey just fill the key.
     */
    private static IrData.IrKey key(String pulse) {
        IrData.IrKey key = new IrData.IrKey();
        key.fid = 1;
        key.fkey = "power";
        key.pulse = pulse;
        return key;
    }

    /** The sends run on IrUtil's own thread: waits until the emitter has got n frames. */
    static void awaitTransmits(int n) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 s. The count must then equal n exactly, so an
        // extra frame also fails the test.
        for (int i = 0; i < 100 && ShadowIrEmitter.transmitCount < n; i++) {
            Thread.sleep(50);
        }
        assertEquals(n, ShadowIrEmitter.transmitCount);
    }

    @Test
    public void plainKeySendsItsPattern() throws Exception {
        // With hasEmitter true after the reset, the built-in DefaultIrManager is chosen.
        IrScanner.getInstance().autoChoose();
        assertTrue(IrScanner.getInstance().getCurrent() instanceof DefaultIrManager);

        IrData.IrKey power = key("9000,4500,560,560,560,1690,560,40000");
        IrUtil.getInstance().sendIr(38000, power.pulse, activity);

        awaitTransmits(1);
        assertEquals(38000, ShadowIrEmitter.lastFrequency);
        // The comma-separated pulse string must reach transmit as the same integers, in the same
        // order.
        assertArrayEquals(new int[]{9000, 4500, 560, 560, 560, 1690, 560, 40000}, ShadowIrEmitter.lastPattern);
    }

    @Test
    public void twoPartKeyAlternatesItsParts() throws Exception {
        IrScanner.getInstance().autoChoose();
        int[] a = {9000, 4500, 560, 1690};
        int[] b = {9000, 2250, 560, 96000};
        // The two parts of the key are separated by '&'.
        IrData.IrKey toggle = key("9000,4500,560,1690&9000,2250,560,96000");

        IrUtil.getInstance().sendIr(37900, toggle.pulse, activity);
        awaitTransmits(1);
        int[] first = ShadowIrEmitter.lastPattern;
        IrUtil.getInstance().sendIr(37900, toggle.pulse, activity);
        awaitTransmits(2);
        int[] second = ShadowIrEmitter.lastPattern;

        // one press sends one part, the next press the other
        boolean firstIsA = Arrays.equals(a, first);
        assertArrayEquals(firstIsA ? a : b, first);
        assertArrayEquals(firstIsA ? b : a, second);
        assertEquals(37900, ShadowIrEmitter.lastFrequency);
    }

    @Test
    public void noEmitterShowsThePlugInDialog() {
        // Set before autoChoose so that no usable emitter is found when the manager is picked.
        ShadowIrEmitter.hasEmitter = false;
        IrScanner.getInstance().autoChoose();
        assertFalse(IrScanner.isIrUseable());

        IrUtil.getInstance().sendIr(38000, "9000,4500,560,560", activity);
        // Fragment transactions are committed on the main looper, so it is idled before the dialog
        // is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("no_ir_support");
        assertTrue(dialog instanceof IrPlugInDlgFragment);
        // A count of zero shows that the send never reached the emitter.
        assertEquals(0, ShadowIrEmitter.transmitCount);
    }
}
