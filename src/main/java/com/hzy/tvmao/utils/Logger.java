/*
 * Writes leveled log messages to logcat and, when file logging is on or the tag is "__WR_", also
 * appends them to a log file. Each public method funnels into synchronized logInternal, which
 * prefixes the caller's class, method and line, filters by the stored level and may truncate info
 * text. File output goes either to one custom file or to rotating numbered files under logDir, and
 * both paths share one open stream and one running byte count.
 */
package com.hzy.tvmao.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.constants.PreferenceKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    /**
     * Stores the level in preferences, so the logLevel initializer reads it back on the next class
     * load, and applies it to the current process at once.
     */
    public static synchronized void setLogLevel(int log_level) {
        PreferenceStore.getInstance().putInt(PreferenceKeys.logLevel, log_level);
        Logger.logLevel = log_level;
    }

    public static void logError(String msg) {
        logInternal("__E_", msg, null);
    }

    public static void logInfo(String msg) {
        logInternal("__I_", msg, null);
    }

    private static String truncate(String msg) {
        // Example: a 700-character message becomes its first 500 characters plus "......"; null
        // passes through unchanged.
        int max_length = 500;
        if (msg == null) {
            return msg;
        }
        // cut length
        if (msg.length() > max_length) {
            return msg.substring(0, max_length) + "......";
        }
        return msg;
    }

    private static String logDir;
    private static int fileIndex;
    private static FileOutputStream logStream;
    private static int bytesWritten = 0;

    /**
     * Numbered files 1 to 14 are capped near 512000 bytes each and file 15 near 5 MiB. Once a file
     * fills, the index only moves forward; at 15, that file is deleted and restarted whenever it
     * is full.
     */
    private static void rotateLogFile() throws FileNotFoundException {
        // find first available file
        if (fileIndex <= 0) {
            for (int i = 1; i < 15; ++i) {
                final File file = new File(logDir + i + ".log");
                // File.length() is 0 for a missing file, so a file that does not exist yet counts
                // as free.
                if (file.length() < 512000) {
                    fileIndex = i;
                    break;
                }
            }
            // all files are full
            if (fileIndex <= 0) {
                // delete the last file if it is too large
                final File file = new File(logDir + 15 + ".log");
                if (file.length() > 5 * 1024 * 1024) {
                    file.delete();
                }
                fileIndex = 15;
            }
        } else if (fileIndex < 15) {
            if (bytesWritten > 512000) {
                FileUtils.closeQuietly(logStream);
                logStream = null;
                fileIndex++;
            }
        } else {
            // Example: at index 15 with 5242881 bytes written, the stream is closed and the file
            // deleted, and the block below opens a fresh one.
            if (bytesWritten > 5 * 1024 * 1024) {
                FileUtils.closeQuietly(logStream);
                logStream = null;
                new File(logDir + 15 + ".log").delete();
            }
        }
        if (logStream == null) {
            final File file = new File(logDir + fileIndex + ".log");
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The count starts from the existing length because the stream appends to the file.
            bytesWritten = (int) file.length();
            logStream = new FileOutputStream(file, true);
        }
    }

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yy-MM-dd", Locale.getDefault());

    /**
     * Levels: 5 or more shows debug, 4 info, 3 warn, 2 error and 1 the "__WR_" tag. The default of
     * 3 shows warn, error and "__WR_".
     */
    private static int logLevel = PreferenceStore.getInstance().getInt(PreferenceKeys.logLevel, 3);

    private static boolean fileLogEnabled = false;

    public static void logDebug(String msg) {
        logInternal("__D_", msg, null);
    }

    public static void logWarn(String msg, Throwable t) {
        logInternal("__W_", msg, t);
    }

    public static void logWarn(Throwable t) {
        logInternal("__W_", null, t);
    }

    private static String getCallerLocation() {
        // The fixed depth of 5 relies on exactly one public log method sitting between the caller
        // and logInternal; reaching logInternal through another layer would report the wrong
        // frame.
        StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[5];
        String className = stackTrace.getClassName();
        String simpleClassName = className.substring(className.lastIndexOf(".") + 1);
        String methodName = stackTrace.getMethodName();
        String symbol = String.format("%s.%s(L:%d)", simpleClassName,
                methodName, stackTrace.getLineNumber());
        String flag = "";
        symbol = TextUtils.isEmpty(flag) ? symbol : flag + ":" + symbol;
        return symbol;
    }

    private synchronized static void logInternal(String tag, String msg, Throwable e) {
        String caller = "";
        if (e != null) {
            caller = "Exception : " + msg + "\n";
            caller += "Exception Log from :  " + getCallerLocation() + " \n";
            // With an exception, the message becomes a header naming the caller, followed by the
            // full stack trace.
            msg = caller + Log.getStackTraceString(e);
        } else {
            caller = getCallerLocation() + " : ";
            msg = caller + msg;
        }

        if (tag.startsWith("__D_")) {
            if (logLevel >= 5) {
                Log.d(tag, msg);
            }
        } else if (tag.startsWith("__I_")) {
            if (logLevel >= 4) {
                // Info text is cut to 500 characters below level 6. Because msg is reassigned, the
                // cut also applies to the file copy.
                if (logLevel < 6) {
                    msg = truncate(msg);
                }
                Log.i(tag, msg);
            }
        } else if (tag.startsWith("__W_")) {
            if (logLevel >= 3) {
                Log.w(tag, msg);
            }
        } else if (tag.startsWith("__E_")) {
            if (logLevel >= 2) {
                Log.e(tag, msg);
            }
        } else if (tag.startsWith("__WR_")) {
            if (logLevel >= 1) {
                Log.e(tag, msg);
            }
        }
        // This check sits outside the level filter, so "__WR_" messages, and every message when
        // file logging is on, reach the file whatever logLevel is.
        if (fileLogEnabled || tag.startsWith("__WR_")) {
            writeToFile(tag, msg);
        }
    }

    private static String customLogDir;
    private static String customLogFileName;

    private static void writeToFile(String tag, String msg) {
        try {
            // A custom directory bypasses rotation: the single named file is opened once and keeps
            // growing.
            if (customLogDir != null) {
                if (logStream == null) {
                    File dir = new File(customLogDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(customLogDir, customLogFileName);
                    bytesWritten = (int) file.length();
                    logStream = new FileOutputStream(file, true);
                }
            } else {
                rotateLogFile();
            }
            // Each line is "timestamp : tag : message" encoded as UTF-8, and bytesWritten counts
            // these bytes so rotation can compare them against the caps.
            byte[] bytes = (DATE_TIME_FORMAT.format(new Date()) + " : " + tag + " : " + msg + "\n")
                    .getBytes(Charset.forName("UTF-8"));
            logStream.write(bytes);
            bytesWritten += bytes.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
