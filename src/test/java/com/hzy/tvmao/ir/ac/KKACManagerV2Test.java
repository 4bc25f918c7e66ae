/*
 * Verifies that pressing an AC key after a change of AC state yields a different IR frame. setUp
 * loads a fixed AC remote into a KKACManagerV2 and resets its state. press sets the static
 * function id, asks the manager for the pattern and sends it through IrUtil, and the shadow
 * emitter records what went out. The test compares the frame after power-on with the frame after
 * raising the temperature.
 */
package com.hzy.tvmao.ir.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.data.IrData;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.ir.IrScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

/**
 * An AC key builds its frame from the AC state (KKACManagerV2 -> CodeHelper -> the native
 * encoder, stubs/native/kksdk.c): after a state change the frame sent is a different one.
 */
@RunWith(RobolectricTestRunner.class)
public class KKACManagerV2Test {

    /**
     * One manager per test instance; tearDown calls onPause on it after each test.
     */
    private final KKACManagerV2 manager = new KKACManagerV2();

    /** An AC remote as the server sends it: NEC-like timing, modes, wind directions. */
    private static IrData acRemote() {
        // The frames checked below begin with the "9000,4500" pair given under key 300, so
        // changing that entry changes the on[0] and on[1] assertions.
        IrData ir = new IrData();
        ir.rid = 1037;
        ir.fre = 38000;
        ir.exts = new HashMap<>();
        ir.exts.put(300, "9000,4500");
        ir.exts.put(301, "560,560");
        ir.exts.put(302, "560,1690");
        ir.exts.put(306, "0");
        ir.exts.put(1508, "1");
        ir.exts.put(1501, "");
        ir.exts.put(1502, "");
        ir.exts.put(1506, "0,1");
        return ir;
    }

    @Before
    public void setUp() {
        FreshStart.reset();
        ShadowIrEmitter.reset();
        // Chooses the emitter before any send, so that IrUtil reaches the emitter the shadow
        // records.
        IrScanner.getInstance().autoChoose();
        IrData ir = acRemote();
        manager.initIRData(ir.rid, ir.exts, ir.keys);
        manager.setACStateV2(null);
    }

    @After
    public void tearDown() {
        manager.onPause();
    }

    private int[] press(int fid) throws InterruptedException {
        // functionId is static, so it is shared by every manager and stays set after the test
        // ends.
        KKACManagerV2.functionId = fid;
        String pattern = manager.getACIRPattern();
        assertNotNull(pattern);
        int before = ShadowIrEmitter.transmitCount;
        IrUtil.getInstance().sendIr(38000, pattern, RuntimeEnvironment.getApplication());
        // Sending is asynchronous; this waits up to 5 seconds (100 x 50 ms) for exactly one new
        // transmission.
        for (int i = 0; i < 100 && ShadowIrEmitter.transmitCount == before; i++) {
            Thread.sleep(50);
        }
        assertEquals(before + 1, ShadowIrEmitter.transmitCount);
        // The emitter must receive exactly the numbers in the pattern string, e.g. "9000,4500,..."
        // becomes {9000, 4500, ...}.
        assertArrayEquals(StringUtils.splitToIntArray(pattern, ","), ShadowIrEmitter.lastPattern);
        return ShadowIrEmitter.lastPattern;
    }

    @Test
    public void temperatureChangeSendsAnotherFrame() throws Exception {
        // Power is turned on first, and the temperature step is checked as exactly one degree up.
        manager.changePowerState();
        assertEquals(ACStateV2.POWER_ON, manager.getPowerState());
        int[] on = press(1);
        assertEquals(9000, on[0]);
        assertEquals(4500, on[1]);

        int temp = manager.getCurTemp();
        manager.increaseTmp();
        assertEquals(temp + 1, manager.getCurTemp());
        int[] warmer = press(3);

        assertEquals(38000, ShadowIrEmitter.lastFrequency);
        // The frequency stays the same but the pulses differ, so the new temperature is carried in
        // the frame.
        assertFalse(Arrays.equals(on, warmer));
    }
}
