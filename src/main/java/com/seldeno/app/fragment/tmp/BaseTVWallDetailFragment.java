/*
 * Abstract base for TV-wall detail fragments that loads three optional sections (stills, air times
 * and counters) for a resource id. Each section is shown or hidden as its request finishes.
 * Subclasses must assign mStillsView, mPlaytimeView and mEpiLayout before the responses arrive,
 * because the callbacks write to those views. Still and counter results go to the abstract update
 * methods. Air-time results are filtered here against the TvWallData held by the host activity.
 */
package com.seldeno.app.fragment.tmp;

import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.activity.tvwall.DetailsContainerActivity;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.PlayingTimeData;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.Epgs;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.listener.KKRequestListener;

public abstract class BaseTVWallDetailFragment extends BaseFragment {

    protected View mEpiLayout;
    protected View mPlaytimeView;
    protected View mStillsView;

    /**
     * Gives view-model factories an empty CreationExtras rather than the default set built from
     * the host and arguments.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Requests stills with the fixed type value 11. A failure hides mStillsView, and a success
     * hands the data to the subclass's updateStillView.
     */
    public void getStillList(String resId) {
        KKSpecControl.getStillsData((short) 11, resId,
                new KKRequestListener<StillsData>(getActivity()) {
                    @Override
                    public void onFail(Integer openErrorCode,String error) {
                        mStillsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String requestString ,StillsData response) {
                        updateStillView(response);
                    }
                });
    }

    public void getPlayingTimeList(String resId) {

        // Searches air times using the subclass's getTypeId, so each detail type queries its own
        // kind of program.
        KookongSDK.searchProgram(resId, getTypeId(),
                new KKRequestListener<PlayingTimeData>(getActivity()) {
                    @Override
                    public void onFail(Integer openErrorCode, String error) {
                        mPlaytimeView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String requestString ,PlayingTimeData response) {
                        EPGProgramData epg = new EPGProgramData();
                        // Fills epg from the returned channel list, filtered against the host's
                        // TvWallData. The section stays visible only if at least one entry
                        // survives, so a null or empty list hides it.
                        Epgs.filterEpgs(response.tvs, epg, getTvWallData());
                        boolean isContainsProgram = epg.getEPGList() != null
                                && epg.getEPGList().size() > 0;
                        mPlaytimeView.setVisibility(isContainsProgram ? View.VISIBLE
                                : View.GONE);
                    }
                });
    }

    public void getCountData(String resId) {
        KKSpecControl.getCountData((short) 11, resId,
                new KKRequestListener<ObjectCounter>(getActivity()) {
                    @Override
                    public void onFail(Integer openErrorCode, String error) {
                        // mEpiLayout is null-checked before hiding, while the other failure
                        // handlers use their view directly.
                        if (mEpiLayout != null) {
                            mEpiLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(String requestString ,ObjectCounter response) {
                        updateCounterView(response);
                    }
                });
    }

    public abstract void updateCounterView(ObjectCounter data);

    public abstract void updateStillView(StillsData data);

    public abstract int getTypeId();

    /**
     * Both accessors cast the host activity, so this fragment only works inside a
     * DetailsContainerActivity.
     */
    public ShareData getShareData() {
        return ((DetailsContainerActivity) getActivity()).getShareData();
    }

    public TvWallData getTvWallData() {
        return ((DetailsContainerActivity) getActivity()).getTvWallData();
    }

    public void showProgressDialog() {
    }

    public void dissmissProgressDialog() {
    }

}
