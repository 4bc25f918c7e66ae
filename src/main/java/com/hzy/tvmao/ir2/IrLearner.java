package com.hzy.tvmao.ir2;

public interface IrLearner {
    boolean startLearning(LearnCallback learnCallback);

    boolean cancelLearning();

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

        @Override
        public String toString() {
            return label;
        }
    }
}
