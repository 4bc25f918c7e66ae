/*
 * Loads SpRemoteMap rows as RemoteMap entities. query concatenates selectSql, an optional WHERE
 * condition, optional ordering text and an optional two-placeholder LIMIT. It binds the selection
 * arguments followed by offset and pageSize, then lets readAll walk the cursor. readAll fills one
 * entity per row through fillEntity and closes the cursor in finally, even when reading fails.
 * fillEntity reads by position, so its indexes depend on the column order in selectSql.
 */
package app.db.dao;

import android.database.Cursor;

import dbkit.SqlDatabase;
import dbkit.sql.query.SqlQuery;
import app.util.support.CursorUtils;
import app.db.api.RemoteMapDao;
import app.db.entity.RemoteMap;

import java.util.ArrayList;
import java.util.Collection;

public class SpRemoteMapDao implements RemoteMapDao {
        /**
         * getTableName is called while this field is initialised, so an override cannot depend on
         * the subclass's own fields.
         */
        protected final String selectSql = "SELECT sp_id, city_id, area_id, remote_id, rank FROM " + getTableName();

        protected RemoteMap[] readAll(Cursor cursor) {
            Collection<RemoteMap> result = new ArrayList<RemoteMap>();
            try {
                while ( cursor.moveToNext() ) {
                    RemoteMap item = new RemoteMap();
                    fillEntity(item, cursor);
                    result.add( item );
                }
            } catch (Exception e) {
                throw e;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
            // The array is sized to the number of rows collected, so zero matches gives a
            // zero-length array.
            RemoteMap[] array = new RemoteMap[result.size()];
            result.toArray(array);
            return array;
        }

        protected void fillEntity(RemoteMap entity, Cursor cursor) {
            // Columns 0 to 3 (sp_id, city_id, area_id, remote_id) are read as strings, and rank is
            // read as an int from column 4.
            entity.setSpId(cursor.getString(0));
            entity.setCityId(cursor.getString(1));
            entity.setAreaId(cursor.getString(2));
            entity.setRemoteId(cursor.getString(3));
            entity.setRank(cursor.getInt(4));
        }

        @Override
        public RemoteMap[] query( SqlDatabase sqlDatabase, String selection,
                Object selectionArgs, String orderBy, int offset, int pageSize ) {
        
            StringBuilder sb = new StringBuilder( 64 );
            sb.append( selectSql );
            if( selection != null ) {
                sb.append( " WHERE ");
                sb.append( selection );
                sb.append( " " );
            }
            // orderBy is prefixed with a space only, so the caller supplies ORDER BY.
            if( orderBy != null ) {
                sb.append( " " );
                sb.append( orderBy );
            }
            // LIMIT is added only for a positive pageSize. The first placeholder takes the offset
            // and the second the row count, so offset 0 and pageSize 5 return the first five rows.
            if( pageSize > 0 ) {
                sb.append( " LIMIT ? , ?");
            }
            SqlQuery query = new SqlQuery();
            // An array argument is unpacked into separate bind values, and a non-array argument
            // becomes one value. A null argument adds none, which suits a selection without
            // placeholders.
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
            return "SpRemoteMap";
        }

    }
