/*
 * Stand-in for the operator query of the vendor's offline remote database (no registry serves
 * that SDK), on SQLite through app.service.
 */
package offline.query.db.dao;

import app.db.entity.ServiceProvider;
import app.service.RemoteManager;
import app.service.ServiceProviderService;
import dbkit.SqlDatabase;

import com.seldeno.app.data.SpList;

public class SpQuery {

    /**
     * The operators serving an area (its city's when the area has none of its own).
     */
    public SpList query(SqlDatabase database, int areaId) {
        OfflineSchema.ensure(database);
        SpList list = new SpList();
        for (String spId : RemoteManager.getInstance().getSpIds(database, areaId)) {
            ServiceProvider provider = ServiceProviderService.getInstance().getServiceProvider(database, spId);
            if (provider == null) {
                continue;
            }
            SpList.Sp sp = new SpList.Sp();
            sp.spId = Integer.parseInt(provider.getId());
            sp.spName = provider.getName();
            sp.type = provider.getType();
            list.spList.add(sp);
        }
        return list;
    }
}
