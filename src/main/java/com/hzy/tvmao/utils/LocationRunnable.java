/*
 * Delivers one received location to the caller's callback, replacing a server-error result with
 * null, then logs the coordinates, province and result code.
 */
package com.hzy.tvmao.utils;

import com.baidu.location.BDLocation;

class LocationRunnable implements Runnable {
    final LocationListener listener;
    final BDLocation location;

    LocationRunnable(LocationListener listener, BDLocation location) {
      this.listener = listener;
      this.location = location;
    }

    @Override
    public void run() {
      // Only the server-error type becomes null; other location types pass the object through, and
      // location itself must be non-null here.
      if (location.getLocType() == BDLocation.TypeServerError) {// 167
        listener.callback.onReceiveLocation(null);
      } else {
        listener.callback.onReceiveLocation(location);
      }

      Logger.logDebug(location.getLatitude() + ":latitude");
      Logger.logDebug(location.getLongitude() + ":longtitude");
      Logger.logDebug(location.getProvince() + ":getProvince");
      Logger.logDebug("return code:" + location.getLocType());
    }
  }
