/*
 * Helpers for TV program data. They parse a program's space-separated category codes into shorts
 * and test them against fixed code sets. They also keep the user's ordered category labels in
 * SPUtil with a default fallback, group a program item's entries by episode, and size a
 * ProgressBar to the elapsed part of a time slot. The labels are read from resources through
 * MyApp.getContext() when the class is initialized, so the application context must exist before
 * any member is used. The labels keep the language active at that moment.
 */
package com.seldeno.app.utils;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.model.bean.EPGProgramData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class TVWallDataUtils {

    /**
     * SPUtil key under which the ordered category labels are stored.
     */
    private static String CATEGORY_PREFERENCE = "CATAGORYPREFERENCE";

    public static final String PROGRAM_ENTERTAINMENT=MyApp.getContext().getResources().getString(R.string.program_entertainment);
    public static final String PROGRAM_NEWS=MyApp.getContext().getResources().getString(R.string.program_news);
    public static final String PROGRAM_FINANCE=MyApp.getContext().getResources().getString(R.string.program_finance);
    public static final String PROGRAM_LIFE=MyApp.getContext().getResources().getString(R.string.program_life);
    public static final String PROGRAM_SCIEDU=MyApp.getContext().getResources().getString(R.string.program_sciedu);
    public static final String PROGRAM_KIDS=MyApp.getContext().getResources().getString(R.string.program_kids);
    public static final String PROGRAM_OTHER=MyApp.getContext().getResources().getString(R.string.program_other);
    public static final String PROGRAM_DRAMA=MyApp.getContext().getResources().getString(R.string.program_drama);
    public static final String PROGRAM_MOVIE=MyApp.getContext().getResources().getString(R.string.program_movie);
    public static final String PROGRAM_SPORTS=MyApp.getContext().getResources().getString(R.string.program_sports);

    /**
     * Order returned when nothing usable is stored; PROGRAM_DRAMA, PROGRAM_MOVIE and
     * PROGRAM_SPORTS are not part of it.
     */
    public static String[] DEFAULT_CATEGORY_PREFERENCE = {
        TVWallDataUtils.PROGRAM_ENTERTAINMENT,
        TVWallDataUtils.PROGRAM_NEWS,
        TVWallDataUtils.PROGRAM_FINANCE,
        TVWallDataUtils.PROGRAM_LIFE,
        TVWallDataUtils.PROGRAM_SCIEDU,
        TVWallDataUtils.PROGRAM_KIDS,
        TVWallDataUtils.PROGRAM_OTHER,
    };

    /**
     * 把空格分隔的分类码解析为数组，无法解析的记为0
     * @param program
     * @return
     */
    public static short[] getTVCates(ProgramData.PairProgram program) {

        // Outer spaces are trimmed, then the text is split on single spaces, so a double space
        // leaves an empty part that parses to 0: "3  16" gives {3, 0, 16}, and an empty cate gives
        // {0}.
        String[] split = program.cate.trim().split(" ");
        short[] cates = new short[split.length];
        for(int i =0; i < split.length; ++i) {
            short c = 0;
            String s = split[i];
            // Any parse failure, such as text or a value outside the short range like 40000,
            // leaves 0 for that slot.
            try {
                c = Short.parseShort(s);

            } catch (Exception e) {
            }
            cates[i] = c;
        }
        return cates;
    }

    /**
     * Code sets meant as the mustCheck argument of isTVCate.
     */
    public static short[] tv_drama_kids_cates = {15,24};
    public static short[] tv_drama_doc_cates = {22};

    public static short[] tv_movie_kids_cates = {15,27};
    public static short[] tv_movie_sport_cates = {18};
    public static short[] tv_movie_doc_cates = {8};


    public static short[] tv_tvc_kids_cates = {9};
    public static short[] tv_tvc_sport_cates = {2};
    public static short[] tv_tvc_movie_cates = {17};
    public static short[] tv_tvc_finance_cates = {4};
    public static short[] tv_tvc_life_cates = {5, 13};
    public static short[] tv_tvc_sciedu_cates = {6, 7, 8, 15};
    public static short[] tv_tvc_news_cates = {1};
    public static short[] tv_tvc_variety = {3, 16, 19};

    /**
     * Linear scan that returns true on the first match and false for an empty srcCates.
     */
    public static boolean isTVCate(short[] srcCates, short mustCheck) {
        for(short s : srcCates) {
            if(s == mustCheck) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the arrays share any code, found by nested scans: {3, 13} against
     * tv_tvc_life_cates {5, 13} fails on 3 and matches on 13.
     */
    public static boolean isTVCate(short[] srcCate, short[] mustCheck) {
        for(short s : srcCate) {
            for(short s1 : mustCheck) {
                if(s == s1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String[] getCategoryPreference() {
        String[] preference = SPUtil.getInstance().getStringArray(CATEGORY_PREFERENCE);
        // Only the first element decides. An empty first entry returns the shared default array
        // itself, so a caller's changes to it carry into later calls.
        if(TextUtils.isEmpty(preference[0])){
            return DEFAULT_CATEGORY_PREFERENCE;
        }

        return preference;
    }

    /**
     * Stored as given, in order, under the key getCategoryPreference reads.
     */
    public static void saveCategoryPreference(String[] catas) {
        SPUtil.getInstance().putStringArray(CATEGORY_PREFERENCE, catas);
    }

    /**
     * Uses the entry's cdate as start and cedate as end.
     */
    public static void setProgramProgress(ProgressBar pb, EPGProgramData.EPGData data, Date now) {
        setProgramProgress(pb, data.cdate, data.cedate, now);
    }


    private static void sortProgram(List<UIProgramData.ProgramItem> itemList) {
        if(itemList != null && itemList.size() > 0) {
            Collections.sort(itemList, new Comparator<UIProgramData.ProgramItem>() {
                @Override
                public int compare(UIProgramData.ProgramItem o1, UIProgramData.ProgramItem o2) {
                    // 注意升降序
                    if(o1.getFirstItem().weight > o2.getFirstItem().weight) {
                        return -1;
                    } else if(o1.getFirstItem().weight == o2.getFirstItem().weight ) {
                        return 0;
                    } else {
                        return 1;
                    }
                };
            });
        }
    }

    private static void sortProgramByHd(List<ProgramData.PairProgram> itemList) {

        boolean isHdFirst = SPUtil.getInstance().getBoolean("KEY_LINEUPSETTING_PREFER_HD", true);
        if(isHdFirst) {
            if(itemList != null && itemList.size() > 0) {
                Collections.sort(itemList, new Comparator<ProgramData.PairProgram>() {
                    @Override
                    public int compare(ProgramData.PairProgram o1, ProgramData.PairProgram o2) {
                        // 注意升降序
                        if(o1.ishd > o2.ishd) {
                            return -1;
                        } else if(o1.ishd == o2.ishd ) {
                            return 0;
                        } else {
                            return 1;
                        }
                    };
                });
            }
        } else {
            if(itemList != null && itemList.size() > 0) {
                Collections.sort(itemList, new Comparator<ProgramData.PairProgram>() {
                    @Override
                    public int compare(ProgramData.PairProgram o1, ProgramData.PairProgram o2) {
                        // 注意升降序
                        if(o1.ishd > o2.ishd) {
                            return 1;
                        } else if(o1.ishd == o2.ishd ) {
                            return 0;
                        } else {
                            return -1;
                        }
                    };
                });
            }
        }
    }

    /**
     * Groups entries by their epi as a string key, with every entry whose epi is 0 or less under
     * "". Entries keep list order within a group, but the map has no key order. E.g. epi values 2,
     * 0, 2 give {"2": [first, third], "": [second]}.
     */
    public static HashMap<String, List<ProgramData.PairProgram>> sortProgrambySections(UIProgramData.ProgramItem item) {
        HashMap<String, List<ProgramData.PairProgram>> map = new HashMap<>();
        for(ProgramData.PairProgram p : item.getSingleDataList()) {
            if(p.epi > 0) {
                if(!map.containsKey("" + p.epi)) {
                    List<ProgramData.PairProgram> list = new ArrayList<>();
                    list.add(p);
                    map.put("" + p.epi, list);
                } else {
                    map.get("" + p.epi).add(p);
                }
            } else {
                if(!map.containsKey("")) {
                    List<ProgramData.PairProgram> list = new ArrayList<>();
                    list.add(p);
                    map.put("", list);
                } else {
                    map.get("").add(p);
                }
            }
        }
        return map;
    }

    /**
     * Max is the minute difference DateUtil.diffTime gives for start and end, and progress is the
     * same for start and now: if these come to 60 and 15, the bar shows 15 of 60. ProgressBar
     * clamps progress into its range, so a value outside it pins the bar at an end.
     */
    public static void setProgramProgress(ProgressBar pb, Date start, Date end, Date now) {
        int min = DateUtil.diffTime(start, end, DateUtil.MINUTE);
        int now_min = DateUtil.diffTime(start, now, DateUtil.MINUTE);
        pb.setMax(min);
        pb.setProgress(now_min);
    }
}
