/*
 * Handles taps on search results whose view tag is a ProgramItem. It copies the item's fields into
 * a PairProgram (for example programName to sn and cedate to ndate), hides the soft keyboard and
 * opens the program detail with STAT_LIST_CLICKED. It then reports the "srch_item" action and logs
 * the search analytics event.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult.ProgramItem;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;
import com.seldeno.app.data.ProgramData.PairProgram;

/**
 * 搜索内容item点击事件
 */
class SearchItemClickListener implements View.OnClickListener {
	final ProgramListAdapter adapter;
	final Context context;

	SearchItemClickListener(ProgramListAdapter adapter, Context context){
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Other tags are ignored, so a row must carry its ProgramItem as the view tag.
		if(tag != null && tag instanceof ProgramItem){
			ProgramItem program = (ProgramItem) tag;
			PairProgram pairProgram = new PairProgram();
			pairProgram.typeId = program.typeId;
			pairProgram.resId = program.resId;
			pairProgram.sn = program.programName;
			pairProgram.cid = program.channelId;
			pairProgram.ctry = program.country;
			pairProgram.ishd = program.hd;
			pairProgram.cdate = program.cdate;
			pairProgram.ndate = program.cedate;
			pairProgram.thumb = program.thumb;

			SoftKeyboardUtils.hideKeyboard(v);
			ProgramDetailLauncher.open(pairProgram, context, ProgramDetailLauncher.STAT_LIST_CLICKED);
			ReportManager.getInstance().reportAction("srch_item");
			AnalyticsUtils.logEvent(EventKeys.searchProName);
		}
	}
}
