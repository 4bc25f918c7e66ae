/*
 * Stand-in for the query of all set-top box remotes of the vendor's offline remote database (no
 * registry serves that SDK), on SQLite through app.service.RemoteManager. It takes no handle: it
 * runs on the offline database the other queries opened.
 */
package offline.query.db.dao;

import app.db.entity.BrandRemoteMap;
import app.service.RemoteManager;
import dbkit.SqlDatabase;

import com.seldeno.app.data.ModelList;
import com.seldeno.app.data.RemoteList;

public class AllRemotesQuery {

    public RemoteList query() {
        SqlDatabase database = OfflineSchema.current();
        RemoteManager manager = RemoteManager.getInstance();
        RemoteList list = new RemoteList();
        for (BrandRemoteMap map : manager.getRemotes(database, OfflineSchema.TYPE_STB)) {
            if (list.rids.contains(map.getRemoteId())) {
                continue;
            }
            list.rids.add(map.getRemoteId());
            ModelList.Model model = new ModelList.Model();
            model.rid = map.getRemoteId();
            model.model = manager.getModel(database, map.getRemoteId());
            list.modelList.add(model);
        }
        return list;
    }
}
