/*
 * Handles the IR data reply for a test started from ACRemoteFragment2. It closes the fragment's
 * progress dialog; on success it opens TestACIRActivity with the stored title and index and the
 * change operation, and on failure it shows the reply's message in a toast.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.Toast;

import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.TestACIRActivity;
import com.seldeno.app.data.IrDataList;

class IrDataCallback implements BaseTask.ResultCallback {
    final ACRemoteFragment2 fragment;
    final String title;
    final int index;

    IrDataCallback(ACRemoteFragment2 acremotefragment2, String title, int index) {
        fragment = acremotefragment2;
        this.title = title;
        this.index = index;
    }

    @Override
    public void onResult(ModelBean modelbean) {
        DialogUtils.dismissProgressDialog(fragment.progressDialog);
        
        if(modelbean.isOk())
        {
            // A successful reply must carry an IrDataList; any other payload makes this cast
            // throw.
            IrDataList ir = (IrDataList) modelbean.getData();
            TestACIRActivity.launch(fragment.getActivity(), title, index, TestACIRActivity.changeOperation, ir);
        }else{
            DialogUtils.postToast(fragment.getActivity(), modelbean.getRespMsg(), Toast.LENGTH_SHORT);
        }
    }
}
