package com.hzy.tvmao;

import com.hzy.tvmao.interf.ISingleMatchResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds a remote by testing keys one by one. The candidates start as the remotes of the chosen
 * type and brand; the server gives a group of keys (one function, one pulse per variant, each
 * with the candidates that have it). A key that works keeps only its remotes; a group where no
 * key works drops all of its remotes. The match ends with one remote left, or, after at least one
 * working key, when the server has no untested key left to tell the candidates apart.
 */
public class KKSingleMatchManager {

    private final Set<Integer> candidates = new LinkedHashSet<>();
    private final List<Integer> testedFids = new ArrayList<>();
    private int dtype;
    private boolean powerOff;
    private int confirmed;
    private int progressBegin;
    private int progressEnd;

    public int getProgressBegin() {
        return progressBegin;
    }

    public int getProgressEnd() {
        return progressEnd;
    }

    /**
     * Starts a match over rids (comma separated). powerOff: the device is off now, so the power
     * key is tried first.
     */
    public void getMatchKey(int dtype, String rids, boolean powerOff, ISingleMatchResult result) {
        this.dtype = dtype;
        this.powerOff = powerOff;
        this.confirmed = 0;
        candidates.clear();
        testedFids.clear();
        if (rids != null) {
            for (String s : rids.split(",")) {
                s = s.trim();
                if (!s.isEmpty()) {
                    candidates.add(Integer.parseInt(s));
                }
            }
        }
        next(result);
    }

    /**
     * The user says key works: only its remotes stay.
     */
    public void keyIsWorking(RcTestRemoteKeyV3 key, ISingleMatchResult result) {
        confirmed++;
        candidates.retainAll(parse(key.remoteIds));
        if (candidates.size() == 1) {
            matched(result);
        } else if (candidates.isEmpty()) {
            post(result, null, false);
        } else {
            next(result);
        }
    }

    /**
     * No key of group works: their remotes go.
     */
    public void groupKeyNotWork(List<RcTestRemoteKeyV3> group, ISingleMatchResult result) {
        for (RcTestRemoteKeyV3 key : group) {
            candidates.removeAll(parse(key.remoteIds));
        }
        if (candidates.isEmpty()) {
            post(result, null, false);
        } else {
            next(result);
        }
    }

    private static Set<Integer> parse(String rids) {
        Set<Integer> set = new LinkedHashSet<>();
        if (rids != null) {
            for (String s : rids.split(",")) {
                s = s.trim();
                if (!s.isEmpty()) {
                    set.add(Integer.parseInt(s));
                }
            }
        }
        return set;
    }

    private static String join(Iterable<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(i);
        }
        return sb.toString();
    }

    private void matched(ISingleMatchResult result) {
        final String rids = join(candidates);
        AppExecutor.post(new Runnable() {
            @Override
            public void run() {
                result.onMatchedIR(rids);
            }
        });
    }

    /**
     * group null: no match (or an error when error is true).
     */
    private void post(final ISingleMatchResult result, final List<RcTestRemoteKeyV3> group, final boolean error) {
        AppExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (error) {
                    result.onError();
                } else if (group == null) {
                    result.onNotMatchIR();
                } else {
                    result.onNextGroupKey(group);
                }
            }
        });
    }

    private void next(final ISingleMatchResult result) {
        final String rids = join(candidates);
        final String fids = join(testedFids);
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse<RcTestRemoteKeyListV3> r = LegacyApi.getMatchKeys(dtype, rids, fids, powerOff);
                if (!r.isSuccess() || r.data == null) {
                    post(result, null, true);
                    return;
                }
                progressBegin = r.data.getProgressBegin();
                progressEnd = r.data.getProgressEnd();
                List<RcTestRemoteKeyV3> group = r.data.remoteKeyList;
                if (group == null || group.isEmpty()) {
                    if (confirmed > 0) {
                        matched(result);
                    } else {
                        post(result, null, false);
                    }
                    return;
                }
                testedFids.add(group.get(0).functionId);
                post(result, group, false);
            }
        });
    }
}
