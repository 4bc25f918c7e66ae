/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * Callback that LocationClient calls with each location result.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
