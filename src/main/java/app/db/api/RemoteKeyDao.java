package app.db.api;

import dbkit.SqlDatabase;
import app.db.entity.RemoteKey;

/**
 * Reads the extra values (tag, value) of remote keys from the offline database.
 */
public interface RemoteKeyDao {

    /**
     * selection is the WHERE text with '?' placeholders for selectionArgs (one value or an
     * Object[]); orderBy carries its own ORDER BY; pageSize 0 returns every row.
     */
    RemoteKey[] query(SqlDatabase sqlDatabase, String selection, Object selectionArgs, String orderBy, int offset, int pageSize);
}
