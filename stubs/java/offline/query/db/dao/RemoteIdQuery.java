/*
 * Stand-in for the remote id query of the vendor's offline remote database (no registry serves
 * that SDK), on SQLite through app.service.RemoteManager.
 */
package offline.query.db.dao;

import app.service.RemoteManager;
import dbkit.SqlDatabase;

public class RemoteIdQuery {

    /**
     * The remote of a brand's model for a device type (the caller passes brand id, model and
     * device type, as text); 0 when the database has none.
     */
    public Integer query(SqlDatabase database, String brandId, String model, String deviceType) {
        OfflineSchema.ensure(database);
        return RemoteManager.getInstance().findRemoteId(database, Integer.parseInt(brandId.trim()), model,
                Integer.parseInt(deviceType.trim()));
    }
}
