/*
 * Keeps each air conditioner's state string in a text file under the app cache directory, at
 * acstate/acstate_<did>.txt, one file per device id. The static sync methods do the file work and
 * log how long it took; getAcState and saveAcState run them in a KKTask bound to the owner and
 * pass the result to a callback.
 */
package com.seldeno.app.model.control;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.seldeno.app.MyApp;
import com.seldeno.app.utils.FileUtil;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.io.File;

/**
 * 保存和 获取 空调的状态
 */
public class AcStateControl extends KKBaseControl{
    public static final String TAG = "AcStateControl";

    public AcStateControl(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Returns an empty string when readFile gives null, so callers cannot tell a missing file from
     * an empty one.
     */
    public static String getAcStateSync(int did) {
        long start = System.currentTimeMillis();
        StringBuilder sb = FileUtil.readFile(
                MyApp.getContext().getCacheDir().getAbsolutePath() + "/acstate/acstate_" + did + ".txt",
                "utf-8");
        String text = sb == null ? "" : sb.toString();
        Log.d(TAG, "read cost: " + (System.currentTimeMillis() - start));
        return text;
    }

    /**
     * Returns true only when the file existed and was deleted; a missing file gives false.
     */
    public static boolean removeAcStateSync(int did){
        String cachePath = MyApp.getContext().getCacheDir().getAbsolutePath();
        File file = new File(cachePath + "/acstate/acstate_" + did + ".txt");
        if (file.exists()){
            return file.delete();
        }
        return false;
    }

    public static void saveAcStateSync(int did, String acState) {
        long start = System.currentTimeMillis();
        String cachePath = MyApp.getContext().getCacheDir().getAbsolutePath();
        File dir = new File(cachePath + "/acstate");
        // Creates the acstate folder on the first save; only that last folder is made, the cache
        // directory above it is taken as existing.
        if (!dir.exists()) {
            dir.mkdir();
        }
        FileUtil.writeFile(dir.getAbsolutePath() + "/acstate_" + did + ".txt", acState, false);
        Log.d(TAG, "save cost: " + (System.currentTimeMillis() - start));
    }

    public void getAcState(final int did, UICallback<String> callback) {
        // start is taken on the calling thread, so the logged total includes the wait before the
        // task runs.
        final long start = System.currentTimeMillis();
        new KKTask<String>(getOwner())
                .setBackgroudTask(new BackgroudTask<String>() {
                    @Override
                    public String doInBackgroud() {
                        String text = getAcStateSync(did);
                        Log.d(TAG, "read thread total: " + (System.currentTimeMillis() - start));
                        return text;
                    }
                })
                .setUICallback(callback)
                .exec();
    }

    public void saveAcState(final int did, final String acState, UICallback<Integer> callback) {
        final long start = System.currentTimeMillis();
        new KKTask<Integer>(getOwner())
                .setBackgroudTask(new BackgroudTask<Integer>() {
                    @Override
                    public Integer doInBackgroud() {
                        saveAcStateSync(did, acState);
                        Log.d(TAG, "save thread total: " + (System.currentTimeMillis() - start));

                        // The callback receives null; only completion is reported.
                        return null;
                    }
                })
                .setUICallback(callback)
                .exec();
    }
}
