/*
 * Defines the shared lifecycle for infrared emitters: callers use connect and sendIr, which check
 * the stored State and hand off to the subclass's onConnect and onSendIr. Subclasses report
 * progress only through setCurState, which updates the state and then notifies the optional
 * listener and the onStateChanged hook.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;

import com.seldeno.sdk.ircompat.engine.IRLearnable;

/**
 * 发射抽象
 */
public abstract class BaseIrManager {
    /**
     * 发射头方向
     */
    public static int DIRECTON_NORMAL;
    public static int DIRECTON_REVERSE = 1;
    private OnStateChangeListener onStateChangeListener;
    /**
     * Starts as STATE_NULL and changes only through setCurState, so an instance is not connected
     * until its onConnect reports STATE_CONNECTED.
     */
    private State curState = State.STATE_NULL;

    /**
     * Skips onConnect when already connected; otherwise returns whatever onConnect returns, which
     * for asynchronous subclasses can be true before the state becomes connected.
     */
    public final boolean connect(Context ctx) {
        if (curState == State.STATE_CONNECTED) {
            return true;
        }

        return onConnect(ctx);
    }

    public final State getState() {
        return curState;
    }

    public abstract int getDirection();

    public abstract String getName();

    public abstract boolean onConnect(Context ctx);

    public abstract void release();

    /**
     * 未连接时尝试重新连接，否则发射红外
     */
    public final String sendIr(Context ctx, int freq, int[] pattern) {
        // When not connected this calls onConnect directly, ignores its result and returns the
        // message without sending, so the caller must send again later.
        if (curState != State.STATE_CONNECTED) {
            onConnect(ctx);
            return "尝试重新连接...";
        }
        
        return onSendIr(ctx, freq, pattern);
    }

    /**
     * 发送红外，成功返回null，否则返回错误信息
     */
    public abstract String onSendIr(Context ctx, int freq, int[] pattern);

    /**
     * 不支持学习时返回null
     */
    public abstract IRLearnable getLearnable();

    /**
     * The field is written before either callback runs, so both see the new value through
     * getState.
     */
    public final void setCurState(State state, String msg) {
        this.curState = state;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(this, state, msg);
        }
        onStateChanged(state, msg);
    }

    /**
     * 仅用于子类覆写
     */
    public void onStateChanged(BaseIrManager.State state, String msg) {}

    public final void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChange(BaseIrManager manager, State state, String msg);
    }

    public enum State {
        STATE_NULL(""),
        STATE_CONNECTED("已连接"),
        STATE_NOT_PLUGIN("设备拔出"),
        STATE_PLUGIN("设备插入"),
        STATE_NO_PERM("未授权"),
        STATE_CONNECT_FAILED("连接失败")
        ;

        private String tips;

        State(String tips) {
            this.tips = tips;
        }

        public String getTips() {
            return tips;
        }

        @Override
        public String toString() {
            return getTips();
        }
    }
}
