/*
 * Builds the form fields for a new vote from a VoteData, sends them with LegacyApi.createVote and
 * turns the returned JSON array into a ModelBean. The array is read as a status at index 0 and a
 * message at index 1. A null array gives status 0 with a localized error text, and a JSONException
 * while reading gives status 0 with no message.
 */
package com.hzy.tvmao.request;

import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.data.VoteData;
import com.seldeno.app.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class CreateVoteTask extends BaseTask.NetworkTask
{
    final VoteControl owner;
    final VoteData voteData;

    CreateVoteTask(VoteControl owner, BaseTask.ResultCallback callback, String key, VoteData voteData)
    {
        super(callback, key);
        this.owner = owner;
        this.voteData = voteData;
    }

    @Override
    protected ModelBean fetchData()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", voteData.getTitle());
        // Concatenating with an empty string turns the int type id into its decimal text.
        map.put("typeId", "" + voteData.getTypeId());
        if (voteData.isViewVoted())
        {
            map.put("viewVoted", "1");
        }
        else
        {
            map.put("viewVoted", "0");
        }
        List<String> items = voteData.getItems();
        // Item keys are 1-based and keep the original position: for items ["a", "", "c"] the
        // fields are item1=a and item3=c, with no item2.
        for (int i = 0; i < items.size(); i++)
        {
            String item = items.get(i);
            if (TextUtils.isEmpty(item))
            {
                continue;
            }
            else
            {
                int k = i + 1;
                map.put("item" + k, item);
            }
        }
        // itemCount is the full list size with empty entries included, so the example above sends
        // itemCount=3.
        map.put("itemCount", String.valueOf(items.size()));
        if (voteData.isSingleChoice())
        {
            map.put("num", "1");
        }
        else
        {
            // A multiple-choice vote allows as many picks as there are items, again counting empty
            // entries.
            map.put("num", String.valueOf(items.size()));
        }
        map.put("expire", voteData.getExpire());
        map.put("resId", voteData.getResId());
        JSONArray result = LegacyApi.createVote(map);
        ModelBean mBean = null;
        try
        {
            int status = result != null ? result.getInt(0) : 0;
            String msg = result != null ? result.getString(1) : null;
            // Whatever the status, the server's message is kept; only a null array falls back to
            // the localized text.
            if (result != null && msg instanceof String)
            {

                if (status == 1)
                {
                    mBean = new ModelBean(status, msg, null);
                }
                else
                {
                    mBean = new ModelBean(status, msg, null);
                }
            }
            else
            {
                mBean = new ModelBean(status, TmApp.getInstance().getResources().getString(R.string.text_votedata_control_exception), null);
            }
        }
        catch (JSONException e)
        {
            mBean = new ModelBean(0, null, null);
            e.printStackTrace();
        }

        return mBean;
    }
}
