/*
 * Lists the remotes matched for a captured image file. Two static fields act as a one-entry cache
 * shared by all instances: start stores a ready result for a file, and onCreate reuses it when the
 * intent's file equals the cached file. Otherwise it calls IrControl.cameraMatch and caches the
 * response. Either way the matched controllers go into a ResultListAdapter that backs the list
 * view.
 */
package com.seldeno.app.module.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hzy.tvmao.control.param.CameraMatchParam;
import com.hzy.tvmao.recognize.MatchResult;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.module.camera.adapter.ResultListAdapter;
import com.seldeno.app.module.camera.view.CommonListView;
import com.seldeno.app.utils.listener.KKRequestListener;

public class ListResultActiviy extends BaseActivity {

    public static final String TAG = "ListResultActiviy";

    /**
     * A null matchResult leaves the cache untouched, so an earlier result for the same file can
     * still be reused.
     */
    public static void start(Context context, String file, MatchResult matchResult) {
        if (matchResult != null) {
            ListResultActiviy.matchResult = matchResult;
            ListResultActiviy.curFile = file;
        }

        Intent intent = new Intent(context, ListResultActiviy.class);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    /**
     * Static, so the cache outlives this activity and is shared by every instance.
     */
    private static String curFile;
    private static MatchResult matchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_match_remote_list);

        String tmpFile = null;
        if (getIntent() != null) {
            tmpFile = getIntent().getStringExtra("file");
        }

        commonListView = findViewById(R.id.sl_list_match);
        commonListView.setAdapter(adapter);

        final String finalFilePath = tmpFile;

        // The cache is used only if all three conditions hold. For example, if the cached file is
        // "a.jpg" and the intent carries "b.jpg", a new match is requested.
        if (!(curFile != null && curFile.equals(finalFilePath) && matchResult != null)) {
            // The result is cached only on success; on failure the list stays empty and the cache
            // keeps its old entry.
            IrControl.cameraMatch(new CameraMatchParam(tmpFile).setMatchBle(true), new KKRequestListener<MatchResult>(this) {
                @Override
                public void onSuccess(String res, MatchResult result) {
                    curFile = finalFilePath;
                    matchResult = result;
                    adapter.addAll(matchResult.getControllers());
                }

                @Override
                public void onFail(Integer code, String msg) {
                    Log.d(TAG, "onFail: ");
                }
            });
        } else {
            adapter.addAll(matchResult.getControllers());
        }
    }


    private CommonListView commonListView;

    /**
     * Created when the field is initialised, so it already exists when onCreate hands it to the
     * list view.
     */
    private ResultListAdapter adapter = new ResultListAdapter();

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}
