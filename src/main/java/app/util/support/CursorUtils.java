package app.util.support;

import android.database.Cursor;

/**
 * Cursor helpers for the offline database readers.
 */
public class CursorUtils {

	/**
	 * Closes the cursor, ignoring null and any error while closing.
	 */
	public static void closeQuietly(Cursor cursor)
	{
		if(cursor == null) return;

		try
		{
			cursor.close();
		}
		catch(Throwable e)
		{
			Logger.error(e.getMessage(), e);
		}
	}
}
