/*
 * Handles a row tap in ChooseSpDialog. It dismisses the dialog, takes the operator at the tapped
 * position from the list the adapter shows, saves it with the city code through
 * NewStbSpController.saveSpSelection, and only then notifies the optional select listener.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.app.data.SpList;

class SpItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseSpDialog dialog;

    SpItemClickListener(ChooseSpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // position indexes spList.spList directly; this holds as long as the adapter shows that
        // list in order and unfiltered.
        SpList.Sp sp = dialog.spList.spList.get(position);
        NewStbSpController.saveSpSelection(sp, dialog.cityCode);
        if (dialog.selectListener != null) {
            dialog.selectListener.onSpSelected(dialog.cityCode, sp, position);
        }
    }
}
