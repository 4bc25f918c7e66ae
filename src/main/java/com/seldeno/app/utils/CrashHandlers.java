/*
 * Records uncaught exceptions to text files in the app cache directory and lets the UI list and
 * show them. init saves the previous default handler and installs the singleton in its place. On a
 * crash, handleException writes device details and the stack trace to a file named crash_log_
 * followed by the current millisecond time, then uncaughtException passes the throwable on to the
 * saved handler. getCrashLogs and showCrashDialog read back, through getItemInfos, the files whose
 * names start with crash_log.
 */
package com.seldeno.app.utils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.dialog.base.ItemInfo;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.KKNavigator;


import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 捕获到错误后，我们需要手动创建一个崩溃日志记录文件，用来记录崩溃时APP的具体信息
 * 开发者需要获取这个记录文件，通过关键字来定位错误
 */
public class CrashHandlers implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandlers";
    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * obtain one.
     */
    private static CrashHandlers instance;

    /**
     * Set by init and used to find the cache directory when writing, so init must run before any
     * crash is handled.
     */
    private Context mContext;
    /**
     * The handler that was the default before init, possibly null; it receives every exception
     * after logging.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    // 保证只有一个CrashHandler实例
    private CrashHandlers() {
    }

    /**
     * 在后台读取崩溃日志文件列表，并回调给UI
     */
    public static void getCrashLogs(final AppCompatActivity activity,  UICallback<ArrayList<ItemInfo>> callback) {
        // Listing and mapping run in doInBackgroud; the result is handed to callback through
        // setUICallback, and exec starts the task.
        new KKTask<ArrayList<ItemInfo>>(activity).setUICallback(callback).setBackgroudTask(new BackgroudTask<ArrayList<ItemInfo>>() {
            @Override
            public ArrayList<ItemInfo> doInBackgroud() {
                List<File> items = getItemInfos(activity);
                return ListUtil.map(items, new OnMapListener<File, ItemInfo>() {
                    @Override
                    public ItemInfo onMap(File data, int index) {
                        // Each ItemInfo carries the file name as text and the file's position in
                        // the reversed list as its index.
                        return new ItemInfo(new ResText(data.getName()), index);
                    }
                });
            }
        }).exec();
    }

    /**
     * 保证只有一个CrashHandler实例
     */
    public synchronized static CrashHandlers getInstance() {
        // Because the method is synchronized, two threads cannot both see null and build two
        // instances.
        if (instance == null) {
            instance = new CrashHandlers();
        }
        return instance;
    }

    private static List<File> getItemInfos(AppCompatActivity activity) {
        File dir = activity.getCacheDir();
        // listFiles gives null when the directory cannot be listed, and callers then receive null
        // rather than an empty list.
        File[] files = dir.listFiles();
        if (files == null)
            return null;

        //得到crash_log开头的文件
        ArrayList<File> itemList = new ArrayList<File>();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile() && f.getName().startsWith("crash_log")) {
                itemList.add(f);
            }
        }

        // Reversing the listing order decides which file showCrashDialog treats as the first one.
        Collections.reverse(itemList);
        return itemList;
    }

    /**
     * 自定义错误处理，收集错误信息，保存到本地文件
     */
    private boolean handleException(Thread thread, Throwable ex) {
        if (ex == null) {
            return false;
        }

        TipsUtil.toast("crash happen");

        ex.printStackTrace();

        try {
            // The millisecond timestamp in the name gives each crash its own file, and the
            // crash_log prefix is what getItemInfos filters on.
            File file = new File(mContext.getCacheDir() + "/crash_log_" + System.currentTimeMillis() + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }

            PrintWriter pw = new PrintWriter(file);
            // Each header value gets an extra "\n" on top of println's own line end, so a blank
            // line follows each of client id, manufacturer, model, SDK level and package name; the
            // stack trace comes after.
            pw.println(KookongSDK.getClientId() + "\n");
            pw.println(Build.MANUFACTURER + "\n");
            pw.println(Build.MODEL + "\n");
            pw.println(Build.VERSION.SDK_INT + "\n");
            pw.println(mContext.getPackageName() + "\n");

            ex.printStackTrace(pw);
            // Flushed and closed before returning, so the file is complete before the previous
            // handler is called.
            pw.flush();
            pw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns true even when writing failed. uncaughtException passes the throwable to the
        // previous handler either way.
        return true;
    }

    /**
     * 初始化的工作
     */
    public void init(Context context) {
        // The previous handler is read before it is replaced, so uncaughtException can still pass
        // exceptions to it.
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当错误发生时，会回调到这个地方
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //记录之后，交给系统默认的处理器
        handleException(thread, ex);
        // With no previous handler, handling ends after the log is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    public static boolean showCrashDialog(final AppCompatActivity activity) {
        List<File> items = getItemInfos(activity);
        // Returns false and shows nothing when the listing failed or holds no crash files.
        if (items == null || items.size() == 0)
            return false;

        final File file  = items.get(0);
        if (!file.exists())
            return false;

        StringBuilder builder = FileUtil.readFile(file.getAbsolutePath(), "utf-8");
        // A file that cannot be read, or is empty, also gives false.
        final String content = (builder != null) ? builder.toString():null;

        if (TextUtils.isEmpty(content))
            return false;

        // Uses the dialog_shareconfig layout: text_msg shows the log text, close opens the file,
        // and share opens help.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_shareconfig);

        TextView textView = (TextView) dialog.findViewById(R.id.text_msg);
        TextView ok = (TextView) dialog.findViewById(R.id.close);
        TextView help = (TextView) dialog.findViewById(R.id.share);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KKNavigator.openFile(activity, file);
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KKNavigator.goForHelp(v.getContext(), 0);
            }
        });

        textView.setText(content);
        dialog.show();

        return true;
    }
}
