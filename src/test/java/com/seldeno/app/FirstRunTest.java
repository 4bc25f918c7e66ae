/*
 * Builds the old app's database (TvMaoDb, version 6) and its "datastore" preferences with
 * writeOldDatabase, then checks what KKUpdateV19 imports into KKDataBase. The import is started
 * either through MainActivity's first-run tips dialog or by calling checkDbUpdateFromv19 directly.
 * Results are read from the device and key DAOs, from the rows ServerStore holds for the test
 * server, and from the need_check_upgrade flag, which reads true when unset and false after a
 * finished import. Background work is awaited with idleOnce loops capped at 100 passes.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hzy.tvmao.model.legacy.api.StreamHelper;
import com.seldeno.app.activity.PrivacyActivity;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.model.util.KKUpdateV19;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ServerStore;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.task.KKTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Start and first run (tips dialog, accepting initialises the app and imports the old
 * database, declining closes it, privacy link) from MainActivity; rules of the one-time import.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
    }

    @After
    public void tearDown() {
        // Resets the app database after each test so imported devices do not carry over.
        AppCoreTestSupport.resetDatabase();
    }

    /** The database of the old version (TvMaoDb, version 6): a TV with one key, a cable box, an AC. */
    static void writeOldDatabase(Context context) {
        // onCreate fills the tables only when the file is created. Writing the database again
        // therefore needs TvMaoDb deleted first, as the once-only test does. onUpgrade does
        // nothing because the version is always 6.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "TvMaoDb", null, 6) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table device (deviceName text, deviceId integer, brandName text, deviceType integer,"
                        + " rank integer, brandId integer, model text, groupid text)");
                db.execSQL("create table irkey (remoteId integer, device_id integer, fre integer, type integer,"
                        + " fid integer, fkey text, fname text, format integer, enc_scode blob, enc_dcode blob,"
                        + " enc_pulse blob, enc_keyexts blob, enc_exts blob)");
                // Arguments are name, id, type and brandId: a TV of type 2, a box of type 1 and an
                // AC of old type 51.
                db.insert("device", null, device("Old TV", 7, 2, 1));
                db.insert("device", null, device("Old box", 9, 1, 11));
                db.insert("device", null, device("Old AC", 11, 51, 7));
                // Only the TV (device 7) has a key, so the imported TV carries exactly this one
                // pulse string.
                db.insert("irkey", null, powerKey(1001, 7, "9000,4500,560,1690,560,560", "{}"));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase forces the file to be created. Closing it releases the file before
        // the app opens it for import.
        old.getWritableDatabase();
        old.close();
        // the old version kept the operator and area of a box in the "datastore" preferences
        context.getSharedPreferences("datastore", Context.MODE_PRIVATE).edit()
                .putInt("OP_SPID9", 201).putInt("OP_AREAID9", 110105).commit();
    }

    /**
     * Derived columns: brandId 1 gives brandName "b1", id 7 gives model "m7", and rank equals the
     * id.
     */
    private static ContentValues device(String name, int id, int type, int brandId) {
        ContentValues v = new ContentValues();
        v.put("deviceName", name);
        v.put("deviceId", id);
        v.put("brandName", "b" + brandId);
        v.put("deviceType", type);
        v.put("rank", id);
        v.put("brandId", brandId);
        v.put("model", "m" + id);
        v.put("groupid", "");
        return v;
    }

    /**
     * One power key row at 38000 Hz. The code columns go through StreamHelper.encrypt, and keyExts
     * is a parameter so a test can insert cut-off JSON.
     */
    private static ContentValues powerKey(int remoteId, int deviceId, String pulse, String keyExts) {
        ContentValues k = new ContentValues();
        k.put("remoteId", remoteId);
        k.put("device_id", deviceId);
        k.put("fre", 38000);
        k.put("type", 2);
        k.put("fid", 1);
        k.put("fkey", "power");
        k.put("fname", "Power");
        k.put("format", 0);
        k.put("enc_scode", StreamHelper.encrypt(""));
        k.put("enc_dcode", StreamHelper.encrypt(""));
        k.put("enc_pulse", StreamHelper.encrypt(pulse));
        k.put("enc_keyexts", StreamHelper.encrypt(keyExts));
        k.put("enc_exts", StreamHelper.encrypt("{}"));
        return k;
    }

    /**
     * Keyed by device name; duplicate names would keep the last one, but the old devices have
     * distinct names.
     */
    private static Map<String, UserDevice> byName(List<UserDevice> devices) {
        Map<String, UserDevice> m = new HashMap<>();
        for (UserDevice d : devices) {
            m.put(d.getName(), d);
        }
        return m;
    }

    /**
     * Picks the report rows whose action is "ir_support", the emitter check sent at first run.
     */
    private static boolean isIrSupport(JsonObject o) {
        return "ir_support".equals(ServerStore.text(o, "action"));
    }

    @Test
    public void acceptingTheTipsRegistersReportsAndImportsTheOldRemotes() {
        writeOldDatabase(RuntimeEnvironment.getApplication());
        // Server rows are counted before start, because the store outlives a test; awaitNew then
        // looks only at rows added after these counts.
        int customers = ServerStore.stored("customer").size();
        int reports = ServerStore.stored("report").size();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Fragment tips = activity.getSupportFragmentManager().findFragmentByTag("FirstInTipDlgFragment");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        tips.requireView().findViewById(R.id.tvconfrim).performClick();

        RecyclerView lv = activity.findViewById(R.id.lv);
        // Polls until the list shows the three imported remotes, giving up after 100 idle passes
        // so the assertion reports the count.
        for (int i = 0; i < 100 && (lv.getAdapter().getItemCount() < 3); i++) {
            AppCoreTestSupport.idleOnce();
        }
        assertEquals(3, lv.getAdapter().getItemCount());
        Map<String, UserDevice> imported = byName(KKDataBase.getInstance().getDeviceDao().getAllDevice());
        UserDevice tv = imported.get("Old TV");
        // The imported TV takes its rid from the old key's remoteId.
        assertEquals(1001, tv.getRid());
        List<RemoteKey> keys = KKDataBase.getInstance().getIrKeyDao().getKey(tv.getDid());
        assertEquals(1, keys.size());
        assertEquals("9000,4500,560,1690,560,560", keys.get(0).getPulse());

        // the customer is registered and the emitter check is reported, both on the stand-in server
        assertFalse(ServerStore.awaitNew("customer", customers, o -> true).isEmpty());
        List<JsonObject> irSupport = ServerStore.awaitNew("report", reports, FirstRunTest::isIrSupport);
        assertEquals("1", ServerStore.text(irSupport.get(0), "params"));
        // The flag reads true when absent, so false here means the import finished and recorded
        // it.
        assertFalse(SPUtil.getInstance().getBoolean("need_check_upgrade", true));
    }

    @Test
    public void theTipsLinkOpensThePrivacyPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Fragment tips = activity.getSupportFragmentManager().findFragmentByTag("FirstInTipDlgFragment");
        TextView title = tips.requireView().findViewById(R.id.tv_title);
        // The tips title carries exactly one clickable span; calling its onClick does what a tap
        // on the link would.
        ClickableSpan[] links = ((Spanned) title.getText()).getSpans(0, title.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(title);

        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        // The privacy page loads a URL into its WebView, and that URL must name the privacy
        // policy.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.myWebView)).getLastLoadedUrl();
        assertTrue(url, url.contains("privacy_policy"));
    }

    @Test
    public void decliningStartsNoReportsAndImportsNothing() {
        writeOldDatabase(RuntimeEnvironment.getApplication());
        int customers = ServerStore.stored("customer").size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Fragment tips = activity.getSupportFragmentManager().findFragmentByTag("FirstInTipDlgFragment");
        // tvcancel declines the tips; the asserts below find the activity finishing, no new
        // customer row, no devices, and the flag still unset.
        tips.requireView().findViewById(R.id.tvcancel).performClick();
        AppCoreTestSupport.settle();

        assertTrue(activity.isFinishing());
        assertEquals(customers, ServerStore.stored("customer").size());
        assertTrue(KKDataBase.getInstance().getDeviceDao().getAllDevice().isEmpty());
        assertTrue(SPUtil.getInstance().getBoolean("need_check_upgrade", true));
    }

    @Test
    public void theImportMapsOldTypesAndBoxExtrasAndRunsOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        writeOldDatabase(context);
        // First run is marked done before MainActivity starts, so the import here comes only from
        // the direct call below.
        SettingControl.setNoFirstIn();
        MainActivity owner = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array gives the callback lambda a flag it can set.
        final boolean[] done = new boolean[1];
        new KKUpdateV19().checkDbUpdateFromv19(owner, context, r -> done[0] = true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            AppCoreTestSupport.idleOnce();
        }
        assertTrue(done[0]);
        Map<String, UserDevice> imported = byName(KKDataBase.getInstance().getDeviceDao().getAllDevice());
        assertEquals(3, imported.size());
        // old AC types 51/52 are the AC type 5 now
        assertEquals(5, imported.get("Old AC").getDtype());
        // a box keeps its operator and area (read under its old id) as its extra, under its new id
        UserDevice box = imported.get("Old box");
        assertEquals(1, box.getSubtype());
        // The extra is read under the box's new did, while the preferences held it under keys with
        // its old id 9.
        StbExtra extra = KKDataBase.getInstance().getStbExtraDao().getExtra(box.getDid());
        assertNotNull(extra);
        assertEquals(201, extra.getSpid());
        assertEquals(110105, extra.getAreaid());

        // an old database showing up again is not imported a second time
        context.deleteDatabase("TvMaoDb");
        writeOldDatabase(context);
        new KKUpdateV19().checkDbUpdateFromv19(owner, context, r -> done[0] = true);
        AppCoreTestSupport.settle();
        assertEquals(3, KKDataBase.getInstance().getDeviceDao().getAllDevice().size());
    }

    @Test
    public void anImportThatFailsPartwayKeepsNothingAndRunsAgainAtTheNextCheck() {
        Context context = RuntimeEnvironment.getApplication();
        writeOldDatabase(context);
        // a key of the box whose stored extras were cut short
        String path = context.getDatabasePath("TvMaoDb").getPath();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // A key for the box (device 9) whose keyExts JSON is cut off, which makes the import fail
        // partway.
        old.insert("irkey", null, powerKey(1002, 9, "9000,4500,560,560", "{\"1\":"));
        old.close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        Fragment tips = activity.getSupportFragmentManager().findFragmentByTag("FirstInTipDlgFragment");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        tips.requireView().findViewById(R.id.tvconfrim).performClick();
        // background tasks run one at a time, so this one ends after the import
        final boolean[] done = new boolean[1];
        // An empty task queued after the import; its callback setting done shows the import task
        // has ended.
        new KKTask<Object>(null).setBackgroudTask(() -> null).setUICallback(r -> done[0] = true).exec();
        for (int i = 0; i < 100 && !done[0]; i++) {
            AppCoreTestSupport.idleOnce();
        }
        assertTrue(done[0]);
        // Nothing from the failed run is kept, not even the TV and AC, and the flag stays unset so
        // the import runs again.
        assertTrue(KKDataBase.getInstance().getDeviceDao().getAllDevice().isEmpty());
        assertTrue(SPUtil.getInstance().getBoolean("need_check_upgrade", true));

        // once the bad row is gone, the next check imports the old remotes
        old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Removing the cut-off row leaves the old data as writeOldDatabase wrote it, so the second
        // check can import all three devices.
        old.delete("irkey", "remoteId = 1002", null);
        old.close();
        done[0] = false;
        new KKUpdateV19().checkDbUpdateFromv19(activity, context, r -> done[0] = true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            AppCoreTestSupport.idleOnce();
        }
        assertTrue(done[0]);
        assertEquals(3, KKDataBase.getInstance().getDeviceDao().getAllDevice().size());
        assertFalse(SPUtil.getInstance().getBoolean("need_check_upgrade", true));
    }
}
