package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.seldeno.app.activity.SettingActivity;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.utils.sharepre.SpMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J17 (settings): the gear icon of MainActivity opens SettingActivity; the vibration level and the
 * match logic chosen there are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity settings;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Menu menu = main.getToolbar().getMenu();
        android.view.MenuItem gear = null;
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
    }

    @Test
    public void vibrationChoiceIsStored() {
        assertFalse(SettingControl.getVibrate() == SettingControl.Vibrate.strong);
        settings.findViewById(R.id.ll_set_vibrate).performClick();
        AppCoreTestSupport.settle();
        AppCoreTestSupport.choose(settings, "BaseListDlgFragment-Virbrate", SettingControl.Vibrate.strong.ordinal());
        assertEquals(SettingControl.Vibrate.strong, SettingControl.getVibrate());
        assertEquals(settings.getString(SettingControl.Vibrate.strong.name),
                ((TextView) settings.findViewById(R.id.tv_vibrate_level)).getText().toString());
    }

    @Test
    public void matchLogicChoiceIsStored() {
        assertEquals(0, (int) SettingControl.matchType(new SpMgr()).get(0));
        settings.findViewById(R.id.ll_match_cfg).performClick();
        AppCoreTestSupport.settle();
        AppCoreTestSupport.choose(settings, "driver list", 1);
        assertEquals(1, (int) SettingControl.matchType(new SpMgr()).get(0));
    }

}
