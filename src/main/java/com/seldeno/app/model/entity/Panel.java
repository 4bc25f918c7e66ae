package com.seldeno.app.model.entity;

/**
 * These fields have no accessors, so only reflection can reach them.
 */
public class Panel {
    private int lineupId;
    private int panelId;
    private int did;
    private int rid;
    private String ip;
    private String mac;
    private int panelType;
}
