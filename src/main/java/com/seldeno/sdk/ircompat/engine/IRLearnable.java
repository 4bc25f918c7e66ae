/*
 * Declares the learning contract for IR engines that can capture codes. startLearn begins a
 * session that reports through an IRLearnCallback, stopLearn ends it, and IRLearntkey carries one
 * captured code.
 */
package com.seldeno.sdk.ircompat.engine;

public interface IRLearnable {

    //自学机成功和失败的提示
    String LEARN_RESULT_SUCCESS = "Learn IR Success";
    String LEARN_RESULT_FAIL = "Learn IR Failed";

    boolean startLearn(IRLearnCallback callback);

    boolean stopLearn();


    /**
     * 一次学到的红外数据集合
     */
    class IRLearntkey {
        public String fname;        // 名字
        public String fkey;
        public String pulse;        // 时间
        public int frenquency;      // 频率
        public boolean isAdded;     // 是否添加到按键列表

        /**
         * Returns only fname, so a key shows by name alone.
         */
        @Override
        public String toString() {
            return fname;
        }
    }

    interface IRLearnCallback {
        void onSuccess(IRLearntkey irLearntkey);
        void onFail(String errmsg);
    }
}
