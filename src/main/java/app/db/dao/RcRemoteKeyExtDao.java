/*
 * Reads rows of the RcRemoteKeyExt table into RemoteKey objects. query assembles SQL from
 * selectSql, an optional caller-written WHERE condition, optional ordering text and an optional
 * LIMIT with two placeholders. It binds the arguments, runs the query through SqlDatabase and
 * passes the cursor to readAll. readAll turns each row into an entity through fillEntity and
 * closes the cursor. Column positions in fillEntity follow the column order written in selectSql,
 * so the two must change together.
 */
package app.db.dao;

import android.database.Cursor;

import dbkit.SqlDatabase;
import dbkit.sql.query.SqlQuery;
import app.util.support.CursorUtils;
import app.db.api.RemoteKeyDao;
import app.db.entity.RemoteKey;

import java.util.ArrayList;
import java.util.Collection;

public class RcRemoteKeyExtDao implements RemoteKeyDao {
        /**
         * This is built during construction by calling the overridable getTableName, so an
         * overriding subclass cannot use its own fields there, because they are still unset.
         */
        protected final String selectSql = "SELECT remote_key_id, tag, value FROM " + getTableName();

        protected RemoteKey[] readAll(Cursor cursor) {
            Collection<RemoteKey> result = new ArrayList<RemoteKey>();
            try {
                while ( cursor.moveToNext() ) {
                    RemoteKey item = new RemoteKey();
                    fillEntity(item, cursor);
                    result.add( item );
                }
            } catch (Exception e) {
                throw e;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
            // When the cursor has no rows, the result is an empty array, not null.
            RemoteKey[] array = new RemoteKey[result.size()];
            result.toArray(array);
            return array;
        }

        protected void fillEntity(RemoteKey entity, Cursor cursor) {
            // Indexes 0 to 2 line up with remote_key_id, tag and value in selectSql.
            entity.setRemoteKeyId(cursor.getInt(0));
            entity.setTag(cursor.getInt(1));
            entity.setValue(cursor.getString(2));
        }

        @Override
        public RemoteKey[] query( SqlDatabase sqlDatabase, String selection,
                Object selectionArgs, String orderBy, int offset, int pageSize ) {
        
            StringBuilder sb = new StringBuilder( 64 );
            sb.append( selectSql );
            if( selection != null ) {
                sb.append( " WHERE ");
                sb.append( selection );
                sb.append( " " );
            }
            // orderBy is appended after a space, so it must carry its own ORDER BY keyword.
            if( orderBy != null ) {
                sb.append( " " );
                sb.append( orderBy );
            }
            // A pageSize of zero or less means no paging. For example, offset 20 and pageSize 10
            // bind the placeholders to 20 and 10, which gives rows 21 to 30.
            if( pageSize > 0 ) {
                sb.append( " LIMIT ? , ?");
            }
            SqlQuery query = new SqlQuery();
            // An Object[] is spread into one bind value per element, and any other object becomes
            // a single value. These values go in before offset and pageSize so that they fill the
            // WHERE placeholders, which come first in the SQL.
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
            return "RcRemoteKeyExt";
        }

    }
