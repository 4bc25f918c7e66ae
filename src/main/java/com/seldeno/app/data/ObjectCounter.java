/*
 * Bean holding two int counters for one object, iactl and stillNum.
 */
package com.seldeno.app.data;


public class ObjectCounter implements SerializableEx {
    /** Number of episodes. */
    public int iactl;
    public int stillNum;
}
