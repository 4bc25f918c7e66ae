/*
 * Covers learning a remote through the USB dongle emitter, which setUp selects and tearDown
 * switches back with autoChoose. The UI is driven from MainActivity through the type page and the
 * hint page to LearnDeviceActivity. dongleReports feeds a learned code into the listener that
 * learning registered on the dongle. dongleFrame reads what was queued for the dongle, using
 * reflection on private fields. The saved result is checked in the database through KKDataBase and
 * RemoteControl. Tests that start LearnDeviceActivity directly pass a FlowShareData carrying type
 * 2 and brand "Sony".
 */
package com.seldeno.app.activity.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.lorbevik.ir.otg.UsbHostManager;
import com.seldeno.app.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.UiTime;
import com.seldeno.app.utils.ir.BaseIrManager;
import com.seldeno.app.utils.ir.IROTGIrManager;
import com.seldeno.app.utils.ir.IrScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Learn a remote from a physical one through the emitter that can learn (the USB dongle):
 * device type and brand, learn a key, add a key, save.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnRemoteTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        ShadowIrEmitter.reset();
        SettingControl.setNoFirstIn();
        // Makes the dongle manager the current emitter; dongle() and the visible add_by_learn
        // entry both depend on this.
        IrScanner.getInstance().chooseIROTG();
    }

    @After
    public void tearDown() {
        // Switches back to automatic choice before the database is reset, so later test classes do
        // not start with the dongle selected.
        IrScanner.getInstance().autoChoose();
        AppCoreTestSupport.resetDatabase();
    }

    /** The dongle reports a learned code: 4-byte little-endian durations, as the USB link delivers. */
    private static void dongleReports(int... durations) throws Exception {
        UsbHostManager usb = dongle();
        byte[] data = new byte[durations.length * 4];
        for (int i = 0; i < durations.length; i++) {
            // Each duration is split into four bytes, lowest first; casting to byte keeps the low
            // 8 bits of each shift. For example, 9000 is 0x2328 and becomes 0x28, 0x23, 0x00,
            // 0x00.
            data[i * 4] = (byte) durations[i];
            data[i * 4 + 1] = (byte) (durations[i] >> 8);
            data[i * 4 + 2] = (byte) (durations[i] >> 16);
            data[i * 4 + 3] = (byte) (durations[i] >> 24);
        }
        // Checking the listener first turns a learning that never started into a failure with a
        // message instead of a NullPointerException.
        assertNotNull("learning did not register with the dongle", usb.getDiyListening());
        usb.getDiyListening().onReadLearnedIrData(data);
    }

    /**
     * Reads the private mUsbHostManager field of the current manager. Field.get throws
     * IllegalArgumentException if the current manager is not an IROTGIrManager.
     */
    private static UsbHostManager dongle() throws Exception {
        Field f = IROTGIrManager.class.getDeclaredField("mUsbHostManager");
        f.setAccessible(true);
        return (UsbHostManager) f.get(IrScanner.getInstance().getCurrent());
    }

    /** What was last written to the dongle (the USB link is not open here, so it stays pending). */
    private static List<?> dongleFrame() throws Exception {
        Field f = UsbHostManager.class.getDeclaredField("writeList");
        f.setAccessible(true);
        // The copy is made while holding the list's own monitor, so the caller gets a snapshot to
        // read while other threads may still append to the live list.
        synchronized (f.get(dongle())) {
            return new java.util.ArrayList<>((List<?>) f.get(dongle()));
        }
    }

    /**
     * Fails right away when nothing was started, so a broken step shows up where it happens and
     * not as a NullPointerException later.
     */
    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void aRemoteIsLearnedKeyByKeyAndSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTime.pass();
        View learn = main.findViewById(R.id.add_by_learn);
        // The learn entry is visible here only because setUp chose the dongle; the last test
        // checks the opposite case.
        assertEquals(View.VISIBLE, learn.getVisibility());
        learn.performClick();

        ChooseLearnDeviceTypeActivity type = Robolectric.buildActivity(ChooseLearnDeviceTypeActivity.class, next(main)).setup().get();
        UiTime.pass();
        type.findViewById(R.id.btn_learn_device_next_step).performClick();
        Intent hint = next(type);
        assertEquals(LearnReadyHintActivity.class.getName(), hint.getComponent().getClassName());

        LearnReadyHintActivity ready = Robolectric.buildActivity(LearnReadyHintActivity.class, hint).setup().get();
        ready.findViewById(R.id.btn_learn_device_next_step).performClick();
        Intent learnIntent = next(ready);
        assertEquals(LearnDeviceActivity.class.getName(), learnIntent.getComponent().getClassName());

        LearnDeviceActivity act = Robolectric.buildActivity(LearnDeviceActivity.class, learnIntent).setup().get();
        UiTime.pass();
        // Finds the first learn button among the key rows that the list has created.
        View learnButton = AppCoreTestSupport.find(act.findViewById(R.id.lv_remote_keys), View.class,
                v -> v.getId() == R.id.btn_learn_key);
        assertNotNull("no key to learn", learnButton);
        learnButton.performClick();
        // These eight durations come back at the end as the saved pulse
        // "9000,4500,560,560,560,1690,560,40000".
        dongleReports(9000, 4500, 560, 560, 560, 1690, 560, 40000);
        UiTime.pass();

        // test the learned key: it is sent to the dongle as a send frame at 38 kHz
        View test = AppCoreTestSupport.find(act.findViewById(R.id.lv_remote_keys), View.class,
                v -> v.getId() == R.id.tv_function_test && v.getVisibility() == View.VISIBLE);
        assertNotNull("the learned key offers no test", test);
        // the dongle's USB link is up (what its connection listener reports)
        IrScanner.getInstance().getCurrent().setCurState(BaseIrManager.State.STATE_CONNECTED, null);
        test.performClick();
        // (until then the last write is the learn-off command that ended the learning)
        List<?> frame = dongleFrame();
        // Polls up to 100 times, 20 ms apart (about 2 s), until the first queued byte is the one
        // the assertion below requires. The write happens on another thread.
        for (int i = 0; i < 100 && (frame.isEmpty() || ((types.IrByte) frame.get(0)).getValue() != (byte) 0xFD); i++) {
            Thread.sleep(20);
            frame = dongleFrame();
        }
        assertTrue("nothing was sent to the dongle", frame.size() > 5);
        assertEquals((byte) 0xFD, ((types.IrByte) frame.get(0)).getValue());
        // The fifth byte, 38, matches the 38000 saved as the key's frequency below.
        assertEquals((byte) 38, ((types.IrByte) frame.get(4)).getValue());

        // add a key of one's own
        act.findViewById(R.id.tv_add_key).performClick();
        // The newest dialog is the one tv_add_key opened, so the key name is typed there.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_input_learn_key)).setText("Netflix");
        add.findViewById(R.id.btn_finish).performClick();
        UiTime.pass();

        // save
        MenuBuilder menu = new MenuBuilder(act);
        act.onCreateOptionsMenu(menu);
        // Relies on the save action being the first item of the menu the activity creates.
        menu.performItemAction(menu.getItem(0), 0);
        UiTime.pass();
        // Saving asks for a name in a fragment tagged save_rm_dlg; confirming with tvconfrim
        // completes the save.
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("save_rm_dlg");
        ((EditText) f.requireView().findViewById(R.id.et)).setText("Learned TV");
        f.requireView().findViewById(R.id.tvconfrim).performClick();
        UiTime.pass();

        assertTrue(act.isFinishing());
        List<UserDevice> all = KKDataBase.getInstance().getDeviceDao().getAllDevice();
        // Exactly one device must exist, which relies on tearDown having emptied the database
        // before this test.
        assertEquals(1, all.size());
        UserDevice saved = RemoteControl.getDeviceSync(all.get(0).getDid());
        assertEquals("Learned TV", saved.getName());
        RemoteKey learned = null;
        boolean added = false;
        // A single pass over the keys finds the learned key by its exact pulse string and notes
        // whether a key is named "Netflix".
        for (RemoteKey k : saved.getRemoteData().getKeys()) {
            if ("9000,4500,560,560,560,1690,560,40000".equals(k.getPulse())) {
                learned = k;
            }
            added |= "Netflix".equals(k.getFname());
        }
        assertNotNull("the learned code was not saved", learned);
        assertEquals(38000, learned.getFre());
        assertTrue(added);
    }

    @Test
    public void theLearnableTypesLeaveOutOnlyTheAirConditioner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTime.pass();
        main.findViewById(R.id.add_by_learn).performClick();
        ChooseLearnDeviceTypeActivity type = Robolectric.buildActivity(ChooseLearnDeviceTypeActivity.class, next(main)).setup().get();
        UiTime.pass();
        Spinner types = type.findViewById(R.id.sp_choose_learn_device_type);
        List<Object> shown = new java.util.ArrayList<>();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            shown.add(types.getAdapter().getItem(i));
        }
        // The adapter items are compared with boxed Integers, so 5 and 6 match only if the items
        // are Integer values.
        assertFalse(shown.contains(5));
        assertTrue(shown.contains(6));
    }

    @Test
    public void choosingToSaveWhenLeavingSavesTheLearnedKeys() throws Exception {
        // Building the intent by hand skips the type and hint pages; it carries the type both as
        // PARAM_DEV_TYPE and inside the share data.
        com.seldeno.app.activity.learn.util.FlowShareData data = new com.seldeno.app.activity.learn.util.FlowShareData();
        data.deviceType = 2;
        data.brandName = "Sony";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LearnDeviceActivity.class)
                .putExtra(LearnDeviceActivity.PARAM_DEV_TYPE, 2).putExtra("share_data", data);
        LearnDeviceActivity act = Robolectric.buildActivity(LearnDeviceActivity.class, i).setup().get();
        UiTime.pass();
        AppCoreTestSupport.find(act.findViewById(R.id.lv_remote_keys), View.class,
                v -> v.getId() == R.id.btn_learn_key).performClick();
        dongleReports(9000, 4500, 560, 560, 560, 1690, 560, 40000);
        UiTime.pass();

        // Leaving with a learned key brings up a confirm fragment tagged learn_dev_act; confirming
        // it must lead to the save dialog.
        act.onBackPressed();
        UiTime.pass();
        act.getSupportFragmentManager().findFragmentByTag("learn_dev_act").requireView().findViewById(R.id.tv_confirm).performClick();
        UiTime.pass();
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("save_rm_dlg");
        assertNotNull("no save dialog", f);
        ((EditText) f.requireView().findViewById(R.id.et)).setText("Learned TV");
        f.requireView().findViewById(R.id.tvconfrim).performClick();
        UiTime.pass();

        List<UserDevice> all = KKDataBase.getInstance().getDeviceDao().getAllDevice();
        assertEquals(1, all.size());
        assertEquals("Learned TV", all.get(0).getName());
    }

    @Test
    public void withoutAnEmitterThatLearnsTheEntryIsHiddenAndLearningIsRefused() {
        // Automatic choice replaces the dongle before MainActivity is built, so the page is
        // created without a learning emitter.
        IrScanner.getInstance().autoChoose();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTime.pass();
        assertEquals(View.GONE, main.findViewById(R.id.add_by_learn).getVisibility());

        com.seldeno.app.activity.learn.util.FlowShareData data = new com.seldeno.app.activity.learn.util.FlowShareData();
        data.deviceType = 2;
        data.brandName = "Sony";
        Intent i = new Intent(main, LearnDeviceActivity.class)
                .putExtra(LearnDeviceActivity.PARAM_DEV_TYPE, 2).putExtra("share_data", data);
        LearnDeviceActivity act = Robolectric.buildActivity(LearnDeviceActivity.class, i).setup().get();
        UiTime.pass();
        View learnButton = AppCoreTestSupport.find(act.findViewById(R.id.lv_remote_keys), View.class,
                v -> v.getId() == R.id.btn_learn_key);
        learnButton.performClick();
        UiTime.pass();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertEquals(act.getString(R.string.dlg_msg_can_not_learn),
                ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        // The button keeps the label dlg_btn_learn, which shows learning did not start after the
        // refusal toast.
        assertEquals(act.getString(R.string.dlg_btn_learn), ((TextView) learnButton).getText().toString());
    }
}
