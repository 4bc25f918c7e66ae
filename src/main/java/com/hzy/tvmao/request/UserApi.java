/*
 * Starts the user-account requests, each as a task registered under its own key string, and keeps
 * a class-wide cached ChinaUser. getUserInfo loads the cached user from UserDao on first read, and
 * setUserInfo sets it directly or, when given null, reloads it from UserDao. Of these request
 * methods, only login refuses to start while a task with the same key is running.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.data.dao.UserDao;
import com.hzy.tvmao.data.entity.ChinaUser;

public class UserApi extends BaseTask
{

    public static String updateUserFavEpgApi = "updateUserFavEpg";
    public static String updateUserInfoApi = "updatauserinfo";
    public static String userLoginApi = "userlogin";
    public static String getUserBaseInfoApi = "getUserBaseInfo";
    public static String updateUserBaseInfoApi = "updateUserBaseInfo";
    public static String updateAvatarApi = "updateAvatar";

    public static String getUserFavProgramApi = "getUserFavProgram";
    public static String getUserFavChannelApi = "getUserFavChannel";

    public void updateUserInfo(String did, String uid, String sessionId, String areaId, ResultCallback cb)
    {
        // The task receives did, sessionId, uid, areaId, an order that differs from this method's
        // parameters.
        new DownloadVersionTask(this, cb, UserApi.updateUserInfoApi, did, sessionId, uid, areaId).execute();
    }


    public void getUserBaseInfo(String sessionId,ResultCallback cb){
        new CloudKeyTask(this, cb, UserApi.getUserBaseInfoApi, sessionId).execute();
    }

    /**
     * The field is static, so every UserApi instance shares it.
     */
    static ChinaUser cachedUserInfo = null;

    public static void setUserInfo(ChinaUser userInfo)
    {
        // Null means reload from the database, not clear the cache.
        if (userInfo == null)
        {
            cachedUserInfo = UserDao.getInstance().getUser();
        }
        else
        {
            cachedUserInfo = userInfo;
        }
    }

    public static ChinaUser getUserInfo()
    {
        // If UserDao also returns null, the next call queries it again.
        if (cachedUserInfo == null)
        {
            cachedUserInfo = UserDao.getInstance().getUser();
        }
        return cachedUserInfo;
    }



    public void login(String authorizationCode, ResultCallback cb)
    {
        // skip if a login request is already running
        if (findTask(userLoginApi) != null)
        {
            return;
        }
        new UserLoginTask(this, cb, UserApi.userLoginApi, authorizationCode).execute();
    }

    public void updateAvatar(String sessionId, ResultCallback cb)
    {
        new SessionTask(this, cb, UserApi.updateAvatarApi, sessionId).execute();
    }
    public void getUserFavProgram(String sessionId, int page, int pageSize, ResultCallback cb)
    {
        new UserFavProgramTask(this, cb, UserApi.getUserFavProgramApi, sessionId, page, pageSize).execute();
    }


    public void updateUserBaseInfo(String sessionId, String uname, String sex, ResultCallback cb)
    {
        // sex is passed before uname, the reverse of this method's parameters.
        new ApiArrayTask(this, cb, UserApi.updateUserBaseInfoApi, sessionId, sex, uname).execute();
    }

    public void updateUserFavEpg(short type, String resId, String cmd, boolean isForce, String extra, ResultCallback cb)
    {
        // isForce moves to the last position in the task's arguments, after extra.
        new ResourceFilterTask(this, cb, UserApi.updateUserFavEpgApi, type, resId, cmd, extra, isForce).execute();
    }

    public void getUserFavChannel(String sessionId, int page, int pageSize, ResultCallback cb)
    {
        new UserFavChannelTask(this, cb, UserApi.getUserFavChannelApi, sessionId, page, pageSize).execute();
    }

}
