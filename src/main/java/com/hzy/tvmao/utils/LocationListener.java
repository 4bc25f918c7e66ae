/*
 * Receives results from a LocationClient, hands each one to AppExecutor wrapped in a
 * LocationRunnable for delivery to the callback, and stops the client so it does not keep locating
 * after a result arrives.
 */
package com.hzy.tvmao.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.hzy.tvmao.AppExecutor;

class LocationListener implements BDLocationListener {
  final LocationHelper.LocationCallback callback;
  final LocationClient client;

  LocationListener(LocationHelper.LocationCallback callback, LocationClient client) {
    this.callback = callback;
    this.client = client;
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    AppExecutor.execute(new LocationRunnable(this, location));
    client.stop();
  }

  @Override
  public void onConnectHotSpotMessage(String s, int i) {
  }

} // LocationListener
