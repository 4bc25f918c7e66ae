/*
 * Opens the program-detail screen when a TV-wall program title is tapped. It logs an analytics
 * event and then passes the program and the adapter's item at the row position with the list-click
 * flag.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.ProgramData;

class ProgramTitleClickListener implements View.OnClickListener {

    ProgramTitleClickListener(TvWallProgramAdapter adapter, ProgramData.PairProgram pairProgram, int position) {
        this.adapter = adapter;
        this.program = pairProgram;
        this.position = position;
    }

    final TvWallProgramAdapter adapter;
    final ProgramData.PairProgram program;
    /**
     * Used to fetch the adapter's item when clicked, so the row's list entry must still exist at
     * that index.
     */
    final int position;

    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twProName);

        ProgramDetailLauncher.open(program, adapter.getContext(), ProgramDetailLauncher.STAT_LIST_CLICKED, adapter.items.get(position));
    }
}
