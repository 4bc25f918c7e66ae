package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.seldeno.app.data.ProgramData;

/**
 * Opens program details when the logo is tapped. The position is read from adapter.items at click
 * time.
 */
class ProgramLogoClickListener implements View.OnClickListener {

    ProgramLogoClickListener(TvWallProgramAdapter adapter, ProgramData.PairProgram pairProgram, int position) {
        this.adapter = adapter;
        this.program = pairProgram;
        this.position = position;
    }

    final TvWallProgramAdapter adapter;
    final ProgramData.PairProgram program;
    final int position;

    public void onClick(View v) {
        // Passes 0 as the entry flag; the title listener passes 2.
        ProgramDetailLauncher.open(program, adapter.getContext(),
                0, adapter.items.get(position));
    }
}
