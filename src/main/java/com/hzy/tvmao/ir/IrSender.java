/*
 * Keeps one IR frequency and pulse pattern and transmits it, either through a custom Sender or
 * through the system ConsumerIrManager from the SDK context. A pattern is given as an int array or
 * as a string that PulseParser parses on first use, with the result cached. A string containing
 * "&" holds two codes; each buildIr or sendIr uses one and then switches to the other. The setIr
 * methods reset the caches and the toggle, so they must be called before building or sending.
 */
package com.hzy.tvmao.ir;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.sdk.ir.PulseParser;
import com.seldeno.sdk.ir.SdkLog;

/**
 * 发射红外信号的工具类
 */
@Deprecated
public class IrSender {
    /**
     * Carrier frequency passed unchanged to the transmitter.
     */
    private int freqence;

    private String strPattern;

    /**
     * True only for a string pattern containing "&", meaning two codes are used in turn.
     */
    private boolean isReverseCode;

    /**
     * Cached parsed patterns: patterns0 holds the first or only code, and patterns1 holds the code
     * after the "&".
     */
    private int[] patterns0;
    private int[] patterns1;

    /**
     * Which code the next build uses; it switches only for two-code patterns.
     */
    private boolean isReverse;
    private int[] curPattern;

    public IrSender() {

    }

    /**
     * @param freqence 红外频率
     * @param strP     红外信号
     */
    public IrSender(int freqence, String strP) {
        setIr(freqence, strP);
    }

    public void setIr(int freqence, int[] patterns) {
        this.freqence = freqence;
        this.strPattern = null;
        this.isReverseCode = false;

        // The array is used as given, so this form never alternates and needs no parsing.
        this.patterns0 = patterns;
        this.patterns1 = null;
        this.curPattern = null;
        this.isReverse = false;
    }

    public void setIr(int freqence, String strPattern) {
        this.freqence = freqence;
        this.strPattern = strPattern;
        if (TextUtils.isEmpty(strPattern)) {
            throw new RuntimeException("pulse can not be null.");
        }

        // Clearing both caches makes getPattern parse the new string on first use.
        this.isReverseCode = strPattern.contains("&");
        this.patterns0 = null;
        this.patterns1 = null;
        this.curPattern = null;
        this.isReverse = false;
    }

    private void parseIntArrayByPulse(boolean isReverse) {
        String pulse = null;

        // pos chooses which cache is filled below: 0 fills patterns0, and any other value fills
        // patterns1.
        int pos = 0;
        boolean hasNQ = isReverseCode;
        if (hasNQ) {// 0-10&20-30
            String[] ss = this.strPattern.split("&");

            if (ss.length > 1) {
                // For "A&B", a reverse request parses "B" into patterns1 and a normal one parses
                // "A" into patterns0.
                pulse = isReverse ? ss[pos = 1] : ss[pos = 0];
            } else {
                pos = -1;
            }
        } else {
            // A single-code string keeps pos at 0, so it is parsed into patterns0.
            pulse = this.strPattern;
        }

        if (pos == 0) {
            this.patterns0 = PulseParser.parse(pulse);
        } else {
            this.patterns1 = PulseParser.parse(pulse);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void sendIrInner(int frequency, int[] pride) {
        // A custom Sender, when set, replaces the system IR service completely.
        if (null != sender) {
            sender.sendIr(frequency, pride);
            return;
        }

        ConsumerIrManager mIrMgr = (ConsumerIrManager) KookongSDK.getContext()
                .getSystemService(Context.CONSUMER_IR_SERVICE);
        // ConsumerIrManager.transmit takes the carrier frequency in hertz and alternating on/off
        // durations in microseconds.
        mIrMgr.transmit(frequency, pride);
    }

    private int[] getPattern(boolean isReverse) {
        // Parses only the side that is still missing; later calls reuse the cached array.
        if (this.isReverseCode) {
            if ((isReverse && null == this.patterns1)
                    || (!isReverse && null == patterns0)) {
                log("不存在：解析");
                parseIntArrayByPulse(isReverse);
            } else {
                log("有缓存：isReverse:" + isReverse);
            }

            return isReverse ? this.patterns1 : this.patterns0;
        } else {
            if (null == patterns0) {
                log("不存在：解析");
                parseIntArrayByPulse(isReverse);
            } else {
                log("有缓存：isReverse:" + isReverse);
            }

            // Single-code patterns always use patterns0, whatever the isReverse value.
            return this.patterns0;
        }
    }

    public int[] getCurrentPattern() {
        return curPattern;
    }

    public int getFreqence() {
        return freqence;
    }

    /**
     * Builds first, so a pattern such as "A&B" sends A, then B, then A on repeated calls.
     */
    public void sendIr() {
        buildIr();
        sendIrInner(freqence, curPattern);
    }

    public void buildIr() {
        // The built pattern is kept in curPattern, so getCurrentPattern returns what was last
        // built or sent.
        curPattern = getPattern(isReverse);
        if (isReverseCode) {
            isReverse = !isReverse;
        }
    }

    private void log(String s) {
        SdkLog.log(s);
    }

    private Sender sender;

    /**
     * 传入自定义的红外对象
     */
    public IrSender setSender(Sender sender) {
        // Returns this, so the call can be chained after the constructor.
        this.sender = sender;
        return this;
    }

    /**
     * 自定义的红外发射对象
     */
    public interface Sender {
        void sendIr(int CarrierFrequency, int[] pattern);
    }

}
