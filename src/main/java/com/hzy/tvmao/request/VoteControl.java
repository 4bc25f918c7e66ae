/*
 * Front end for program voting: hot and new vote lists, program detail, creating a vote and
 * submitting a choice. Each method creates one task with its static key and the caller's callback,
 * then starts it with execute().
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.data.VoteData;
import com.seldeno.app.data.ProgramData;

public class VoteControl extends BaseTask {

    /**
     * These are public, non-final static keys, so changing one affects all later requests of that
     * kind.
     */
    public static String hotDataKey = "getVoteHotData";
    public static String newDataKey = "getVoteNewData";
    public static String detailDataKey = "getVoteDetailData";
    public static String addNewVoteKey = "addNewVoteData";
    public static String postVoteKey = "postVoteToService";

    /**
     * 获取热门投票数据
     */
    public void loadVoteHot(ProgramData.PairProgram pair, int seq, int num, ResultCallback callback) {
        new HotProgramTask(this, callback, hotDataKey, pair, seq, num).execute();
    }

    /**
     * 获取最新投票数据
     */
    public void loadVoteNew(ProgramData.PairProgram pair, int seq, int num, ResultCallback callback) {
        new TimeProgramTask(this, callback, newDataKey, pair, seq, num).execute();
    }

    /**
     * 获取投票节目详情
     */
    public void loadVoteDetail(int programId, ResultCallback callback) {
        new ProgramInfoTask(this, callback, detailDataKey, programId).execute();
    }

    /**
     * Sends the given VoteData through CreateVoteTask under addNewVoteKey.
     */
    public void addNewVote(VoteData data, ResultCallback callback) {
        new CreateVoteTask(this, callback, addNewVoteKey, data).execute();
    }

    /**
     * 提交投票
     */
    public void postVoteToService(int programId, String option, ResultCallback callback) {
        new VoteSubmitTask(this, callback, postVoteKey, programId, option).execute();
    }
}
