package com.hzy.tvmao.ir2;

import java.util.List;

public interface IrLearner {
    boolean startLearning(LearnCallback learnCallback);

    boolean cancelLearning();

    /**
     * The first result learned for the key named fkey (LearnResult.name), or null.
     */
    static LearnResult findByKey(String fkey, List<LearnResult> results) {
        if (fkey != null && results != null) {
            for (LearnResult result : results) {
                if (result != null && fkey.equals(result.name)) {
                    return result;
                }
            }
        }
        return null;
    }

    interface LearnCallback {
        void onLearned(LearnResult result);

        void onFailed(String msg);
    }

    /**
     * pattern is comma-separated integers and frequency is in Hz. The learn tasks here never set
     * label, so toString returns null unless a caller sets it.
     */
    class LearnResult {
        public String label;
        public String pattern;
        public int frequency;
        public String rawCode;
        public boolean repeatFlag;
        /**
         * The key (fkey) this result was learned for, and its place in the key list.
         */
        public String name;
        public int index;

        @Override
        public String toString() {
            return label;
        }
    }
}
