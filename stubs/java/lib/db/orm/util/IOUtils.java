/*
 * Stand-in for the I/O helpers of the small ORM the app used (a DbUtils-style library that no
 * registry serves): closing without throwing.
 */
package lib.db.orm.util;

import android.database.Cursor;

import java.io.Closeable;

public class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes cursor; null and errors while closing are ignored.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
