package com.seldeno.app.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.FeedbackListAdapter;
import com.seldeno.app.data.FeedbackList;
import com.seldeno.app.utils.listener.KKRequestListener;

/**
 * The user's reports of missing remotes with the state of each, newest as the server sends them.
 * Opened from the report form after a report is sent, from settings and from the feedback notice.
 */
public class FeedbackListActivity extends BaseActivity {

    private RecyclerView listView;
    private TextView emptyView;
    private final FeedbackListAdapter adapter = new FeedbackListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        setTitle(R.string.feedback_list);
    }

    @Override
    public void initView() {
        super.initView();
        listView = findViewById(R.id.feedback_list);
        emptyView = findViewById(R.id.feedback_empty);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        KookongSDK.getFeedbackList(null, new KKRequestListener<FeedbackList>(getSdkTaskManager()) {
            @Override
            public void onSuccess(String msg, FeedbackList data) {
                // An empty or missing list shows the empty notice instead of the list.
                boolean empty = data == null || data.getList() == null || data.getList().isEmpty();
                adapter.clear();
                if (!empty) {
                    adapter.refresh(data.getList());
                }
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                listView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(Integer code, String msg) {
                super.onFail(code, msg);
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }
}
