/*
 * Bean with a watchNum count and UserInfo entries, each an int userId and userThumb;
 * TVShowNumberData reuses UserInfo.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class RecentWatchUserData implements SerializableEx {
    public int watchNum;
    public List<UserInfo> userInfoList = new ArrayList<>();

    public static class UserInfo implements SerializableEx {
        public int userId;
        public String userThumb;
    }
}
