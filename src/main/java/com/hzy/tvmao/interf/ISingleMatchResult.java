package com.hzy.tvmao.interf;

import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.List;

/**
 * Hears the steps of a single-key match (KKSingleMatchManager), on the main thread.
 */
public interface ISingleMatchResult {

    /** The server could not be asked. */
    void onError();

    /** Matched: the comma separated ids of the remotes that fit every answer. */
    void onMatchedIR(String rids);

    /** The next keys to try, one pulse each; one of them should work. */
    void onNextGroupKey(List<RcTestRemoteKeyV3> keys);

    /** No remote fits the answers. */
    void onNotMatchIR();
}
