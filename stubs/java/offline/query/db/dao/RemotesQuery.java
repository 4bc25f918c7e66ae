/*
 * Stand-in for the remotes query of the vendor's offline remote database (no registry serves that
 * SDK), on SQLite through app.service.RemoteManager.
 */
package offline.query.db.dao;

import app.db.entity.BrandRemoteMap;
import app.db.entity.RemoteMap;
import app.service.RemoteManager;
import dbkit.SqlDatabase;

import com.seldeno.app.data.ModelList;
import com.seldeno.app.data.RemoteList;

public class RemotesQuery {

    /**
     * With an operator (spId > 0): the remotes it uses in areaId (all its remotes when areaId is
     * 0); else the remotes of brandId for deviceType. countryCode is not needed: brands are per
     * country already.
     */
    public RemoteList query(SqlDatabase database, int deviceType, int spId, int areaId, int brandId, String countryCode) {
        OfflineSchema.ensure(database);
        RemoteManager manager = RemoteManager.getInstance();
        RemoteList list = new RemoteList();
        if (spId > 0) {
            for (RemoteMap map : areaId > 0 ? manager.getSpRemotes(database, String.valueOf(spId), areaId)
                    : manager.getSpRemotes(database, String.valueOf(spId))) {
                add(database, manager, list, Integer.parseInt(map.getRemoteId()));
            }
        } else {
            for (BrandRemoteMap map : manager.getBrandRemotes(database, deviceType, brandId)) {
                add(database, manager, list, map.getRemoteId());
            }
        }
        return list;
    }

    private static void add(SqlDatabase database, RemoteManager manager, RemoteList list, int rid) {
        if (list.rids.contains(rid)) {
            return;
        }
        list.rids.add(rid);
        ModelList.Model model = new ModelList.Model();
        model.rid = rid;
        model.model = manager.getModel(database, rid);
        list.modelList.add(model);
    }
}
