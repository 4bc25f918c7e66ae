/*
 * Checks an EPG item and opens the detail screen for it. The four-argument form passes the same
 * item as both the page data and the header's event data. A null item or an empty resId shows the
 * send-failure toast and stops. The type must also be one of the accepted ids. The bundle then
 * carries the page, an empty title, the typeId and the serialized item under PROGRAM_DATA_KEY.
 */
package com.seldeno.app.utils.tmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.DetailsContainerActivity;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.view.tmp.DetailHomeHeaderViewV2;

public class TvWallToDetailManager {

    public static String PROGRAM_DATA_KEY = "PROGRAM_DATA_KEY";

    public static String UIPROGRAM_DATA_KEY = "UIPROGRAM_DATA_KEY";

    /**
     * These are the values callers pass as page, and they are stored unchanged under
     * "detail_page".
     */
    public static int DETAIL_PAGE_VOTE = 1;   //节目投票
    public static int DETAIL_PAGE_COMMENTS = 0; //节目落地页
    public static int DETAIL_PAGE_OBJ = 2; //对象落地页

    public static void startDetailActivity(EPGProgramData.EPGData dataSource, ShareData shareData, Context context, int page) {
        startDetailActivity(dataSource, shareData, context, page, dataSource);
    }

    public static void startDetailActivity(EPGProgramData.EPGData dataSource, ShareData shareData, Context context, int page, EPGProgramData.EPGData eventDataSource) {
        if (dataSource == null || TextUtils.isEmpty(dataSource.resId)) {
            TipsUtil.toast(MyApp.getContext().getResources().getString(R.string.send_failure));
            return;
        }

        short typeId = dataSource.typeId;
        // Only type ids 11, 12, 13 and 51 pass. Any other id, for example 14, gets the no-vote
        // toast and no screen opens.
        if (typeId != 11
                && typeId != 12
                && typeId != 51
                && typeId != 13) {
            TipsUtil.toast(MyApp.getContext().getResources().getString(R.string.resource_not_have_vote));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("detail_page", page);
        bundle.putString("detail_title", "");
        bundle.putShort("detail_typeId", typeId);
        bundle.putSerializable(PROGRAM_DATA_KEY, dataSource);

        //主页定制化上显示事件数据
        DetailHomeHeaderViewV2 tvWallDetailHomeHeaderView = DetailHomeHeaderViewV2.getInstance(context, shareData);
        // The header for this shareData is given the event data before the activity start call, so
        // that call comes after the header is set.
        tvWallDetailHomeHeaderView.setUiProgramItemData(eventDataSource);
        DetailsContainerActivity.start(context, bundle, shareData);
    }

}
