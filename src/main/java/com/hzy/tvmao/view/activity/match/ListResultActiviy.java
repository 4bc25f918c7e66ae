/*
 * Activity that lists match-result controllers for the name in the "file" intent extra. If the
 * static lastFileName equals that name and lastResult is set, the cached controllers fill the list
 * and no request is made. Otherwise MatchResultRequest matches the file and ListMatchCallback
 * receives the result.
 */
package com.hzy.tvmao.view.activity.match;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.seldeno.app.R;

public class ListResultActiviy extends BaseActivity {
    static MatchResultBean lastResult;
    static String lastFileName;
    private CommonListView listView;
    private MatchResultRequest loader = new MatchResultRequest();
    ControllerAdapter adapter = new ControllerAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_result);
        String fileName = null;
        if (getIntent() != null) {
            fileName = getIntent().getStringExtra("file");
        }
        listView = findView(R.id.lv);
        listView.setAdapter(adapter);
        // The listener is set before either path, so the match started below already has its
        // callback.
        loader.setListener(new ListMatchCallback(this, fileName));
        if (lastFileName != null && lastFileName.equals(fileName) && lastResult != null) {
            adapter.addAll(lastResult.getControllers()); // fresh adapter: addAll fills it as setData did
            return;
        }
        loader.match(fileName);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindViews() {

    }

    @Override
    public void onSetListeners() {

    }


}
