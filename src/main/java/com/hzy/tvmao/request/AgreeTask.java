/*
 * Posts an agree for one comment and turns the server's JSON array reply into an IdName result.
 * CommentManager.postAgree creates the task with its key and callback.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

class AgreeTask extends BaseTask.NetworkTask
{

    final CommentManager owner;
    final String commentId;

    AgreeTask(CommentManager commentmanager, BaseTask.ResultCallback resultcallback, String key, String commentId)
    {
        super(resultcallback, key);
        owner = commentmanager;
        this.commentId = commentId;
    }

    @Override
    protected ModelBean fetchData()
    {
        // The type code is fixed at 45 for every agree request; only the comment id changes.
        JSONArray jsonarray = LegacyApi.postAgree((short)45, commentId);
        IdName idName = null;
        // The reply is read as [id, name]. A JSON error gives the callback a null bean.
        try
        {
            idName = new IdName();
            idName.itemId = jsonarray.getInt(0);
            idName.itemName = jsonarray.getString(1);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return null;
        }
        // Success carries status 1 and an empty message, whatever else the server sent.
        return new ModelBean<>(1, "", idName);
    }
}
