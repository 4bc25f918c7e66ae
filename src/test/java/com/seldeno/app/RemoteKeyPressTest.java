/*
 * Drives the app from a cold start to an infrared transmission. setUp saves one TV remote with a
 * single power key and records it as the last used remote. The test then lets MainActivity start
 * RemoteActivity, builds that activity from the captured intent, waits for its panel to hold the
 * IR data and presses the key. ShadowIrEmitter is reset before each run and records the transmit
 * count, frequency and pattern that the final assertions check. The await helper drains the main
 * looper between tries because the screens and the panel's data appear only after queued work
 * runs.
 */
package com.seldeno.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.data.IrData;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.ir.IrScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * End to end: MainActivity opens the last used remote (a saved TV), and a key press on its panel
 * makes ConsumerIrManager transmit that key's frequency and pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteKeyPressTest {

    /**
     * Pulse pattern of the only key as a comma-separated string; the last assertion expects
     * exactly these ten numbers back as an int array, so a change here must be mirrored there.
     */
    private static final String POWER = "9000,4500,560,560,560,1690,560,560,560,40000";

    /**
     * The entity returned by saveDeviceSync; its did is the value stored under last_remote_id.
     */
    private UserDevice savedTv;

    @Before
    public void setUp() {
        // The order matters: server up, app state cleared, emitter counters zeroed and first-run
        // screens skipped, then IrScanner picks its emitter, all before a remote is saved or
        // opened.
        TestServer.ensureStarted();
        FreshStart.reset();
        ShadowIrEmitter.reset();
        SettingControl.setNoFirstIn();
        IrScanner.getInstance().autoChoose();

        // Builds remote 2001 by hand at 38000 Hz with one key whose fkey is "power", the name
        // sendIr looks up later.
        IrData ir = new IrData();
        ir.rid = 2001;
        ir.type = 1;
        ir.fre = 38000;
        ir.exts = new HashMap<>();
        IrData.IrKey power = new IrData.IrKey();
        power.fid = 1;
        power.fkey = "power";
        power.fname = "Power";
        power.pulse = POWER;
        power.format = 1;
        power.scode = "07";
        power.dcode = "0A";
        ir.keys.add(power);

        UserDevice device = new UserDevice();
        device.setName("TV");
        device.setDtype(2);
        // saveDeviceSync stores the device together with this IR data, and its did is then written
        // as last_remote_id so MainActivity opens it on launch.
        savedTv = RemoteControl.saveDeviceSync(device, ir, null, null);
        SPUtil.getInstance().putInt("last_remote_id", savedTv.getDid());
    }

    /**
     * Tries up to 100 times, 50 ms apart (about 5 s); each try first runs pending main-looper
     * tasks and returns the first non-null value the supplier gives; null after the last try is a
     * timeout, which callers turn into a failed assertNotNull.
     */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = what.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void keyPressOnTheRemoteScreenTransmitsTheKey() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // MainActivity must start RemoteActivity by itself; Robolectric only records the intent,
        // so the activity is built from it on the next lines.
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertNotNull("MainActivity did not open the last remote", opened);
        assertEquals(RemoteActivity.class.getName(), opened.getComponent().getClassName());

        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class, opened).setup().get();
        // Waits until the current fragment exists and holds its IR data; pressing earlier would
        // find no key to send.
        BaseRemoteFragment panel = await(() -> {
            BaseRemoteFragment f = (BaseRemoteFragment) remote.getCurFtBase();
            return f != null && f.getIrDataWrapper() != null ? f : null;
        });
        assertNotNull("the remote panel got no IR data", panel);

        // sendIr returns non-null only for a key on the panel; the transmit is then awaited by
        // polling the counter without idling the looper.
        assertNotNull(panel.sendIr("power"));
        for (int i = 0; i < 100 && ShadowIrEmitter.transmitCount == 0; i++) {
            Thread.sleep(50);
        }
        // Exactly one transmit, at the 38000 Hz set in ir.fre and with the POWER pulse split into
        // ints.
        assertEquals(1, ShadowIrEmitter.transmitCount);
        assertEquals(38000, ShadowIrEmitter.lastFrequency);
        assertArrayEquals(new int[]{9000, 4500, 560, 560, 560, 1690, 560, 560, 560, 40000},
                ShadowIrEmitter.lastPattern);
    }
}
