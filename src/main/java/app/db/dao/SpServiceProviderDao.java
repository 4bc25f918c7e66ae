/*
 * Looks up SpServiceProvider rows and maps them to ServiceProvider objects. findById is a thin
 * wrapper over query with a fixed id condition and no paging. query builds the statement from
 * selectSql and the caller's optional condition, ordering text and LIMIT. It binds the arguments
 * and hands the cursor to readAll, which converts each row through fillEntity and always closes
 * the cursor.
 */
package app.db.dao;

import android.database.Cursor;

import dbkit.SqlDatabase;
import dbkit.sql.query.SqlQuery;
import app.util.support.CursorUtils;
import app.db.api.ServiceProviderDao;
import app.db.entity.ServiceProvider;

import java.util.ArrayList;
import java.util.Collection;

public class SpServiceProviderDao implements ServiceProviderDao {

    /**
     * This is initialised by calling getTableName before any subclass fields are set, so an
     * override must return a value that does not depend on them.
     */
    protected final String selectSql = "SELECT id, type, name, letter, pinyin FROM " + getTableName();

    @Override
    public ServiceProvider findById( SqlDatabase sqlDatabase, String param) {
        // The id is passed as a single non-array argument, so it becomes the one bind value for
        // this placeholder. A pageSize of 0 skips LIMIT. If several rows match, only the first is
        // returned; if none match, the result is null.
        String clause = "id = ?";
        ServiceProvider[] array = query( sqlDatabase, clause, param, null, 0, 0);
        return array.length == 0 ? null : array[0];
    }

    protected ServiceProvider[] readAll(Cursor cursor) {
        Collection<ServiceProvider> result = new ArrayList<ServiceProvider>();
        try {
            while ( cursor.moveToNext() ) {
                ServiceProvider item = new ServiceProvider();
                fillEntity(item, cursor);
                result.add( item );
            }
        } catch (Exception e) {
            throw e;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        // When nothing matched, the result is an empty array; findById relies on this to return
        // null.
        ServiceProvider[] array = new ServiceProvider[result.size()];
        result.toArray(array);
        return array;
    }

    protected void fillEntity(ServiceProvider entity, Cursor cursor) {
        // The type column is read as a short from index 1. The other columns are read as strings
        // in the order given in selectSql.
        entity.setId(cursor.getString(0));
        entity.setType(cursor.getShort(1));
        entity.setName(cursor.getString(2));
        entity.setLetter(cursor.getString(3));
        entity.setPinyin(cursor.getString(4));
    }

    public ServiceProvider[] query( SqlDatabase sqlDatabase, String selection,
            Object selectionArgs, String orderBy, int offset, int pageSize ) {
    
        StringBuilder sb = new StringBuilder( 64 );
        sb.append( selectSql );
        if( selection != null ) {
            sb.append( " WHERE ");
            sb.append( selection );
            sb.append( " " );
        }
        // The orderBy text is appended after a space, so it must include ORDER BY.
        if( orderBy != null ) {
            sb.append( " " );
            sb.append( orderBy );
        }
        // A positive pageSize appends LIMIT offset, count. For example, offset 10 and pageSize 10
        // give the second page of ten rows.
        if( pageSize > 0 ) {
            sb.append( " LIMIT ? , ?");
        }
        SqlQuery query = new SqlQuery();
        // The selection arguments are bound before the paging values, matching the order of the
        // placeholders in the finished SQL.
        if( selectionArgs != null ) {
            if( selectionArgs.getClass().isArray() ) {
                query.addArgs( (Object[]) selectionArgs );
            } else {
                query.addArgs( new Object[]{ selectionArgs } );
            }
        }
        if( pageSize > 0 ) {
            query.addArgs(offset, pageSize);
        }
        query.setSql( sb.toString() );
        return readAll( sqlDatabase.query( query ) );
    }

    public String getTableName() {
        return "SpServiceProvider";
    }

}
