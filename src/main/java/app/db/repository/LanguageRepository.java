package app.db.repository;

import android.database.Cursor;

import dbkit.SqlDatabase;
import dbkit.sql.query.SqlQuery;
import app.util.support.CursorUtils;
import app.db.entity.Language;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The shared DAO over the Language table; queries return an array, empty when no row matches.
 */
public class LanguageRepository {

    private static final LanguageRepository instance = new LanguageRepository();//单例

    public static LanguageRepository getInstance() {
        return instance;
    }

    private LanguageRepository() {
    }

    protected final String selectSql = "SELECT id, lang_code, name FROM " + getTableName();

    /**
     * The cursor is closed in every case.
     */
    protected Language[] readAll(Cursor cursor) {
        Collection<Language> result = new ArrayList<Language>();
        try {
            while ( cursor.moveToNext() ) {
                Language item = new Language();
                fillEntity(item, cursor);
                result.add( item );
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        Language[] array = new Language[result.size()];
        result.toArray(array);
        return array;
    }

    protected void fillEntity(Language entity, Cursor cursor) {
        entity.setId(cursor.getString(0));
        entity.setLangCode(cursor.getString(1));
        entity.setName(cursor.getString(2));
    }

    /**
     * Same arguments as the other offline DAOs: WHERE text with '?' placeholders, one value or an
     * Object[] for them, a raw ORDER BY text, and paging (pageSize 0 returns every row).
     */
    public Language[] query( SqlDatabase sqlDatabase, String selection,
            Object selectionArgs, String orderBy, int offset, int pageSize ) {
        StringBuilder sb = new StringBuilder( 64 );
        sb.append( selectSql );
        if( selection != null ) {
            sb.append( " WHERE ");
            sb.append( selection );
            sb.append( " " );
        }
        if( orderBy != null ) {
            sb.append( " " );
            sb.append( orderBy );
        }
        if( pageSize > 0 ) {
            sb.append( " LIMIT ? , ?");
        }
        SqlQuery query = new SqlQuery();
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
        return "Language";
    }
}
