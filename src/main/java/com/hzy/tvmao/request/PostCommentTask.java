/*
 * Posts a new comment with its type, text, user id, nickname and extra field, and converts the
 * server's JSON array reply into an IdName result. The outcome is either a ModelBean with status 1
 * or null.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

class PostCommentTask extends BaseTask.NetworkTask
{

    final CommentManager owner;
    final String nickname;
    final String userId;
    final String extra;
    final String content;
    final short type;

    PostCommentTask(CommentManager commentmanager, BaseTask.ResultCallback resultcallback, String key,
            short type, String content, String userId, String nickname, String extra)
    {
        super(resultcallback, key);
        owner = commentmanager;
        this.type = type;
        this.content = content;
        this.userId = userId;
        this.nickname = nickname;
        this.extra = extra;
    }

    @Override
    protected ModelBean fetchData()
    {
        // The outer catch turns any other exception from the call or from parsing into a null
        // result, so no Exception escapes fetchData.
        try
        {
            JSONArray jsonarray = LegacyApi.postComment(type, content, userId, nickname, extra);
            if (jsonarray == null)
            {
                return null;
            }
            IdName idName = null;
            // If the array lacks an int at 0 or a string at 1, the callback is given a null bean.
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
            // For example, a reply of [123, "ok"] yields itemId 123 and itemName "ok", reported
            // with status 1 and an empty message.
            return new ModelBean<>(1, "", idName);
        }
        catch (Exception exception)
        {
            return null;
        }
    }
}
