/*
 * Changes the user's nickname and reads the server's JSON array reply as an IdName result for the
 * callback.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

import org.json.JSONArray;
import org.json.JSONException;

class NickNameTask extends BaseTask.NetworkTask
{

    final CommentManager owner;
    final String nickname;

    NickNameTask(CommentManager commentmanager, BaseTask.ResultCallback resultcallback, String key,
            String nickname)
    {
        super(resultcallback, key);
        owner = commentmanager;
        this.nickname = nickname;
    }

    @Override
    protected ModelBean fetchData()
    {
        // Only the nickname is sent; the four remaining arguments are passed as null.
        JSONArray jsonarray = LegacyApi.changeNickName(nickname, null, null, null, null);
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
        // Success carries status 1 and an empty message regardless of the server's own status.
        return new ModelBean<>(1, "", idName);
    }
}
