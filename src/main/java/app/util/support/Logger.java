package app.util.support;

import android.text.TextUtils;
import android.util.Log;

public class Logger
{
	/**
	 * 로그 프린트를 위임한다.
	 */
	public interface LogPrinter
	{
		/**
		 * 디버깅 로그를 출력한다.
		 */
		public void print(String tag, String message);

		/**
		 * 예외로그를 출력한다.
		 */
		public void print(String tag, String message, Throwable e);
	}

	/**
	 * 로그 앞에 붙이는 태그를 지정한다.
	 */
	public static String tagPrefix = "";

	/**
	 * 디버깅 활성화를 지정한다.
	 */
	public static boolean debugEnabled = true;

	/**
	 * 외부 로그별 위임 객체. 외부 로그를 전용으로 설정해야 하는 경우 로그 프린터를 지정한다.
	 */
	public static LogPrinter listener = null;

	private static String formatLocation(StackTraceElement element)
	{
		String stName = element.getClassName();
		// Keeps only the simple class name, so a caller in app.ir.IrLog gives a tag like
		// "IrLog.logDebug(L:12)".
		stName = stName.substring(stName.lastIndexOf(".") + 1);

		String st = String.format("%s.%s(L:%d)", stName, element.getMethodName(), element.getLineNumber());

		// A non-empty prefix is joined with a colon, e.g. "App:IrLog.logDebug(L:12)".
		if(!TextUtils.isEmpty(tagPrefix)) st = new StringBuilder().append(tagPrefix).append(":").append(st).toString();

		return st;
	}

	/**
	 * 디버깅 정보를 로그에 남긴다.
	 */
	public static void debug(String message)
	{
		// Checked first, so the stack walk for the tag is skipped while logging is disabled.
		if(!debugEnabled) return;

		final String tag = formatLocation(AppUtils.getCallerElement());

		// A listener replaces Logcat output entirely rather than adding to it.
		if(listener != null)
		{
			listener.print(tag, message);
		}
		else
		{
			Log.d(tag, message);
		}
	}

	/**
	 * Controls error output independently of debugEnabled.
	 */
	public static boolean errorEnabled = true;

	/**
	 * 예외 정보를 로그에 남긴다.
	 */
	public static void error(String message, Throwable e)
	{
		if(!errorEnabled) return;

		final String tag = formatLocation(AppUtils.getCallerElement());

		if(listener != null)
		{
			listener.print(tag, message, e);
		}
		else
		{
			Log.e(tag, message, e);
		}
	}
}
