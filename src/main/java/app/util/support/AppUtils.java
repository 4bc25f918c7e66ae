/*
 * Static helpers for a cache file path, the default HTTPS socket factory, free space at a path,
 * and the caller's stack frame; failures are logged through Logger.
 */
package app.util.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StatFs;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class AppUtils {

	/**
	 * Built on the first trustAllHosts call and reused afterwards; stays null if building failed,
	 * so the next call retries.
	 */
	private static SSLSocketFactory sslSocketFactory;

	/**
	 * 캐시 파일 패스를 가져온다.
	 */
	public static String getCacheFilePath(Context context, String fileName)
	{
		String storePath = null;

		// SD 카드를 찾는다.
		if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()))
		{
			File extCache = context.getExternalCacheDir();

			if(extCache != null)
			{
				storePath = extCache.getPath();
			}
		}

		// SD 카드가 없다면 사설 메모리를 찾는다.
		if(storePath == null)
		{
			File cacheDir = context.getCacheDir();

			if(cacheDir != null && cacheDir.exists())
				storePath = cacheDir.getPath();
		}

		// If neither directory is found, storePath is null and the result begins with the text
		// "null".
		return new StringBuilder().append(storePath).append(File.separator).append(fileName).toString();
	}

	/**
	 * 인증서 검사를 플랫폼 기본 신뢰 관리자로 처리하도록 한다.
	 */
	@SuppressLint("TrulyRandom")
	public static void trustAllHosts()
	{
		if(sslSocketFactory == null)
		{
			try
			{
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, null, null);

				sslSocketFactory = sslContext.getSocketFactory();

			}
			catch (Throwable e)
			{
				Logger.error(e.getMessage(), e);
			}
		}

		if(sslSocketFactory != null)
		{
			// Sets the factory for every HttpsURLConnection created afterwards in the process.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
		}
	}

	/**
	 * 지정한 경로의 미디어 여유 영역 크기를 얻는다.
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableSpace(File path)
	{
		long availableSpace = -1L;
		try
		{
			StatFs statFs = new StatFs(path.getPath());

			// Both factors are widened to long before multiplying, so large volumes do not
			// overflow int; -1 signals failure.
			availableSpace = (long)statFs.getBlockSize() * (long)statFs.getAvailableBlocks();
		}
		catch(Throwable e)
		{
			Logger.error(e.getMessage(), e);
		}

		return availableSpace;
	}

	/**
	 * 프로그램 호출자 정보를 가져온다.
	 */
	public static StackTraceElement getCallerElement()
	{
		// The fixed index 4 assumes exactly one method, such as Logger.debug or Logger.error, sits
		// between this method and the frame wanted.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();

		// 호출자 정보를 가져온다.
		return elements[4];
	}
}
