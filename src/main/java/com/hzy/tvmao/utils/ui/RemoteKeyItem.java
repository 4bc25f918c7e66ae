/*
 * Holds one remote-control key: its name, display label and code, and optionally either an IR key
 * from a code set or a learned signal. getTitle, getIndex and getPulse read from the IR key when
 * one is set, otherwise from the learned code, otherwise they fall back to the label, -1 or null.
 * setLearnedCode clears the IR key so the learned code takes over, and copies this item's name and
 * label onto the learned result.
 */
package com.hzy.tvmao.utils.ui;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir2.IrLearner;
import com.seldeno.app.data.IrData;

public class RemoteKeyItem {
    private String name;
    private String label;
    private int code;
    private boolean learned;
    private int keyId;
    private int keyIndex;
    private IrData.IrKey irKey;
    private IrLearner.LearnResult learnedCode;

    /**
     * label is a string resource id, resolved through the app's resources.
     */
    public RemoteKeyItem(String name, int label, int code) {
        this(name, TmApp.getInstance().getResources().getString(label), code, false);
    }

    public int getId() {
        return this.keyId;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        if (this.irKey != null) {
            return this.irKey.fname;
        } else {
            return this.learnedCode != null ? this.learnedCode.label : this.label;
        }
    }

    public int getIndex() {
        // Returns -1 when neither an IR key nor a learned code is set.
        return this.irKey != null ? this.keyIndex : (this.learnedCode != null ? this.learnedCode.index : -1);
    }

    public String getLabel() {
        return this.label;
    }

    public String getPulse() {
        if (this.irKey != null) {
            return this.irKey.pulse;
        } else {
            return this.learnedCode != null ? this.learnedCode.pattern : null;
        }
    }

    public boolean hasPulse() {
        // True when whichever source is set has a pulse or pattern string.
        return this.irKey != null && this.irKey.pulse != null || this.learnedCode != null && this.learnedCode.pattern != null;
    }

    public boolean isLearned() {
        return this.learned;
    }

    //初始默认按键默认值
    public RemoteKeyItem(String name, String label, int code, boolean flag) {
        this.name = name;
        this.code = code;
        this.label = label;
        // Derived only from the name prefix at construction; setLearnedCode does not change it.
        this.learned = name.startsWith("learn_remote_key_");
    }

    public void setKey(int keyIndex, IrData.IrKey irKey) {
        this.keyIndex = keyIndex;
        this.irKey = irKey;
        // The id comes from the IR key, so irKey must not be null here.
        this.keyId = irKey.fid;
    }

    public void setLearnedCode(IrLearner.LearnResult learnedCode) {
        this.irKey = null;
        this.learnedCode = learnedCode;
        if (this.learnedCode != null) {
            this.learnedCode.name = this.name;
            this.learnedCode.label = this.label;
        }

    }

}
