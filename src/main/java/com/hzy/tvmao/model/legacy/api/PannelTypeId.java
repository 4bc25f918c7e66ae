package com.hzy.tvmao.model.legacy.api;

import android.widget.ProgressBar;

import com.hzy.tvmao.model.legacy.api.data.TVWallListInfo;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgList;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tabs of the older TV wall and how programmes fall into them: the first tab has every
 * programme (by weight), the others the programmes whose categories (PairProgram.cate, names
 * separated by blanks) include the tab's title; a programme in no tab goes to the last one.
 * Also the progress bars of programmes on air.
 */
public class PannelTypeId {

    public static final String FIRST_CATEGORY = "热门";
    public static final String SECOND_CATEGORY = "电视剧";
    public static final String THIRD_CATEGORY = "电影";
    public static final String FOURTH_CATEGORY = "综艺";
    public static final String FIFTH_CATEGORY = "体育";
    public static final String SIXTH_CATEGORY = "少儿";
    public static final String SEVENTH_CATEGORY = "新闻";
    public static final String EIGHTH_CATEGORY = "纪实";
    public static final String NINTH_CATEGORY = "财经";
    public static final String TENTH_CATEGORY = "其他";

    public static final String[] CATEGORIES = {FIRST_CATEGORY, SECOND_CATEGORY, THIRD_CATEGORY, FOURTH_CATEGORY,
            FIFTH_CATEGORY, SIXTH_CATEGORY, SEVENTH_CATEGORY, EIGHTH_CATEGORY, NINTH_CATEGORY, TENTH_CATEGORY};

    public static TVWallListInfo parse(ProgramData data) {
        TVWallListInfo info = new TVWallListInfo(data != null && data.nowTime != null ? data.nowTime : new Date());
        Map<String, TVWallListInfo.ChannelItem> tabs = new LinkedHashMap<>();
        for (String c : CATEGORIES) {
            TVWallListInfo.ChannelItem item = new TVWallListInfo.ChannelItem(c);
            tabs.put(c, item);
            info.getItems().add(item);
        }
        if (data == null || data.list == null) {
            return info;
        }
        // One row per programme (resId, or name when there is none), its channels in order.
        Map<String, EpgList> rows = new LinkedHashMap<>();
        List<ProgramData.PairProgram> programs = new ArrayList<>(data.list);
        Collections.sort(programs, new Comparator<ProgramData.PairProgram>() {
            @Override
            public int compare(ProgramData.PairProgram a, ProgramData.PairProgram b) {
                return Integer.compare(b.weight, a.weight);
            }
        });
        for (ProgramData.PairProgram p : programs) {
            String key = p.resId != null && !p.resId.isEmpty() ? p.resId : String.valueOf(p.sn);
            EpgList row = rows.get(key);
            if (row == null) {
                row = new EpgList();
                rows.put(key, row);
            }
            row.getPrograms().add(p);
        }
        for (EpgList row : rows.values()) {
            tabs.get(FIRST_CATEGORY).getList().add(row);
            ProgramData.PairProgram p = row.getProgram();
            boolean placed = false;
            if (p.cate != null) {
                for (String c : p.cate.trim().split("\\s+")) {
                    TVWallListInfo.ChannelItem tab = tabs.get(c);
                    if (tab != null && !FIRST_CATEGORY.equals(c) && !tab.getList().contains(row)) {
                        tab.getList().add(row);
                        placed = true;
                    }
                }
            }
            if (!placed) {
                tabs.get(TENTH_CATEGORY).getList().add(row);
            }
        }
        return info;
    }

    /**
     * Shows how far now is between begin and end (0-100); nothing known shows 0.
     */
    public static void updateProgress(ProgressBar bar, Date begin, Date end, Date now) {
        if (bar == null) {
            return;
        }
        bar.setMax(100);
        if (begin == null || end == null || now == null || !end.after(begin)) {
            bar.setProgress(0);
            return;
        }
        long p = (now.getTime() - begin.getTime()) * 100 / (end.getTime() - begin.getTime());
        bar.setProgress((int) Math.max(0, Math.min(100, p)));
    }

    public static void updateProgress(ProgressBar bar, ProgramData.PairProgram p, Date now) {
        updateProgress(bar, p == null ? null : p.cdate, p == null ? null : p.cedate, now);
    }

    public static void setProgress(ProgressBar bar, ProgramData.PairProgram p, Date now) {
        updateProgress(bar, p, now);
    }

    public static void recordProgram(ProgressBar bar, ProgramData.PairProgram p, Date now) {
        updateProgress(bar, p, now);
    }
}
