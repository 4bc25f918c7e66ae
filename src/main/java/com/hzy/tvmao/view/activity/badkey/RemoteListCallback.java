/*
 * Result callback for the remote-list request on a broken-key screen: it hides progress, and with
 * no replacement rids opens NotFoundCodeHelpActivity, otherwise starts ReplaceBrokenKeyActivity
 * with the key details and rid list as extras.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.content.Intent;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.view.activity.NotFoundCodeHelpActivity;
import com.seldeno.app.data.RemoteList;

import java.util.ArrayList;

class RemoteListCallback implements BaseTask.ResultCallback {
    final BaseChooseBrokenKeyActivity activity;
    /**
     * Key details captured when the request starts, passed through unchanged as intent extras.
     */
    final String keyName, keyKey, customKeyPosition;
    final int did, rid;

    RemoteListCallback(BaseChooseBrokenKeyActivity activity,
                       String keyName, String keyKey, String customKeyPosition, int did, int rid) {
        this.activity = activity;
        this.keyName = keyName;
        this.keyKey = keyKey;
        this.customKeyPosition = customKeyPosition;
        this.did = did;
        this.rid = rid;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.hideProgress();
        RemoteList remoteList = (RemoteList) resp.getData();
        // A null result, null rids and an empty list all count as no match; for example, rids of
        // size 0 goes to the help screen.
        if (remoteList == null || remoteList.rids == null || remoteList.rids.size() == 0) {
            Intent intent = new Intent(activity, NotFoundCodeHelpActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ReplaceBrokenKeyActivity.class);
            // Extras are read back by name, so these keys must match the receiving activity's
            // reads.
            intent.putExtra("key_name", keyName);
            intent.putExtra("key_key", keyKey);
            intent.putExtra("key_custom_key_position", customKeyPosition);
            intent.putExtra("key_did", did);
            intent.putExtra("key_rid", rid);
            // The cast needs remoteList.rids to be an ArrayList at runtime; any other List type
            // throws ClassCastException.
            intent.putIntegerArrayListExtra("key_replace_rid_list",
                    (ArrayList<Integer>) remoteList.rids);
            activity.startActivity(intent);
        }
    }
}
