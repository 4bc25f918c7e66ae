package com.seldeno.app.testing;

import androidx.core.content.FileProvider;

import com.hzy.tvmao.data.dao.AlarmDao;
import com.hzy.tvmao.data.dao.JPushMessageDao;
import com.hzy.tvmao.data.dao.LineupDao2;
import com.hzy.tvmao.data.dao.RemoteKeyDao;
import com.hzy.tvmao.data.dao.UserDao;
import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.source.DataSource;
import com.seldeno.app.MyApp;
import com.seldeno.app.model.control.PreControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.sdk.ir.SdkNative;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helper: each Robolectric test is a new install of the app, but the program's
 * static singletons outlive the test that made them. Puts back the ones that hold state of an
 * earlier test: SPUtil (it keeps the preferences object of the first application), PreControl
 * (starts the reports once per process) and the KKDB instance; the IR emitter choice, the IR data
 * sources, the older layer's database singletons and FileProvider's cached roots.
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
            inited.set(PreControl.getInstance(), false);
            // a new process: no IR emitter chosen yet (built-in emitter present), no
            // online/offline IR data source (DataLoader keeps its offline fallback for the process),
            // the older layer's database holder and the singletons (DAOs) that keep its database, and
            // FileProvider's roots (cached with the first test's data folder); a new install has a new client id
            ShadowIrEmitter.reset();
            forget(IrScanner.class, "irScanner");
            forget(DataSource.class, "onlineInstance");
            forget(DataSource.class, "offlineInstance");
            forget(DatabaseHolder.class, "instance");
            forget(JPushMessageDao.class, "instance");
            forget(AlarmDao.class, "instance");
            forget(LineupDao2.class, "instance");
            forget(RemoteKeyDao.class, "instance");
            forget(UserDao.class, "instance");
            forget(DeviceManager.class, "instance");
            forget(SdkNative.class, "clientUuid");
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppCoreTestSupport.resetDatabase();
    }

    private static void forget(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A user who accepted the tips before: the app starts the SDK as it does after accepting. */
    public static void returningUser() {
        reset();
        SettingControl.setNoFirstIn();
        MyApp.kksdkinit(RuntimeEnvironment.getApplication());
    }
}
