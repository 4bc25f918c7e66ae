/*
 * Stand-in for the set-top box query of the vendor's offline remote database (no registry serves
 * that SDK), on SQLite through app.service.RemoteManager.
 */
package offline.query.db.dao;

import app.db.entity.BrandRemoteMap;
import app.service.RemoteManager;
import dbkit.SqlDatabase;

import com.seldeno.app.data.StbList;

import java.util.List;

public class StbQuery {

    /**
     * Every set-top box brand by id, with its remotes.
     */
    public StbList query(SqlDatabase database) {
        OfflineSchema.ensure(database);
        RemoteManager manager = RemoteManager.getInstance();
        StbList list = new StbList();
        List<Object[]> rows = manager.getBrandsById(database, OfflineSchema.TYPE_STB);
        for (Object[] row : rows) {
            StbList.Stb stb = new StbList.Stb();
            stb.bid = (Integer) row[0];
            stb.bname = row[2] != null && !((String) row[2]).isEmpty() ? (String) row[2] : (String) row[3];
            for (BrandRemoteMap map : manager.getBrandRemotes(database, OfflineSchema.TYPE_STB, stb.bid)) {
                StbList.Remote remote = new StbList.Remote();
                remote.rid = map.getRemoteId();
                stb.remotes.add(remote);
            }
            list.stbList.add(stb);
        }
        return list;
    }
}
