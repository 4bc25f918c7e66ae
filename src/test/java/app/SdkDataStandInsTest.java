package app;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.CodecUtils;
import com.hzy.tvmao.model.legacy.api.DataCipher;
import com.seldeno.app.data.*;
import dbkit.SqlDatabase;
import lib.bitmap.loader.DisplayConfig;
import lib.bitmap.loader.ImageLoader;
import lib.bitmap.loader.listener.callback.ImageLoadingCallback;
import lib.bitmap.loader.listener.callback.LoadFrom;
import lib.db.orm.DbHelper;
import lib.db.orm.annotation.Column;
import lib.db.orm.annotation.Id;
import lib.db.orm.annotation.Table;
import lib.db.orm.sql.query.QueryBuilder;
import lib.db.orm.sql.query.WhereBuilder;
import offline.query.db.dao.*;

/**
 * The stand-ins of sdk-data on Robolectric's SQLite: the ORM (lib.db.orm), the offline database
 * queries (offline.* on dbkit and app/service, app/db), and the image loader (lib.bitmap.loader).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SdkDataStandInsTest {

    @Table(name = "thing")
    public static class Thing {
        @Id(column = "_id") public int id;
        @Column(column = "name") public String name;
        @Column(column = "num") public short num;
        @Column(column = "blob") public byte[] blob;
        public Thing() {}
        Thing(String n, int v) { name = n; num = (short) v; blob = n.getBytes(); }
    }

    @Test
    public void orm() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DbHelper db = DbHelper.create(ctx, "t.db", 1, null).configDebug(true);
        db.createTableIfNotExist(Thing.class);
        List<Thing> list = new ArrayList<>();
        list.add(new Thing("a", 1)); list.add(new Thing("b", 2)); list.add(new Thing("c", 2));
        db.saveAll(list);
        assertTrue(list.get(2).id > 0);
        QueryBuilder<Thing> q = QueryBuilder.of(Thing.class);
        q.where("num", "=", 2);
        q.orderBy("_id", true);
        List<Thing> got = db.query(q);
        assertEquals(2, got.size());
        assertEquals("c", got.get(0).name);
        assertEquals("c", new String(got.get(0).blob));
        Thing t = got.get(1); t.name = "bb";
        db.update(t, WhereBuilder.b("_id", "=", t.id));
        assertEquals("bb", db.queryFirst(QueryBuilder.of(Thing.class).where("name", "=", "bb")).name);
        db.delete(Thing.class, WhereBuilder.b("num", "=", 2));
        assertEquals(1, db.queryAll(Thing.class).size());
        Cursor c = db.execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='thing'");
        assertTrue(c.moveToNext()); assertEquals(1, c.getInt(0)); c.close();
        // same helper for the same name
        assertSame(db, DbHelper.create(ctx, "t.db", 1, null));
    }

    private static String e(String s) throws Exception { return CodecUtils.encodeString(s); }
    private static byte[] eb(String s) throws Exception { return DataCipher.encrypt(s.getBytes("UTF-8")); }

    @Test
    public void offline() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SqlDatabase db = SqlDatabase.open(ctx, "offline.db");
        OfflineSchema.ensure(db);
        android.database.sqlite.SQLiteDatabase s = db.getDatabase();
        s.execSQL("INSERT INTO Brand VALUES(?,?,?,?,?,?,?)", new Object[]{e("1"), "sanxing", e("三星"), e("Samsung"), 1, 2, "CN,US"});
        s.execSQL("INSERT INTO Brand VALUES(?,?,?,?,?,?,?)", new Object[]{e("3"), "lg", e("LG"), e("LG"), 0, 2, ""});
        s.execSQL("INSERT INTO Brand VALUES(?,?,?,?,?,?,?)", new Object[]{e("2"), "sony", e("索尼"), e("Sony"), 0, 2, "JP"});
        s.execSQL("INSERT INTO Brand VALUES(?,?,?,?,?,?,?)", new Object[]{e("11"), "huawei", e("华为"), e("Huawei"), 0, 1, ""});
        s.execSQL("INSERT INTO BrandRemoteMap VALUES(1,1002,2,'UA-2',2,0)");
        s.execSQL("INSERT INTO BrandRemoteMap VALUES(1,1001,2,'UA-1',1,0)");
        s.execSQL("INSERT INTO BrandRemoteMap VALUES(11,1008,1,'EC6108',1,0)");
        s.execSQL("INSERT INTO Remote VALUES(?,?,?,?)", new Object[]{1001, 2, 38000, e("{\"99\":\"x\"}")});
        s.execSQL("INSERT INTO RcRemoteKey VALUES(?,?,?,?,?,?,?,?,?)", new Object[]{1, 1001, 1, "power", "Power", e("3"), e("07"), e("0A"), eb("38000,9000,4500,560")});
        s.execSQL("INSERT INTO RcRemoteKeyExt VALUES(1, 5, 'v5')");
        s.execSQL("INSERT INTO RcTestRemoteKey VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{1, 1, 2, 1, "power", e("3"), "07", "0A", e("1001,1002"), eb("38000"), 1, 38000, 1, eb("9000,4500")});
        s.execSQL("INSERT INTO SpServiceProvider VALUES('101',0,'歌华有线','G','gehua')");
        s.execSQL("INSERT INTO SpRemoteMap VALUES('101','110100','110105','1011',2)");
        s.execSQL("INSERT INTO SpRemoteMap VALUES('101','110100','110108','1013',1)");
        s.execSQL("INSERT INTO Language VALUES('CN','en','China')");
        s.execSQL("INSERT INTO Language VALUES('CN','zh','中国')");

        BrandList brands = new BrandQuery().query(db, 2, "CN", "zh");
        assertEquals(2, brands.brandList.size());   // Sony is JP only
        assertEquals("Samsung", brands.brandList.get(0).ename);
        assertEquals(1, brands.hotCount);
        assertEquals("S", brands.brandList.get(0).initial);
        assertEquals(2, brands.brandList.get(0).remoteCount);
        assertEquals(3, new BrandQuery().query(db, 2, null, "zh").brandList.size());

        RemoteList remotes = new RemotesQuery().query(db, 2, 0, 0, 1, "CN");
        assertEquals(java.util.Arrays.asList(1001, 1002), remotes.rids);
        assertEquals("UA-1", remotes.modelList.get(0).model);
        RemoteList sp = new RemotesQuery().query(db, 1, 101, 110105, 0, "CN");
        assertEquals(java.util.Arrays.asList(1011), sp.rids);
        RemoteList spCity = new RemotesQuery().query(db, 1, 101, 110199, 0, "CN");
        assertEquals(java.util.Arrays.asList(1013, 1011), spCity.rids);

        IrDataList ir = new IrDataQuery().query(db, "1001,5555", "en");
        assertEquals(1, ir.getIrDataList().size());
        IrData d = ir.getIrDataList().get(0);
        assertEquals(38000, d.fre);
        assertEquals("x", d.exts.get(99));
        assertEquals("9000,4500,560", d.keys.get(0).pulse);
        assertEquals(3, d.keys.get(0).format);
        assertEquals("07", d.keys.get(0).scode);
        assertEquals("v5", d.keys.get(0).exts.get(5));

        SpList sps = new SpQuery().query(db, 110105);
        assertEquals(1, sps.spList.size());
        assertEquals(101, sps.spList.get(0).spId);
        assertEquals(1, new SpQuery().query(db, 110199).spList.size());
        assertEquals(0, new SpQuery().query(db, 120000).spList.size());

        StbList stbs = new StbQuery().query(db);
        assertEquals(1, stbs.stbList.size());
        assertEquals(1008, stbs.stbList.get(0).remotes.get(0).rid);
        assertEquals(java.util.Arrays.asList(1008), new AllRemotesQuery().query().rids);

        assertEquals(Integer.valueOf(1002), new RemoteIdQuery().query(db, "1", "UA-2", "2"));
        assertEquals(Integer.valueOf(0), new RemoteIdQuery().query(db, "1", "nope", "2"));

        CountryList countries = new CountryQuery().query(db, "zh-CN");
        assertEquals("中国", countries.countryList.get(0).countryName);
        assertEquals("China", new CountryQuery().query(db, "fr").countryList.get(0).countryName);

        RcTestRemoteKeyList keys = new TestKeysQuery().query(db, 0, 1, 10, 1, 2, null, null, null, "CN", "zh");
        assertEquals(1, keys.getRemoteKeyList().size());
        RcTestRemoteKey k = keys.getRemoteKeyList().get(0);
        assertEquals("9000,4500", k.getPulseData());
        assertEquals(3, k.getFormatId());
        assertEquals("1001,1002", keys.getAllRemoteIds());
        assertEquals(1001, keys.getDefaultRemoteId());
        assertEquals(0, new TestKeysQuery().query(db, 7, 1, 10, 1, 2, null, null, null, "CN", "zh").getRemoteKeyList().size());
        assertEquals(0, new TestKeysQuery().query(db, 0, 1, 10, 2, 2, null, null, null, "CN", "zh").getRemoteKeyList().size());
    }

    @Test
    public void imageLoader() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        File f = new File(ctx.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        ImageLoader loader = new ImageLoader(ctx);
        ImageView view = new ImageView(ctx);
        final Object[] res = new Object[2];
        loader.displayWithCallback(view, f.getPath(), null, new ImageLoadingCallback<ImageView>() {
            @Override public void onLoadCompleted(ImageView c, String uri, Bitmap b, DisplayConfig cfg, LoadFrom from) { res[0] = b; res[1] = from; }
            @Override public void onLoadFailed(ImageView c, String uri, android.graphics.drawable.Drawable d) { res[0] = "failed"; }
        });
        for (int i = 0; i < 100 && res[0] == null; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        assertTrue(String.valueOf(res[0]), res[0] instanceof Bitmap);
        assertEquals(4, ((Bitmap) res[0]).getWidth());
        assertEquals(LoadFrom.URI, res[1]);
        res[0] = null;
        loader.displayWithCallback(view, f.getPath(), null, new ImageLoadingCallback<ImageView>() {
            @Override public void onLoadCompleted(ImageView c, String uri, Bitmap b, DisplayConfig cfg, LoadFrom from) { res[0] = b; res[1] = from; }
            @Override public void onLoadFailed(ImageView c, String uri, android.graphics.drawable.Drawable d) { res[0] = "failed"; }
        });
        assertEquals(LoadFrom.MEMORY_CACHE, res[1]);
        res[0] = null;
        loader.displayWithCallback(view, "/no/such.png", null, new ImageLoadingCallback<ImageView>() {
            @Override public void onLoadCompleted(ImageView c, String uri, Bitmap b, DisplayConfig cfg, LoadFrom from) { res[0] = b; }
            @Override public void onLoadFailed(ImageView c, String uri, android.graphics.drawable.Drawable d) { res[0] = "failed"; }
        });
        for (int i = 0; i < 100 && res[0] == null; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        assertEquals("failed", res[0]);
    }
}
