/*
 * Submits content for a vote id with LegacyApi.submitVote and reads the returned JSON array as a
 * status at index 0 and a message at index 1.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.R;

import org.json.JSONArray;
import org.json.JSONException;

class VoteSubmitTask extends BaseTask.NetworkTask
{
    final VoteControl owner;
    final int voteId;
    final String content;

    VoteSubmitTask(VoteControl owner, BaseTask.ResultCallback callback, String key, int voteId, String content)
    {
        super(callback, key);
        this.owner = owner;
        this.voteId = voteId;
        this.content = content;
    }

    @Override
    protected ModelBean fetchData()
    {
        JSONArray result = LegacyApi.submitVote(voteId, content, "");
        ModelBean mBean = null;
        try
        {
            int status = result != null ? result.getInt(0) : 0;
            String msg = result != null ? result.getString(1) : null;
            // A null array skips both branches, and null is returned.
            if (result != null)
            {

                // Status 1 replaces the server's message with the localized success text; any
                // other status keeps the server's message.
                if (status == 1)
                {
                    TmApp.getInstance().getResources().getString(R.string.text_votedata_vote_success);
                    mBean = new ModelBean(status, TmApp.getInstance().getResources().getString(R.string.text_votedata_vote_success), null);
                }
                else
                {
                    mBean = new ModelBean(status, msg, null);
                }
            }
        }
        catch (JSONException e)
        {
            // A read failure, such as a missing index in the array, becomes status 0 with a
            // localized error text.
            mBean = new ModelBean(0, TmApp.getInstance().getResources().getString(R.string.text_votedata_happen_exception), null);
            e.printStackTrace();
        }
        return mBean;
    }
}
