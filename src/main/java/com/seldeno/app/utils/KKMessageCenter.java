/*
 * Holds pending one-shot signals in a static list. addMsg records a Msg once and ignores
 * duplicates. consumeMsg returns true and clears the signal only if it was pending, so each added
 * signal is consumed once.
 */
package com.seldeno.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个消息传递中心对象，只是传递一个信号
 */
public class KKMessageCenter {
    private static List<Msg> msgList = new ArrayList<>();

    public static void addMsg(Msg msg) {
        if (!msgList.contains(msg)) {
            msgList.add(msg);
        }
    }

    public enum Msg {
        REFRESH_TVWALL,
        CHANNELEDIT_ADD,
        N_DEND_IR,
        N_SHOW_RIGHT_CHANNELNUMBER,
        N_ALARM_UPDATE_REFRESH,
        N_COMMENTS_NUMBER_SHOW_FROM_VOTE,
    }

    public static boolean consumeMsg(Msg msg) {
        if (msgList.contains(msg)) {
            msgList.remove(msg);
            return true;
        } else {
            return false;
        }
    }
}
