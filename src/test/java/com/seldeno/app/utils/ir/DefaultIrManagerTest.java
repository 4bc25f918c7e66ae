package com.seldeno.app.utils.ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.seldeno.app.testing.ShadowIrEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultIrManagerTest {
    @Before
    public void setUp() {
        ShadowIrEmitter.reset();
    }

    @Test
    public void sendsThroughTheBuiltInEmitter() {
        Context ctx = RuntimeEnvironment.getApplication();
        DefaultIrManager manager = new DefaultIrManager();
        assertTrue(manager.connect(ctx));
        assertEquals(BaseIrManager.State.STATE_CONNECTED, manager.getState());
        int[] pattern = {9000, 4500, 560, 560, 560, 1690};
        assertNull(manager.sendIr(ctx, 38000, pattern));
        assertEquals(38000, ShadowIrEmitter.lastFrequency);
        assertArrayEquals(pattern, ShadowIrEmitter.lastPattern);
    }

    @Test
    public void noEmitterMeansNotPluggedIn() {
        ShadowIrEmitter.hasEmitter = false;
        DefaultIrManager manager = new DefaultIrManager();
        assertFalse(manager.connect(RuntimeEnvironment.getApplication()));
        assertEquals(BaseIrManager.State.STATE_NOT_PLUGIN, manager.getState());
    }
}
