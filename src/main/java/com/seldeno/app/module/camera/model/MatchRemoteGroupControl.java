/*
 * Stores JSON strings as files under a remote_group folder in the app cache directory and reads
 * them back by the id that put returns.
 */
package com.seldeno.app.module.camera.model;

import android.content.Context;

import com.seldeno.app.utils.FileUtil;

import java.io.File;
import java.io.IOException;

public class MatchRemoteGroupControl {
    //在缓存目录保存
    private static final String DIR_NAME = "/remote_group";
    private final Context context;

    public MatchRemoteGroupControl(Context context) {
        this.context = context;
    }

    public String getByGroupId(String groupId) {
        // The id is used as the file name as it stands, so it should be a value returned by put.
        String path = context.getCacheDir().getAbsolutePath() + DIR_NAME + "/" + groupId;
        return FileUtil.readFile(path, "utf-8").toString();
    }

    /**
     * @return 生成的groupId 固定为时间戳
     */
    public String put(String groudJson) {
        String absolutePath = context.getCacheDir().getAbsolutePath() + DIR_NAME;
        File groupDir = new File(absolutePath);
        if (!groupDir.exists()) {
            groupDir.mkdirs();
        }
        //时间戳
        String groupId = "" + System.currentTimeMillis();
        File groupFile = new File(absolutePath + "/" + groupId);
        // A name clash within the same millisecond appends _1 on each pass. For example, if 12345
        // exists, the loop tries 12345_1, then 12345_1_1, until it finds an unused name.
        while (groupFile.exists()) {
            groupId += ("_1");
            groupFile = new File(absolutePath + "/" + groupId);
        }
        try {
            // A creation failure is only logged; writeFile below still runs with the same path.
            groupFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //不追加覆盖保存
        FileUtil.writeFile(groupFile.getAbsolutePath(), groudJson, false);
        return groupId;
    }
}
