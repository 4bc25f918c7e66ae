package com.seldeno.app.utils.listener;

/**
 * A screen that can show the IR tip (the red dot on its toolbar) while no IR emitter is usable.
 */
public interface IrTipsable {
    void setIrTips(boolean has);
}
