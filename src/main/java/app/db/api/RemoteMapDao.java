package app.db.api;

import dbkit.SqlDatabase;
import app.db.entity.RemoteMap;

/**
 * Reads which remotes an operator uses in a city or area from the offline database.
 */
public interface RemoteMapDao {

    /**
     * Same arguments as RemoteKeyDao.query.
     */
    RemoteMap[] query(SqlDatabase sqlDatabase, String selection, Object selectionArgs, String orderBy, int offset, int pageSize);
}
