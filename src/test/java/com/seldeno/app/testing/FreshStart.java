package com.seldeno.app.testing;

import com.seldeno.app.MyApp;
import com.seldeno.app.model.control.PreControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helper (tests-a): each Robolectric test is a new install of the app, but the program's
 * static singletons outlive the test that made them. Puts back the ones that hold state of an
 * earlier test: SPUtil (it keeps the preferences object of the first application), PreControl
 * (starts the reports once per process) and the KKDB instance.
 */
public final class FreshStart {
    private FreshStart() {
    }

    public static void reset() {
        try {
            Field sp = SPUtil.class.getDeclaredField("instance");
            sp.setAccessible(true);
            sp.set(null, new SPUtil());
            Field inited = PreControl.class.getDeclaredField("inited");
            inited.setAccessible(true);
            inited.set(PreControl.i(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppCoreTestSupport.resetDatabase();
    }

    /** A user who accepted the tips before: the app starts the SDK as it does after accepting. */
    public static void returningUser() {
        reset();
        SettingControl.setNoFirstIn();
        MyApp.kksdkinit(RuntimeEnvironment.getApplication());
    }
}
