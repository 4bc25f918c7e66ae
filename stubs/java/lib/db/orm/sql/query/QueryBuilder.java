/*
 * Stand-in for the query (selector) builder of the small ORM the app used: the entity class, a
 * where clause and an order.
 */
package lib.db.orm.sql.query;

public class QueryBuilder<T> {

    final Class<T> entityType;
    WhereBuilder where = new WhereBuilder();
    String orderBy;

    private QueryBuilder(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> QueryBuilder<T> of(Class<T> entityType) {
        return new QueryBuilder<T>(entityType);
    }

    public QueryBuilder<T> where(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public QueryBuilder<T> where(WhereBuilder w) {
        this.where = w;
        return this;
    }

    public QueryBuilder<T> orderBy(String column, boolean desc) {
        this.orderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
