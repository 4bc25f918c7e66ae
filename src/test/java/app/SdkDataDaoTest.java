/*
 * Exercises the DAOs and the offline data source under Robolectric with TmApp as the application,
 * calling FreshStart.reset before each test. daos writes, reads, updates and deletes lineups,
 * custom keys and set-top box operators; offlineSource fills the offline database with one brand
 * and one brand-remote row and reads them back through DataSource.getOfflineSource.
 */
package app;

import static org.junit.Assert.*;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.dao.*;
import com.hzy.tvmao.data.entity.*;
import com.hzy.tvmao.model.db.entity.StbProvider;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.testing.FreshStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ORM-backed DAOs (com.hzy.tvmao.data.dao) on the lib.db.orm stand-in, through
 * DatabaseHolder: lineups stored encrypted and read back, custom keys, the semantics record and
 * the set-top box operator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TmApp.class)
public class SdkDataDaoTest {
    @Before
    public void setUp() {
        FreshStart.reset();
    }

    @Test
    public void daos() throws Exception {
        List<LineupData.Chnnum> chs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            LineupData.Chnnum c = new LineupData.Chnnum();
            // Channel 2 is marked hd and channel 3 fee; the assertions below expect both to read
            // back with hidden 1.
            c.cid = i; c.num = i * 10; c.name = "频道" + i; c.ctrid = "1"; c.hd = (short) (i == 2 ? 1 : 0); c.fee = (short) (i == 3 ? 1 : 0); c.logo = "/l" + i;
            chs.add(c);
        }
        LineupDao.getInstance().replaceLineup(5, 501, chs);
        List<ChannelInfo> got = LineupDao.getInstance().getLineup(5);
        // Rows come back in the order given, with name and num unchanged.
        assertEquals(3, got.size());
        assertEquals("频道1", got.get(0).name);
        assertEquals(10, got.get(0).num);
        assertEquals(1, got.get(1).hidden);
        assertEquals(1, got.get(2).hidden);
        // A lineup never stored gives an empty list, not null.
        assertEquals(0, LineupDao.getInstance().getLineup(6).size());
        ChannelInfo one = got.get(0);
        one.num = 99;
        LineupDao2.getInstance().save(one);
        // A change saved through LineupDao2 shows up in LineupDao's map under the same channel
        // key.
        assertEquals(99, LineupDao.getInstance().getLineupMap(5).get(one.getChannelKey()).num);
        LineupDao.getInstance().deleteLineup(5);
        assertEquals(0, LineupDao.getInstance().getLineup(5).size());

        RemoteKeyDao.getInstance().save(new CustomRemoteKey(7, "p1", "k1", "n1"));
        RemoteKeyDao.getInstance().save(new CustomRemoteKey(7, "p2", "k2", "n2"));
        CustomRemoteKey k = new CustomRemoteKey(7, "p1", "kx", "nx");
        // Updating the p1 entry to key kx keeps the count at two, so it replaces rather than adds,
        // and the updated entry is listed first.
        RemoteKeyDao.getInstance().updateKey(k, "kx", 7);
        List<CustomRemoteKey> keys = RemoteKeyDao.getInstance().getKeysByDevice(7);
        assertEquals(2, keys.size());
        assertEquals("kx", keys.get(0).getRemoteKey());
        RemoteKeyDao.getInstance().deleteByDevice(7);
        assertEquals(0, RemoteKeyDao.getInstance().getKeysByDevice(7).size());

        // With nothing stored the semantics id reads 0.
        assertEquals(0, SemanticsDao.getInstance().getSemanticsId());

        StbProviderDao.saveProvider(3, "a");
        StbProviderDao.saveProvider(3, "b");
        // A second save for the same id replaces the first; an id never saved gives null.
        assertEquals("b", StbProviderDao.getProvider(3).getProvider());
        assertNull(StbProviderDao.getProvider(4));
    }

    /**
     * The offline data source (chosen when there is no network or by setting) reads the offline
     * database that DatabaseHolder.open() gives, through the offline.* queries.
     */
    @Test
    public void offlineSource() throws Exception {
        dbkit.SqlDatabase db = offline.query.db.dao.OfflineSchema.ensure(com.hzy.tvmao.db.schema.DatabaseHolder.open());
        // Values are bound by position, so this row must match the Brand table's seven columns in
        // order; the id and the names are stored through CodecUtils.encodeString.
        db.getDatabase().execSQL("INSERT INTO Brand VALUES(?,?,?,?,?,?,?)", new Object[]{app.util.CodecUtils.encodeString("1"),
                "sanxing", app.util.CodecUtils.encodeString("三星"), app.util.CodecUtils.encodeString("Samsung"), 1, 2, ""});
        db.getDatabase().execSQL("INSERT INTO BrandRemoteMap VALUES(1,1001,2,'UA-1',1,0)");
        com.hzy.tvmao.model.legacy.api.ApiResponse<com.seldeno.app.data.BrandList> brands =
                com.hzy.tvmao.ir.source.DataSource.getOfflineSource().getBrands(2);
        assertTrue(brands.message, brands.isSuccess());
        assertEquals(1, brands.data.brandList.size());
        assertEquals("Samsung", brands.data.brandList.get(0).ename);
        assertEquals(1, brands.data.hotCount);
        com.hzy.tvmao.model.legacy.api.ApiResponse<com.seldeno.app.data.RemoteList> remotes =
                com.hzy.tvmao.ir.source.DataSource.getOfflineSource().getRemotes(2, 0, 1, 0);
        // getRemotes(2, 0, 1, 0) returns only the remote 1001 from the map row inserted above.
        assertEquals(java.util.Arrays.asList(1001), remotes.data.rids);
        db.close();
    }
}
