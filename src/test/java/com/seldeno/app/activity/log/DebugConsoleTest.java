/*
 * Covers the debug console under KKConfig debug mode KKTest. openConsole saves one TV remote,
 * long-presses the add button on MainActivity and builds the LogActivity that this starts. The
 * tests then fetch codes for a remote id or channels for a lineup id, open a test panel whose key
 * sends through ShadowIrEmitter, persist the server host, and decode a scanned share code.
 * tearDown puts the debug mode back to Normal and empties the database.
 */
package com.seldeno.app.activity.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.seldeno.app.KKConfig;
import com.seldeno.app.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.sdk.bean.SupportDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug console, opened by a long press on the add button in debug mode: fetch the codes
 * of a remote id, test a remote by id.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        ShadowIrEmitter.reset();
        // Automatic choice with a reset ShadowIrEmitter lets the panel test count transmissions
        // from zero.
        IrScanner.getInstance().autoChoose();
        SettingControl.setNoFirstIn();
        // Debug mode is switched on before any activity is built; the long press opens the console
        // only in this mode.
        KKConfig.setDebug(KKConfig.DbgMode.KKTest);
    }

    @After
    public void tearDown() {
        KKConfig.setDebug(KKConfig.DbgMode.Normal);
        AppCoreTestSupport.resetDatabase();
    }

    private LogActivity openConsole() {
        // The saved remote gives the scan test a device to share; that test reads it as the only
        // stored device.
        SavedRemotes.save("TV", 2, 2, 1002);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        main.findViewById(R.id.v_add_remote).performLongClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), started.getComponent().getClassName());
        LogActivity log = Robolectric.buildActivity(LogActivity.class, started).setup().get();
        AppCoreTestSupport.settle();
        return log;
    }

    /**
     * Selects the spinner entry whose SupportDevice did equals dtype. If no entry matches, it
     * throws an AssertionError naming the type.
     */
    private static void selectType(LogActivity log, int dtype) {
        Spinner sp = log.findViewById(R.id.spinner);
        SpinnerAdapter a = sp.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (((SupportDevice) a.getItem(i)).getDid() == dtype) {
                sp.setSelection(i);
                return;
            }
        }
        throw new AssertionError("type " + dtype + " not offered");
    }

    @Test
    public void theCodesOfARemoteIdAndTheChannelsOfALineupAreShown() {
        LogActivity log = openConsole();
        selectType(log, 2);
        ((EditText) log.findViewById(R.id.ed)).setText("1002");
        log.findViewById(R.id.tv_iface).performClick();
        AppCoreTestSupport.settle();
        String shown = ((TextView) log.findViewById(R.id.tv)).getText().toString();
        // The console shows the fetched data as JSON text, so the test only looks for the rid
        // field with the requested value.
        assertTrue(shown, shown.contains("\"rid\":1002"));

        // the channels of a lineup id
        ((EditText) log.findViewById(R.id.ed)).setText("502");
        log.findViewById(R.id.btn_get_lineup).performClick();
        AppCoreTestSupport.settle();
        shown = ((TextView) log.findViewById(R.id.tv)).getText().toString();
        assertTrue(shown, shown.contains("\"lid\":502"));
    }

    @Test
    public void testingARemoteIdOpensItsPanelAndItsKeysSend() throws Exception {
        LogActivity log = openConsole();
        selectType(log, 2);
        ((EditText) log.findViewById(R.id.ed)).setText("1001");
        log.findViewById(R.id.btn).performClick();
        Intent test = null;
        // The panel is started after asynchronous work, so the looper is idled one step at a time,
        // at most 100 times, until an intent appears.
        for (int i = 0; i < 100 && test == null; i++) {
            AppCoreTestSupport.idleOnce();
            test = shadowOf(log).getNextStartedActivity();
        }
        assertNotNull(test);
        assertEquals(TestRemoteActivity.class.getName(), test.getComponent().getClassName());
        // The started intent must carry the requested id 1001 in its device extra.
        UserDevice device = test.getParcelableExtra("device");
        assertEquals(1001, device.getRid());

        TestRemoteActivity panel = Robolectric.buildActivity(TestRemoteActivity.class, test).setup().get();
        AppCoreTestSupport.settle();
        BaseRemoteFragment f = panel.getCurrentFragment(null);
        // sendIr returns non-null for a key that exists in the panel.
        assertNotNull(f.sendIr("power"));
        // Transmission is asynchronous: this waits up to 100 rounds of 50 ms (about 5 s), idling
        // the main looper each time.
        for (int i = 0; i < 100 && ShadowIrEmitter.transmitCount == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one transmission, at 38000, must follow the single key press.
        assertEquals(1, ShadowIrEmitter.transmitCount);
        assertEquals(38000, ShadowIrEmitter.lastFrequency);
    }

    @Test
    public void withoutDebugModeTheLongPressOpensNothing() {
        // Debug mode is turned off before MainActivity is built, so the long press is checked in
        // normal mode.
        KKConfig.setDebug(KKConfig.DbgMode.Normal);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        main.findViewById(R.id.v_add_remote).performLongClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theServerHostSetInTheConsoleIsKeptForTheNextStart() {
        LogActivity log = openConsole();
        // The current host is written back unchanged, so the check proves it is stored without
        // pointing later tests at another server.
        String host = com.seldeno.config.SDKConfig.getHOST();
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(log);
        log.onCreateOptionsMenu(menu);
        android.view.MenuItem setHost = null;
        for (int i = 0; i < menu.size(); i++) {
            // The menu title is a CharSequence, so contentEquals compares it with the String. If
            // no title matches, setHost stays null.
            if ("\u8bbe\u7f6eHost".contentEquals(menu.getItem(i).getTitle())) {
                setHost = menu.getItem(i);
            }
        }
        menu.performItemAction(setHost, 0);
        AppCoreTestSupport.settle();
        androidx.fragment.app.Fragment dlg = log.getSupportFragmentManager().findFragmentByTag("setHostDlg");
        ((EditText) dlg.requireView().findViewById(R.id.et_content)).setText(host);
        dlg.requireView().findViewById(R.id.tvconfrim).performClick();
        AppCoreTestSupport.settle();

        assertEquals(host, com.seldeno.config.SDKConfig.getHOST());
        // where the application reads it when it starts
        assertEquals(host, log.getSharedPreferences("test", android.content.Context.MODE_PRIVATE).getString("sdkhost", null));
    }

    @Test
    public void aScannedShareCodeIsDecoded() {
        LogActivity log = openConsole();
        UserDevice tv = com.seldeno.app.model.control.RemoteControl.getDeviceSync(
                com.seldeno.app.model.KKDataBase.getInstance().getDeviceDao().getAllDevice().get(0).getDid());
        // The share code is built from the stored TV, so the decoded text can be compared with its
        // rid.
        String code = com.seldeno.app.dialog.bean.ShareInfo.fromDevice(tv).ens();

        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(log);
        log.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if ("\u626b\u7801".contentEquals(menu.getItem(i).getTitle())) {
                menu.performItemAction(menu.getItem(i), 0);
            }
        }
        // The scan page is started for a result, and the result is handed back by hand with the
        // code in the barcode extra.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(log).getNextStartedActivityForResult();
        assertEquals(com.seldeno.app.utils.qrcode.QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(log).receiveResult(scan.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("barcode", code));
        AppCoreTestSupport.settle();

        String shown = ((TextView) log.findViewById(R.id.tv)).getText().toString();
        // The console must show both the raw code and the rid decoded from it.
        assertTrue(shown, shown.contains(code));
        assertTrue(shown, shown.contains("rid=" + tv.getRid()));
    }
}
