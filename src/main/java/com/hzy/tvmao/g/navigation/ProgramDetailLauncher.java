/*
 * Opens the program detail page for a paired program. It first checks that the program has a
 * resId, then packs the page number, typeId and the program itself into a Bundle. Any EPG list
 * goes to the shared DetailHeaderController. It then starts DetailsContainerActivity through
 * ActivityStack and logs an analytics event chosen by the page number.
 */
package com.hzy.tvmao.g.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgList;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DetailHeaderController;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.DetailsContainerActivity;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;

public class ProgramDetailLauncher {

    public static int STAT_LIST_CLICKED = 2;
    public static String DATA_KEY = "PROGRAM_DATA_KEY";

    public static int STAT_DETAIL_OPENED = 0;

    /**
     * Same as the four-argument form with no EPG list.
     */
    public static void open(ProgramData.PairProgram program, Context context, int num) {
        open(program, context, num, null);
    }

    public static void open(ProgramData.PairProgram program, Context context, int num, EpgList epgList) {
        if (program != null && !TextUtils.isEmpty(program.resId)) {
            String title = "";
            short typeId = program.typeId;
            // For any typeId other than 11, 12, 13 or 51 a category toast is shown, yet the detail
            // page still opens below.
            if (typeId != 11 && typeId != 12 && typeId != 51 && typeId != 13) {
                DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_tvwall_cate));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("detail_page", num);
            bundle.putString("detail_title", title);
            bundle.putShort("detail_typeId", typeId);
            // The program travels under DATA_KEY, so the detail page must read it back with that
            // same key.
            bundle.putSerializable(DATA_KEY, program);
            // Set before the activity starts; the shorter overload passes null here.
            DetailHeaderController.getInstance().setEpgList(epgList);
            ActivityStack.getInstance().startActivityWithExtras(context, DetailsContainerActivity.class, bundle);
            // num 0, the value of STAT_DETAIL_OPENED, logs tvCm and reports goto_detail; num 2,
            // the value of STAT_LIST_CLICKED, logs tvDt; any other num logs nothing.
            if (num == 0) {
                AnalyticsUtils.logDeviceEventS(EventKeys.tvCm);
                ReportManager.getInstance().reportAction("goto_detail");
            } else if (num == 2) {
                AnalyticsUtils.logDeviceEventS(EventKeys.tvDt);
            }
        } else {
            // A null program or an empty resId shows a no-data toast and starts nothing.
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.content_text_no_data));
        }
    }
}
