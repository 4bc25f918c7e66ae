/*
 * Stand-in for the query object of the small SQLite access kit that the offline remote database
 * used (no registry serves it): an SQL text with '?' placeholders and its arguments in order.
 */
package dbkit.sql.query;

import java.util.ArrayList;
import java.util.List;

public class SqlQuery {

    private String sql;
    private final List<Object> args = new ArrayList<Object>();

    /**
     * Appends the values for the next placeholders, in order.
     */
    public void addArgs(Object... values) {
        if (values != null) {
            for (Object value : values) {
                args.add(value);
            }
        }
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return sql + " " + args;
    }
}
