/*
 * Picks an id for a new learned remote from all ids stored in the database; learned remotes take
 * negative ids counting down from -1, and 0 is never handed out.
 */
package com.seldeno.app.activity.learn.util;

import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 学习遥控器工具类
 */
public class LearnIRUtil {

    //分配学习遥控器的Id, 从 -1 开始，不存在 0
    public int allocLearnRemoteId() {
        List<Integer> rids = KKDataBase.getInstance().getIrDataDao().getAllRids();
        Collections.sort(rids);

        LogUtil.d(rids.toString());

        List<Integer> lern_rids = ListUtil.filter(rids,
                new ListUtil.OnFilterListener<Integer>() {
                    @Override
                    public boolean onFilter(int index, Integer value) {
                        return value < 0;
                    }
                });

        LogUtil.d(lern_rids.toString());

        // No negative id stored yet, so the first learned remote gets -1.
        if (lern_rids.size() == 0) {
            LogUtil.d("id alloced:" + -1);
            return -1;
        }

        // After the ascending sort the first negative id is the smallest, so one below it is
        // unused; stored ids -3, -1, 5 give -4, and the gap at -2 is not reused.
        int id = lern_rids.get(0) - 1;

        LogUtil.d("id alloced:" + id);
        return id;
    }
}
