/*
 * Checks the camera shutter remote by counting IR transmits. A plain tap first records the
 * shutter's frame. The delay dialog is then set to no delay, a one-second interval and a count of
 * two, and it must send exactly that frame twice and no more. The emitter shadow's counter runs on
 * across actions, so each check compares against a count read just before the action.
 */
package com.seldeno.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.dialog.remote.camera.DelayDlgFragment;
import com.seldeno.app.fragment.remote.SLRFragment;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.RemoteScreens;
import com.seldeno.app.testing.ShadowIrEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera shutter remote; the delay dialog fires the shutter after a delay, then every
 * interval, the set number of times.
 */
@RunWith(RobolectricTestRunner.class)
public class SlrCameraTest {

    /**
     * The camera saved in setUp, opened by the test as the last used remote.
     */
    private UserDevice savedCamera;

    @Before
    public void setUp() {
        RemoteScreens.start();
        // Saved anew before each test, so the screen opened below has this camera's key groups.
        savedCamera = RemoteScreens.saveWithKeyGroups("Camera", 9, 16, 1026);
    }

    @Test
    public void delayDialogFiresTheShutterCountTimes() {
        RemoteActivity remote = RemoteScreens.openAsLastRemote(savedCamera);
        SLRFragment slr = RemoteScreens.panel(remote, SLRFragment.class);

        // a plain tap on the shutter
        int before = ShadowIrEmitter.transmitCount;
        View shutter = slr.getView().findViewById(R.id.btn_shutter);
        RemoteScreens.tap(shutter);
        // Waits on the count read before the tap, so the pattern read next is the one this tap
        // sent.
        RemoteScreens.awaitTransmit(before);
        // Kept as the expected frame: every delayed shot must repeat what the manual tap sent.
        int[] shutterFrame = ShadowIrEmitter.lastPattern;

        // no delay, one shot a second, two shots
        SettingControl.cameraDelay().set(new int[]{0, 0, 0});
        SettingControl.cameraInterval().set(new int[]{0, 0, 1});
        // tv_senior opens the delay dialog. The settle lets that child fragment be added before
        // the fragment list is searched for it.
        slr.getView().findViewById(R.id.tv_senior).performClick();
        AppCoreTestSupport.settle();
        DelayDlgFragment dlg = (DelayDlgFragment) slr.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DelayDlgFragment).findFirst().orElse(null);
        assertNotNull("delay dialog not shown", dlg);
        ((TextView) dlg.getView().findViewById(R.id.tv_count)).setText("2");
        View confirm = dlg.getView().findViewById(R.id.btn_confirm);
        // Checks that the typed count is accepted before confirming.
        assertTrue(confirm.isEnabled());

        // Baseline taken after the manual tap, so only the dialog's shots are counted from here.
        int start = ShadowIrEmitter.transmitCount;
        confirm.performClick();
        assertNotNull("the shots were not fired", RemoteScreens.await(() ->
                ShadowIrEmitter.transmitCount >= start + 2 ? Boolean.TRUE : null));
        // no third shot after the count is reached
        AppCoreTestSupport.settle();
        // Two extra settles give a pending third shot time to run, so the exact count below would
        // catch it.
        AppCoreTestSupport.settle();
        assertEquals(start + 2, ShadowIrEmitter.transmitCount);
        assertArrayEquals(shutterFrame, ShadowIrEmitter.lastPattern);
        // The dialog keeps the confirmed count, here 2, in the first element of cameraDelayCount.
        assertEquals(2, (int) SettingControl.cameraDelayCount().get(0));
    }
}
