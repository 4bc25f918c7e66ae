/*
 * Stand-in for the exception of the small ORM the app used: any SQL or mapping failure.
 */
package lib.db.orm.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
