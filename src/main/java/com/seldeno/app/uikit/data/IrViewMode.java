/*
 * Lists three named view modes; the enum carries no data or behavior.
 */
package com.seldeno.app.uikit.data;

public enum IrViewMode {
    Normal,
    Replace,
    Repair
}
