/*
 * Bean with commentNum and watchNum counts and a list of RecentWatchUserData.UserInfo.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class TVShowNumberData implements SerializableEx {
    public int commentNum;
    public int watchNum;
    public List<RecentWatchUserData.UserInfo> rwuList = new ArrayList<>();
}
