/*
 * Reads the stored IdRecord through the ORM helper and reduces it to a record id, with 0 standing
 * for no record or a failed read.
 */
package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.data.entity.IdRecord;
import com.hzy.tvmao.utils.Logger;

public class SemanticsDao extends BaseDao {
    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static final SemanticsDao instance = new SemanticsDao();
    public static final SemanticsDao getInstance() {
        return instance;
    }
    public int getSemanticsId() {
        try {
            IdRecord semantics = getSemantics();
            if (semantics == null) {
                return 0;
            }else {
                return semantics.getRecordId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("读取Sementics失败");
            return 0;
        }
    }
    /**
     * Synchronized on the shared instance, so concurrent callers run this query one at a time. It
     * returns the first IdRecord after ordering by id; getSemanticsId treats a null result as no
     * record.
     */
    public synchronized IdRecord getSemantics() throws lib.db.orm.exception.DbException {
        lib.db.orm.DbHelper dbHelper = DatabaseHolder.getInstance().getHelper();
        lib.db.orm.sql.query.QueryBuilder<IdRecord> query = lib.db.orm.sql.query.QueryBuilder.of(IdRecord.class);
        query.orderBy("id", true);
        return dbHelper.queryFirst(query);
    }
}
