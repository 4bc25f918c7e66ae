/*
 * Drives the IrScanner singleton under Robolectric and checks which IR manager it selects and
 * whether that manager can learn. The automatic choice on a reset device gives a DefaultIrManager
 * that can send but not learn. The explicit dongle choice gives an IROTGIrManager that can learn.
 */
package com.seldeno.app.utils.ir;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.sdk.ircompat.engine.IRLearnable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Learning goes only through a manager that can learn: the built-in emitter cannot, the USB
 * dongle's manager can.
 */
@RunWith(RobolectricTestRunner.class)
public class IrScannerTest {

    @Before
    public void setUp() {
        // Both resets run before every test, so each test starts from a fresh app state and a
        // reset shadow emitter.
        FreshStart.reset();
        ShadowIrEmitter.reset();
    }

    @Test
    public void builtInEmitterSendsButDoesNotLearn() {
        IrScanner.getInstance().autoChoose();
        assertTrue(IrScanner.getInstance().getCurrent() instanceof DefaultIrManager);
        assertTrue(IrScanner.isIrUseable());
        assertFalse(IrScanner.canLearn());
        // startLearn reports false when the selected manager cannot learn, so learning cannot
        // start through the built-in emitter.
        assertFalse(IrScanner.startLearn(new IRLearnable.IRLearnCallback() {
            @Override
            public void onSuccess(IRLearnable.IRLearntkey irLearntkey) {
            }

            @Override
            public void onFail(String errmsg) {
            }
        }));
    }

    @Test
    public void usbDongleCanLearn() {
        IrScanner.getInstance().chooseIROTG();
        assertTrue(IrScanner.getInstance().getCurrent() instanceof IROTGIrManager);
        assertTrue(IrScanner.canLearn());
        // Returns the shared singleton to the automatic choice, so the dongle manager is not left
        // selected when the test ends.
        IrScanner.getInstance().autoChoose();
    }
}
