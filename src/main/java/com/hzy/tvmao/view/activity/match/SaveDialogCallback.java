/*
 * Last step of the type-1 save: on an SP choice it records the remote session and saves the
 * device; other events keep EmptySpCallback's handling.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.control.bean.RemoteSession;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.SpList;

class SaveDialogCallback extends NewStbSpController.EmptySpCallback {
    final RemoteDataCallback parent;
    final IrData irData;

    SaveDialogCallback(RemoteDataCallback parent, IrData irData) {
        this.parent = parent;
        this.irData = irData;
    }

    @Override
    public void onSpSelected(int spType, SpList.Sp sp, int position) {
        Log.d("ListResultActiviy", "onShowSaveDialog: " + spType);
        // A null sp, as AreaSpListCallback sends for an empty list, stores -1 as the SP id and
        // saves with the flag true and no name.
        RemoteSession.getInstance().setRemote(1, "", spType, (sp == null) ? -1 : sp.spId, -1, null);
        parent.owner.activity.saveDevice(irData, sp == null, parent.controller, (sp == null) ? null : sp.spName);
    }

}
