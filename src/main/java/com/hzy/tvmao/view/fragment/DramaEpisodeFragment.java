/*
 * Shows the text of one drama episode. onBindViews reads the resource id and episode number from
 * the arguments before it binds the views, and onLoadData requests that episode with the progress
 * bar visible. onResult hides the bar and writes the content, a no-data message or a load-failure
 * message into one TextView.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.DetailRequest;
import com.seldeno.app.R;
import com.seldeno.app.data.DramaEpisodeData;

public class DramaEpisodeFragment extends BaseFragment implements BaseTask.ResultCallback {

    private View progressBar;
    private TextView contentView;

    private String resId;
    private DetailRequest dataRequester;

    private int episodeNum;
    
    /**
     * Called from initViews, so both values are set before onLoadData requests data. A missing
     * episode number reads as 0.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        resId = arguments.getString("BUNDLE_DETAIL_PROGRAM_RESID");
        episodeNum = arguments.getInt("BUNDLE_DRAMA_EPI_NUM");
    }

    @Override
    public void onLoadData() {
        progressBar.setVisibility(View.VISIBLE);
        dataRequester = new DetailRequest();
        dataRequester.requestDramaEpisode(resId, episodeNum, this);
    }
    
    @Override
    public void onBindViews() {
        readArguments();
        progressBar = rootView.findViewById(R.id.cn_drama_epi_pager_progressbar);
        contentView = (TextView) rootView.findViewById(R.id.cn_drama_epi_header_content);
    }
    
    @Override
    public void onResult(ModelBean mb) {
        // The bar is hidden on every reply, before the outcome is checked.
        progressBar.setVisibility(View.INVISIBLE);
        if(mb.isOk()){
            // A successful reply with any other payload type leaves the text as it was.
            if (mb.getData() instanceof DramaEpisodeData) {
                DramaEpisodeData donedd = (DramaEpisodeData) mb.getData();

                if(!TextUtils.isEmpty(donedd.content)){
                    contentView.setText(donedd.content);
                    // Real content uses tab_title_color_normal; both fallback messages use
                    // drama_epi_normal.
                    contentView.setTextColor(getResources().getColor(R.color.tab_title_color_normal));
                }else{
                    contentView.setText(TmApp.getInstance().getResources().getString(R.string.text_dramafragment_nodata));
                    contentView.setTextColor(getResources().getColor(R.color.drama_epi_normal));
                }
            }
        }else{
            //网络连接出错 || 数据意外
            contentView.setText(TmApp.getInstance().getResources().getString(R.string.text_dramafragment_loadfail));
            contentView.setTextColor(getResources().getColor(R.color.drama_epi_normal));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drama_epi;
    }
}
