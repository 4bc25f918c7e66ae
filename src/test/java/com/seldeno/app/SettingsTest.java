/*
 * Tests SettingActivity as reached from MainActivity's toolbar. setUp builds MainActivity for a
 * returning user, finds the menu item titled with the setting string, invokes it and builds
 * SettingActivity from the recorded intent, so every test starts on that screen. Choices made in
 * list dialogs are checked through SettingControl, SpMgr-backed values, KKConfig and IrScanner.
 * The screen reads some state only when it is created, so reopen builds a new one after such state
 * changes. tearDown resets the database and the debug mode, both of which outlive a single test.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.seldeno.app.activity.PrivacyActivity;
import com.seldeno.app.activity.SettingActivity;
import com.seldeno.app.activity.help.FeedbackListActivity;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.dialog.DbgOnOffDialog;
import com.seldeno.app.model.DbgControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.utils.ir.BaseIrManager;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.config.SDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings: the gear icon of MainActivity opens SettingActivity; the vibration level and the
 * match logic chosen there are stored; five taps on the version (after the tips) for debug mode;
 * the debug-only entries (switches, user id, IR emitter choice); crash logs, privacy, help.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The screen built in setUp; reopen returns a new instance and leaves this field unchanged.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Menu menu = main.getToolbar().getMenu();
        android.view.MenuItem gear = null;
        // The gear is found by title, not by id; the loop keeps the last match, and if there is
        // none the test fails at assertNotNull.
        for (int i = 0; i < menu.size(); i++) {
            if (main.getString(R.string.setting).contentEquals(menu.getItem(i).getTitle())) {
                gear = menu.getItem(i);
            }
        }
        assertNotNull(gear);
        ((androidx.appcompat.view.menu.MenuItemImpl) gear).invoke();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        AppCoreTestSupport.settle();
    }

    @After
    public void tearDown() {
        AppCoreTestSupport.resetDatabase();
        // SPUtil outlives the test: leave no debug mode to the tests after this one
        KKConfig.setDebug(KKConfig.DbgMode.Normal);
    }

    @Test
    public void vibrationChoiceIsStored() {
        // Starts from a level other than strong so the stored value is seen to change.
        assertFalse(SettingControl.getVibrate() == SettingControl.Vibrate.strong);
        settings.findViewById(R.id.ll_set_vibrate).performClick();
        AppCoreTestSupport.settle();
        // Picks the entry at strong's ordinal in the dialog tagged BaseListDlgFragment-Virbrate,
        // so the list must follow the enum order for that index to mean strong.
        AppCoreTestSupport.choose(settings, "BaseListDlgFragment-Virbrate", SettingControl.Vibrate.strong.ordinal());
        assertEquals(SettingControl.Vibrate.strong, SettingControl.getVibrate());
        // The level label shows the string resource held in the enum's name field.
        assertEquals(settings.getString(SettingControl.Vibrate.strong.name),
                ((TextView) settings.findViewById(R.id.tv_vibrate_level)).getText().toString());
    }

    @Test
    public void matchLogicChoiceIsStored() {
        // matchType reads the stored value through a new SpMgr: 0 at first, 1 after the second
        // entry of the driver list dialog is picked.
        assertEquals(0, (int) SettingControl.matchType(new SpMgr()).get(0));
        settings.findViewById(R.id.ll_match_cfg).performClick();
        AppCoreTestSupport.settle();
        AppCoreTestSupport.choose(settings, "driver list", 1);
        assertEquals(1, (int) SettingControl.matchType(new SpMgr()).get(0));
    }

    @Test
    public void fiveQuickTapsOnTheVersionAfterTheTipsTurnOnDebugMode() {
        // without the tips first, taps on the version do nothing
        android.view.View version = settings.findViewById(R.id.tv_version);
        // Six taps, one more than the five used later, show that taps alone do nothing before the
        // tips are opened.
        for (int i = 0; i < 6; i++) {
            version.performClick();
        }
        assertFalse(KKConfig.isDebug());
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.tv_version_tips).performClick();
        // After the tips, five taps turn debug on and start LogActivity.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertTrue(KKConfig.isDebug());
        assertEquals(LogActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The settings screen as it opens now (after a setting it reads at start has changed). */
    private SettingActivity reopen() {
        // A new SettingActivity built from a plain intent reads the current settings when it is
        // created.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class,
                new Intent(settings, SettingActivity.class)).setup().get();
        AppCoreTestSupport.settle();
        return again;
    }

    @Test
    public void debugModeShowsTheSwitchesTheUserIdAndTheEmitterChoice() {
        // ll_onoff_cfg is hidden outside debug; after KKTest debug mode is set, a reopened screen
        // shows it along with the log and emitter entries.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.ll_onoff_cfg).getVisibility());
        KKConfig.setDebug(KKConfig.DbgMode.KKTest);
        SettingActivity debug = reopen();
        assertEquals(android.view.View.VISIBLE, debug.findViewById(R.id.ll_onoff_cfg).getVisibility());
        assertEquals(android.view.View.VISIBLE, debug.findViewById(R.id.ll_send_log).getVisibility());
        assertEquals(android.view.View.VISIBLE, debug.findViewById(R.id.ll_sendir_driver).getVisibility());

        // a debug switch is kept
        debug.findViewById(R.id.ll_onoff_cfg).performClick();
        AppCoreTestSupport.settle();
        // The switch dialog is tagged DbgOnOffDialog; checking cb_stb_cn stores true for
        // stbChooseBrand, which is read with a default of false.
        DbgOnOffDialog dbg = (DbgOnOffDialog) debug.getSupportFragmentManager().findFragmentByTag("DbgOnOffDialog");
        assertNotNull(dbg);
        android.widget.CheckBox cb = dbg.getView().findViewById(R.id.cb_stb_cn);
        assertFalse(cb.isChecked());
        cb.performClick();
        assertTrue(DbgControl.stbChooseBrand(new SpMgr()).get(false));

        // the user id is shown and copied
        debug.findViewById(R.id.ll_send_log).performClick();
        AppCoreTestSupport.settle();
        // The dialog tagged copylog shows the id, and tv_confirm puts SDKConfig's client UUID on
        // the clipboard as the first clip item.
        androidx.fragment.app.DialogFragment uid = (androidx.fragment.app.DialogFragment)
                debug.getSupportFragmentManager().findFragmentByTag("copylog");
        assertNotNull("user id not shown", uid);
        uid.getView().findViewById(R.id.tv_confirm).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                debug.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(SDKConfig.getClientUUID(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // emitter choice: from none back to the phone's own emitter
        IrScanner.getInstance().setCurrent(null);
        // Index 0 of the driver list dialog corresponds to getAll().get(0), the same instance
        // assertSame expects as current.
        BaseIrManager builtIn = IrScanner.getInstance().getAll().get(0);
        debug.findViewById(R.id.ll_sendir_driver).performClick();
        AppCoreTestSupport.settle();
        AppCoreTestSupport.choose(debug, "driver list", 0);
        assertSame(builtIn, IrScanner.getInstance().getCurrent());
        assertTrue(IrScanner.isIrUseable());
    }

    @Test
    public void crashLogsPrivacyAndHelpEntriesOpenTheirPages() throws java.io.IOException {
        // A file named crash_log_1.txt in the cache dir counts as a crash log; the entry stays
        // hidden on the screen built before the file existed and appears after reopen.
        java.io.File crash = new java.io.File(settings.getCacheDir(), "crash_log_1.txt");
        try (java.io.FileWriter w = new java.io.FileWriter(crash)) {
            w.write("java.lang.RuntimeException");
        }
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.ll_lookup_crash).getVisibility());
        SettingActivity withLog = reopen();
        assertEquals(android.view.View.VISIBLE, withLog.findViewById(R.id.ll_lookup_crash).getVisibility());
        withLog.findViewById(R.id.ll_lookup_crash).performClick();
        AppCoreTestSupport.settle();
        // Picking the first log starts an ACTION_VIEW intent.
        AppCoreTestSupport.choose(withLog, "log list", 0);
        Intent view = shadowOf(withLog).getNextStartedActivity();
        assertNotNull("crash log not opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());

        // The privacy and help entries start PrivacyActivity and FeedbackListActivity directly,
        // with no dialog in between.
        withLog.findViewById(R.id.ll_private_policy).performClick();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(withLog).getNextStartedActivity().getComponent().getClassName());
        withLog.findViewById(R.id.ll_help_feedback).performClick();
        assertEquals(FeedbackListActivity.class.getName(),
                shadowOf(withLog).getNextStartedActivity().getComponent().getClassName());
    }
}
