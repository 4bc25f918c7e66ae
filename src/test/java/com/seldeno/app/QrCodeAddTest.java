/*
 * Adds a remote from a QR code starting at MainActivity for a returning user with no saved
 * remotes. The options menu of the "NoDeviceFragment" fragment is built on a RoboMenu and its
 * first item is clicked. The QRCodeActivity intent is then answered with a "barcode" extra made by
 * ShareInfo.ens(). A code with rid 1002 must yield one saved device with keys and a RemoteActivity
 * started for its did; rid 0 must save nothing.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.dialog.bean.ShareInfo;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.Ui;
import com.seldeno.app.utils.qrcode.QRCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Adding a remote from a shared QR code, from the scan icon of the choose-add screen that
 * MainActivity shows while no remote is saved; the remote's IR data comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeAddTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
    }

    @After
    public void tearDown() {
        // Clears saved devices so each test starts on the choose-add screen.
        AppCoreTestSupport.resetDatabase();
    }

    /** Taps the scan icon and answers the scanner screen with the text read from a code. */
    private static MainActivity scan(String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Fragment chooseAdd = main.getSupportFragmentManager().findFragmentByTag("NoDeviceFragment");
        // A RoboMenu is filled by calling the fragment's onCreateOptionsMenu directly, so the scan
        // item can be clicked without an action bar.
        RoboMenu menu = new RoboMenu(main);
        chooseAdd.onCreateOptionsMenu(menu, main.getMenuInflater());
        MenuItem scanItem = menu.getItem(0);
        // The first menu item must be the scan item, checked by its title string.
        assertEquals(main.getString(R.string.scan_qr), scanItem.getTitle().toString());
        ((RoboMenuItem) scanItem).click();

        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), scanner.getComponent().getClassName());
        // Answers the scanner as if it had read the code; settle lets MainActivity handle the
        // result.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("barcode", code));
        AppCoreTestSupport.settle();
        return main;
    }

    /**
     * A shared remote of type 2 with brand id 2; ens turns the ShareInfo into the text a scanner
     * would return.
     */
    private static String shared(int rid) {
        ShareInfo info = new ShareInfo();
        info.setDtype(2);
        info.setRid(rid);
        info.setName("Living room Sony");
        info.setBrandName("Sony");
        info.setBrandId(2);
        return info.ens();
    }

    @Test
    public void aScannedRemoteIsSavedAndOpened() {
        MainActivity main = scan(shared(1002));

        // The device is saved after the IR data arrives from the server; waitFor polls until
        // exactly one device exists.
        Ui.waitFor("the saved remote", () -> KKDataBase.getInstance().getDeviceDao().getAllDevice().size() == 1);
        AppCoreTestSupport.settle();
        UserDevice saved = KKDataBase.getInstance().getDeviceDao().getAllDevice().get(0);
        assertEquals("Living room Sony", saved.getName());
        assertEquals(1002, saved.getRid());
        assertEquals(2, saved.getBrandId());
        // At least one key stored for the new did shows the IR data was fetched and saved, not
        // only the device row.
        assertTrue(KKDataBase.getInstance().getIrKeyDao().getKey(saved.getDid()).size() > 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(RemoteActivity.class.getName(), opened.getComponent().getClassName());
        // The started RemoteActivity must carry the saved did; -1 is the default when the extra is
        // missing.
        assertEquals(saved.getDid(), opened.getIntExtra("did", -1));
    }

    @Test
    public void aCodeWithoutARemoteIdSavesNothing() {
        // rid 0 stands for a code without a remote id; after settling, the device table must still
        // be empty.
        scan(shared(0));
        AppCoreTestSupport.settle();
        assertTrue(KKDataBase.getInstance().getDeviceDao().getAllDevice().isEmpty());
    }
}
