/*
 * Opens the program-detail screen when a TV-wall program's logo is tapped, passing the program and
 * the adapter's list item at the row position.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.seldeno.app.data.ProgramData;

class ProgramLogoClickListener implements View.OnClickListener {

    ProgramLogoClickListener(TvWallProgramAdapter adapter, ProgramData.PairProgram pairProgram, int position) {
        this.adapter = adapter;
        this.program = pairProgram;
        this.position = position;
    }

    final TvWallProgramAdapter adapter;
    final ProgramData.PairProgram program;
    /**
     * items is read at click time with this position, not stored at bind time, so the position
     * must still be valid when the click happens.
     */
    final int position;

    public void onClick(View v) {
        // Passes STAT_DETAIL_OPENED as the entry flag; the title listener passes STAT_LIST_CLICKED.
        ProgramDetailLauncher.open(program, adapter.getContext(),
                ProgramDetailLauncher.STAT_DETAIL_OPENED, adapter.items.get(position));
    }
}
