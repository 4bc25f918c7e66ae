/*
 * Replays a learned IR code by sending its frequency and pattern through IrManager. Each click
 * sends the same captured code again.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir2.IrLearner;

class SendTestCodeClickListener implements View.OnClickListener {

    /**
     * 外部类对象
     */
    final LearnIRResultCallback parent;

    /**
     * 学习得到的红外数据
     */
    final IrLearner.LearnResult code;

    SendTestCodeClickListener(LearnIRResultCallback learnIRResultCallback, IrLearner.LearnResult learnResult) {
        this.parent = learnIRResultCallback;
        this.code = learnResult;
    }

    @Override
    public void onClick(View view) {
        IrManager.getInstance().sendPattern(this.code.frequency, this.code.pattern);
    }
}
