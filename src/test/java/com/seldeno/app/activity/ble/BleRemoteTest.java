/*
 * Drives the Bluetooth remote entry of the device type screen through its permission steps to the
 * scan list, the remote screen and the full keyboard's key grid. phoneReady grants every location
 * and Bluetooth permission, sets GPS on or off, enables the adapter and bonds one named device.
 * clickBleItem turns the pager to its second page and clicks the first item of its grid. Each step
 * builds the next activity from the Intent the previous one started. setUp switches the debug mode
 * to KKTest, and tearDown switches it back and clears the database.
 */
package com.seldeno.app.activity.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.activity.ChooseDeviceActivity;
import com.seldeno.app.adapter.ble.BleAllKeyAdapter;
import com.seldeno.app.model.control.BleControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.UiTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Bluetooth remote page of the device type screen: with Bluetooth, location and the
 * permissions in place, the permission checks pass on to the scan screen, which lists the paired
 * device; the listed device leads on to its remote and the full keyboard's key grid.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRemoteTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        SettingControl.setNoFirstIn();
        // Set through a static call, so tearDown restores Normal for later tests.
        KKConfig.setDebug(KKConfig.DbgMode.KKTest);
    }

    @After
    public void tearDown() {
        KKConfig.setDebug(KKConfig.DbgMode.Normal);
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Only the GPS provider depends on locationOn. Permissions, adapter and bonded device are the
     * same either way, so this flag alone picks the checklist path or the direct one.
     */
    private static void phoneReady(boolean locationOn) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice tv = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        // This name is the text the scan list must show.
        shadowOf(tv).setName("Living room TV");
        // The bonded set is the paired list the scan screen lists. A later test takes the device
        // back from it for BleControl.save.
        shadowOf(bt).setBondedDevices(Collections.singleton(tv));
    }

    /**
     * Page 1 is the Bluetooth page. Jumping without smooth scroll, then letting UI time pass,
     * creates and lays out the page before its grid is searched. Only a gv grid that has children
     * counts, so an empty page fails with the message below.
     */
    private static View clickBleItem(ChooseDeviceActivity act) {
        ViewPager2 pages = act.findViewById(R.id.vpPages);
        pages.setCurrentItem(1, false);
        UiTime.pass();
        RecyclerView gv = AppCoreTestSupport.find(act.getWindow().getDecorView(), RecyclerView.class,
                r -> r.getId() == R.id.gv && r.getChildCount() > 0);
        assertNotNull("no Bluetooth remote offered", gv);
        View item = gv.getChildAt(0);
        item.performClick();
        return item;
    }

    @Test
    public void theChecksPassOnToTheScanWhichListsThePairedDevice() {
        phoneReady(true);
        ChooseDeviceActivity act = Robolectric.buildActivity(ChooseDeviceActivity.class,
                ChooseDeviceActivity.starter(RuntimeEnvironment.getApplication()).getIntent()).setup().get();
        UiTime.pass();
        clickBleItem(act);
        // With permissions granted and location on, the first step started is
        // PermissionCheck2Activity, not the checklist.
        Intent check2 = shadowOf(act).getNextStartedActivity();
        assertEquals(PermissionCheck2Activity.class.getName(), check2.getComponent().getClassName());

        // Setting it up runs its checks, which pass at once and start the scan screen.
        PermissionCheck2Activity p2 = Robolectric.buildActivity(PermissionCheck2Activity.class, check2).setup().get();
        Intent scanIntent = shadowOf(p2).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        BleScanActivity scan = Robolectric.buildActivity(BleScanActivity.class, scanIntent).setup().get();
        UiTime.pass();
        View lv = scan.findViewById(R.id.lv);
        // Measured and laid out by hand at 1000 by 2000 pixels, so the RecyclerView binds its rows
        // before the text is searched.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        lv.layout(0, 0, 1000, 2000);
        assertNotNull(AppCoreTestSupport.find(lv, TextView.class, t -> "Living room TV".contentEquals(t.getText())));
    }

    /**
     * Tapping the listed device starts the HID connect and shows the connecting dialog. The connect
     * cannot finish here: it waits for the HID_DEVICE profile proxy (BluetoothHidDevice: registerApp,
     * connect, sendReport), which Robolectric 4.18.1 does not shadow, and a per-test shadow is not
     * allowed. So the remote opens with the Intent the success branch builds (device saved by
     * BleControl.save, BleRemoteActivity.start), and the test stops at the key grid: a key tap would
     * only reach sendReport's "no HID proxy" return, with nothing sent to check.
     */
    @Test
    public void theListedDeviceLeadsToTheRemoteAndItsFullKeyboardShowsTheKeys() {
        phoneReady(true);
        // Started with no Intent, straight at the scan screen, since this test begins after the
        // permission steps.
        BleScanActivity scan = Robolectric.buildActivity(BleScanActivity.class).setup().get();
        UiTime.pass();
        RecyclerView lv = scan.findViewById(R.id.lv);
        // Clicking the first row starts the connect. Its dialog is looked up by the tag
        // connect_ble.
        AppCoreTestSupport.rowAt(lv, 0).performClick();
        UiTime.pass();
        assertNotNull("no connecting dialog", scan.getSupportFragmentManager().findFragmentByTag("connect_ble"));

        AtomicReference<UserDevice> saved = new AtomicReference<>();
        // Saves the same bonded device the row showed. The callback fills saved, and the loop
        // idles at most 100 times waiting for it.
        BleControl.save(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next(), saved::set);
        for (int i = 0; i < 100 && saved.get() == null; i++) {
            AppCoreTestSupport.idleOnce();
        }
        assertNotNull("device not saved", saved.get());
        // Opens the remote with request code 123, and the remote is then built from the Intent
        // this started.
        BleRemoteActivity.start(scan, saved.get(), 123);
        Intent remoteIntent = shadowOf(scan).getNextStartedActivity();
        BleRemoteActivity remote = Robolectric.buildActivity(BleRemoteActivity.class, remoteIntent).setup().get();
        UiTime.pass();
        // The full keyboard button is an action menu item, found by its label text.
        View keyboard = AppCoreTestSupport.find(remote.getWindow().getDecorView(), ActionMenuItemView.class,
                v -> "全键盘".contentEquals(v.getText()));
        assertNotNull("no full keyboard button", keyboard);
        keyboard.performClick();
        Intent allKeys = shadowOf(remote).getNextStartedActivity();
        assertEquals(BleAllKeyActivity.class.getName(), allKeys.getComponent().getClassName());

        BleAllKeyActivity all = Robolectric.buildActivity(BleAllKeyActivity.class, allKeys).setup().get();
        UiTime.pass();
        RecyclerView grid = all.findViewById(R.id.mgv_all_key);
        BleAllKeyAdapter keys = (BleAllKeyAdapter) grid.getAdapter();
        // The grid must hold more than 26 keys. Its first cell must show the first name of the
        // adapter's first item, which ties the view to its data.
        assertTrue("too few keys: " + keys.getItemCount(), keys.getItemCount() > 26);
        TextView first = AppCoreTestSupport.rowAt(grid, 0).findViewById(R.id.tv);
        assertEquals(keys.getItem(0).name[0], first.getText().toString());
    }

    @Test
    public void withLocationOffTheChecklistOpensInstead() {
        phoneReady(false);
        ChooseDeviceActivity act = Robolectric.buildActivity(ChooseDeviceActivity.class,
                ChooseDeviceActivity.starter(RuntimeEnvironment.getApplication()).getIntent()).setup().get();
        UiTime.pass();
        clickBleItem(act);
        Intent check = shadowOf(act).getNextStartedActivity();
        assertEquals(PermisstionCheckActivity.class.getName(), check.getComponent().getClassName());
        // towhere tells the checklist where to go once it passes, and TO_PERMISSTION2 is the
        // expected target.
        assertEquals(PermisstionCheckActivity.TO_PERMISSTION2, check.getIntExtra("towhere", -1));
        Activity checklist = Robolectric.buildActivity(PermisstionCheckActivity.class, check).setup().get();
        assertNotNull(checklist);
    }

    /**
     * Once the location service is on, the checklist passes on to the next step and finishes at once,
     * so that step must answer the device type screen's request (123), not the finished checklist.
     */
    @Test
    public void onceTheChecklistPassesTheNextStepAnswersTheDeviceTypeScreen() {
        phoneReady(false);
        ChooseDeviceActivity act = Robolectric.buildActivity(ChooseDeviceActivity.class,
                ChooseDeviceActivity.starter(RuntimeEnvironment.getApplication()).getIntent()).setup().get();
        UiTime.pass();
        clickBleItem(act);
        ActivityController<PermisstionCheckActivity> checklist = Robolectric.buildActivity(PermisstionCheckActivity.class,
                shadowOf(act).getNextStartedActivity()).setup();
        // With location still off, the checklist stays open.
        assertFalse(checklist.get().isFinishing());

        shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // After GPS is turned on, pausing and resuming makes the checklist check again, pass and
        // finish.
        checklist.pause().resume();
        assertTrue(checklist.get().isFinishing());
        ShadowActivity.IntentForResult next = shadowOf(checklist.get()).getNextStartedActivityForResult();
        assertEquals(PermissionCheck2Activity.class.getName(), next.intent.getComponent().getClassName());
        // A request code of -1 means no result was asked for from the checklist.
        // FLAG_ACTIVITY_FORWARD_RESULT hands the step's result back to the device type screen's
        // request instead.
        assertEquals(-1, next.requestCode);
        assertTrue((next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }
}
