/*
 * Stores strings as files in a remote_group folder under the app cache directory and reads them
 * back by name. The name returned by saveToCache is the one readCachedFile expects.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;

import com.hzy.tvmao.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class RemoteGroupCache {
    private final Context context;

    public RemoteGroupCache(Context context) {
        this.context = context;
    }

    public String readCachedFile(String name) {
        // Builds the path the same way saveToCache does and reads the file as UTF-8.
        return FileUtils.readFile(context.getCacheDir().getAbsolutePath() + "/remote_group/" + name, "utf-8").toString();
    }

    public String saveToCache(String result) {
        String dirPath = context.getCacheDir().getAbsolutePath() + "/remote_group";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds, and on a clash "_1" is appended until it
        // is unique; for example, 123 becomes 123_1 and then 123_1_1.
        String fileName = "" + System.currentTimeMillis();
        File file = new File(dirPath + "/" + fileName);
        while (file.exists()) {
            fileName = fileName + "_1";
            file = new File(dirPath + "/" + fileName);
        }
        try {
            // A failure to create the file is only logged; the write below is still attempted.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileUtils.writeString(file.getAbsolutePath(), result, false);
        return fileName;
    }
}
