/*
 * Shows the play times of one program. It reads the program's type id and resource id from the
 * launching intent. It then asks DetailRequest to load the play times, with this activity as the
 * callback, and fills a list from the result. While the request runs, the empty-state switcher is
 * on its previous page. onResult moves it to the next page, then sets a PlayTimeAdapter built with
 * the localized week names, or toasts the server message on failure.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewSwitcherHelper;
import com.hzy.tvmao.view.adapter.PlayTimeAdapter;
import com.seldeno.app.R;

public class PlayTimeListActivity extends BaseActivity implements BaseTask.ResultCallback {

    private String resId;
    private short typeId;
    private String[] weekNames;

    private ListView listView;
    private ViewSwitcher emptyView;

    private ViewSwitcherHelper switcherHelper;
    private DetailRequest request;


    @Override
    public void onLoadData() {
        // Precondition: the launching intent carries the short type id and the string resource id
        // under these two keys.
        Bundle bunble = getIntent().getExtras();
        typeId = bunble.getShort("BUNDLE_DETAIL_PROGRAM_TYPEID");
        resId = bunble.getString("BUNDLE_DETAIL_PROGRAM_RESID");

        // The week names are loaded before the request starts, so they are ready when onResult
        // builds the adapter.
        weekNames = getResources().getStringArray(R.array.weeks_name_list);

        request = new DetailRequest();
        // The value 40 is passed to loadPlayTimes as it stands, and this activity receives the
        // outcome in onResult.
        request.loadPlayTimes(resId, typeId, 40, this);

    }

    @Override
    public void onBindViews() {
        listView = (ListView) findViewById(R.id.cn_playtime_ls_list);
        emptyView = (ViewSwitcher) findViewById(R.id.cn_playtime_emptyview);
        // The ListView shows the switcher in its place while it has no adapter or an empty one, so
        // the switcher is what appears before any data arrives.
        listView.setEmptyView(emptyView);

        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_playtime));

        switcherHelper = new ViewSwitcherHelper(emptyView);
        switcherHelper.showPreviousPage();
    }

    @Override
    public void onSetListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playtime_list);
    }

    @Override
    public void onResult(ModelBean bean) {
        // The switcher advances on every result, success or failure, so it always leaves the page
        // it showed while loading.
        switcherHelper.showNextPage();

        if (bean.isOk()) {
            PlayTimeResult res = (PlayTimeResult) bean.getData();
            PlayTimeAdapter adapter = new PlayTimeAdapter(weekNames, this);
            adapter.setItems(res.getPlayTimes());

            listView.setAdapter(adapter);
        } else {
            String content = bean.getRespMsg();
            // A null or empty message shows no toast; the list keeps no adapter, so only the empty
            // view remains.
            if (!TextUtils.isEmpty(content)) {
                DialogUtils.postToast(this, content, Toast.LENGTH_SHORT);
            }
        }
    }

}
