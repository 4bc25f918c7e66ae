/*
 * Stand-in for the table layout of the vendor's offline remote database (no registry serves that
 * SDK). Values marked "enc" are kept encoded as app.util.CodecUtils writes them (Base64 text of
 * DataCipher bytes; BLOBs: DataCipher bytes). The queries of this package create the tables when
 * missing, so an empty database answers with empty lists.
 */
package offline.query.db.dao;

import dbkit.SqlDatabase;

public final class OfflineSchema {

    /** Device type of set-top boxes. */
    public static final int TYPE_STB = 1;

    private static final String[] TABLES = {
            // one row per brand and device type; rank: 1..n for hot brands, 0 for the rest;
            // country: comma list of country codes, empty for every country
            "CREATE TABLE IF NOT EXISTS Brand(id TEXT /*enc*/, pinyin TEXT, cname TEXT /*enc*/, ename TEXT /*enc*/,"
                    + " rank INTEGER DEFAULT 0, device_type INTEGER, country TEXT)",
            "CREATE TABLE IF NOT EXISTS BrandRemoteMap(brand_id INTEGER, remote_id INTEGER, device_type INTEGER, model TEXT,"
                    + " rank INTEGER DEFAULT 0, sub_rank INTEGER DEFAULT 0)",
            // exts: JSON object {tag: value}, enc
            "CREATE TABLE IF NOT EXISTS Remote(id INTEGER PRIMARY KEY, device_type INTEGER, frequency INTEGER, exts TEXT)",
            // format_id, scode, dcode: enc; pulse: enc BLOB
            "CREATE TABLE IF NOT EXISTS RcRemoteKey(id INTEGER PRIMARY KEY, remote_id INTEGER, function_id INTEGER, fkey TEXT,"
                    + " fname TEXT, format_id TEXT, scode TEXT, dcode TEXT, pulse BLOB)",
            "CREATE TABLE IF NOT EXISTS RcRemoteKeyExt(remote_key_id INTEGER, tag INTEGER, value TEXT)",
            // one row per distinct code of a key among a brand's remotes; format_id, remote_ids
            // (comma list): enc; carrier (frequency text), pulse: enc BLOBs
            "CREATE TABLE IF NOT EXISTS RcTestRemoteKey(id INTEGER PRIMARY KEY, brand_id INTEGER, device_type INTEGER,"
                    + " function_id INTEGER, fkey TEXT, format_id TEXT, system_code TEXT, data_code TEXT, remote_ids TEXT,"
                    + " carrier BLOB, type INTEGER, frequency INTEGER, rank INTEGER DEFAULT 0, pulse BLOB)",
            "CREATE TABLE IF NOT EXISTS SpServiceProvider(id TEXT, type INTEGER, name TEXT, letter TEXT, pinyin TEXT)",
            "CREATE TABLE IF NOT EXISTS SpRemoteMap(sp_id TEXT, city_id TEXT, area_id TEXT, remote_id TEXT, rank INTEGER DEFAULT 0)",
            // names by language: id is the item (a country code), lang_code the language tag
            "CREATE TABLE IF NOT EXISTS Language(id TEXT, lang_code TEXT, name TEXT)",
    };

    private static SqlDatabase current;

    private OfflineSchema() {
    }

    /**
     * Creates the missing tables of database and remembers it as the open offline database.
     */
    public static synchronized SqlDatabase ensure(SqlDatabase database) {
        if (database == null) {
            throw new IllegalStateException("offline database not open");
        }
        if (current != database) {
            for (String sql : TABLES) {
                database.execute(sql);
            }
            current = database;
        }
        return database;
    }

    /**
     * The offline database the last query ran on.
     */
    public static synchronized SqlDatabase current() {
        if (current == null) {
            throw new IllegalStateException("offline database not open");
        }
        return current;
    }
}
