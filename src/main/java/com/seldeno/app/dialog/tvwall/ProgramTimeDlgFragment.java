/*
 * Fills a list dialog, whose list handling comes from BaseListDlgFragment, with three program-time
 * options: now with the current time, tonight, and choose a time. The strings are rebuilt from
 * resources on each call to onSetListData.
 */
package com.seldeno.app.dialog.tvwall;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.MainPopMenuAdapter;
import com.seldeno.app.dialog.base.BaseListDlgFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgramTimeDlgFragment extends BaseListDlgFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onSetListData(MainPopMenuAdapter adapter) {
        // HH:mm gives 24-hour time, such as 21:05, which String.format inserts into the
        // program_time_now string; the clock is read when the list is filled.
        DateFormat format = new SimpleDateFormat("HH:mm");
        adapter.refresh(new String[]{String.format(getString(R.string.program_time_now), format.format(new Date())), getString(R.string.program_time_tonight), getString(R.string.program_time_choose)});
    }

    @Override
    public int getTitle() {
        return R.string.program_time_title;
    }
}
