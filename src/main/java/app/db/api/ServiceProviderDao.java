package app.db.api;

import dbkit.SqlDatabase;
import app.db.entity.ServiceProvider;

/**
 * Reads the operators (service providers) from the offline database.
 */
public interface ServiceProviderDao {

    /**
     * The operator with that id, or null.
     */
    ServiceProvider findById(SqlDatabase sqlDatabase, String param);

    /**
     * Same arguments as RemoteKeyDao.query.
     */
    ServiceProvider[] query(SqlDatabase sqlDatabase, String selection, Object selectionArgs, String orderBy, int offset, int pageSize);
}
