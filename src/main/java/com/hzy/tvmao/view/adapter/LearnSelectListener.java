/*
 * Blink-timer tick for KeyAdapter. While learning runs, it stores the tick count and redraws. Once
 * learning ends, it redraws one last time and returns true to stop the timer.
 */
package com.hzy.tvmao.view.adapter;

import com.hzy.tvmao.utils.TimerUtils;

class LearnSelectListener implements TimerUtils.TickListener {
    final KeyAdapter adapter;

    LearnSelectListener(KeyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean shouldStop(int count) {
        if (adapter.isLearning()) {
            adapter.blinkCount = count;
            adapter.notifyDataSetChanged();
            return false;
        } else {
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
