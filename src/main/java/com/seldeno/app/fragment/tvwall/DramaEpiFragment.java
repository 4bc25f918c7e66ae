/*
 * Shows the text of one drama episode. initView reads the resource id and episode number from the
 * arguments and finds the progress bar and text view. initData then starts a request through
 * KKSpecControl, and the listener fills in the text when the answer arrives. initData relies on
 * initView having run first, because it uses mProgressBar with no null check.
 */
package com.seldeno.app.fragment.tvwall;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.data.DramaEpisodeData;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.utils.listener.KKRequestListener;

public class DramaEpiFragment extends BaseFragment {

    private TextView mText;
    private String mResId;
    private int mEpiNum;
    private View mProgressBar;

    /**
     * Both keys are read from the arguments, so null arguments would throw here; a missing episode
     * number reads as 0.
     */
    private void initBaseData() {
        BaseBundle args = getArguments();
        mResId = args.getString("BUNDLE_DETAIL_PROGRAM_RESID");
        mEpiNum = args.getInt("BUNDLE_DRAMA_EPI_NUM");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_drama_epi;
    }

    @Override
    public void initData(Context context) {
        mProgressBar.setVisibility(View.VISIBLE);
        KKSpecControl.getDramaEpiData(mResId, mEpiNum, new KKRequestListener<DramaEpisodeData>(getActivity()) {
            @Override
            public void onSuccess(String msg, DramaEpisodeData data) {
                mProgressBar.setVisibility(View.INVISIBLE);
                // Null or empty content shows the gray no-data message instead of leaving the text
                // blank.
                if (!TextUtils.isEmpty(data.content)) {
                    mText.setText(data.content);
                    mText.setTextColor(getResources().getColor(R.color.appFontBlack));
                } else {
                    mText.setText(MyApp.getContext().getResources().getString(R.string.detail_desc_drama_epi_no_data));
                    mText.setTextColor(getResources().getColor(R.color.appFontGray));
                }
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                // A failure also hides the spinner, so it never stays visible after a request
                // ends.
                mProgressBar.setVisibility(View.INVISIBLE);
                mText.setText(MyApp.getContext().getResources().getString(R.string.load_failed));
                mText.setTextColor(getResources().getColor(R.color.appFontGray));
            }
        });
    }

    @Override
    public void initView(View view) {
        initBaseData();
        mProgressBar = view.findViewById(R.id.progressbar);
        mText = view.findViewById(R.id.txt_drama);
    }
}
