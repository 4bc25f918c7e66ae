/*
 * Holds two private int fields and declares no methods or constructors.
 */
package com.seldeno.app.model.entity;

public class EnhancePanel {
    private int pid;
    private int subpid;
}
