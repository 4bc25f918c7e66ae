/*
 * Sorts BrandRemoteMap entries from lowest to highest rank, and breaks ties by sub-rank. The
 * manager field is kept but not read.
 */
package app.service;

import android.util.Log;

import app.db.entity.BrandRemoteMap;

import java.util.Comparator;

class RemoteMapComparator implements Comparator<BrandRemoteMap> {
  final RemoteManager manager;

  RemoteMapComparator(RemoteManager manager) {
    this.manager = manager;
  }

  @Override
  public int compare(BrandRemoteMap brandRemoteMap, BrandRemoteMap other) {
    int diff;
    // The sign of the rank difference decides the order. For example, ranks 7 and 3 give 4, so the
    // first entry sorts after the second.
    if (brandRemoteMap.getRank() - other.getRank() != 0) {
      diff = brandRemoteMap.getRank() - other.getRank();
    } else {
      diff = 0;
    }
    if (diff != 0) {
      return diff;
    }
    // When getSubRank throws, the exception is logged and 0 is returned, so the two entries
    // compare as equal.
    try {
      return brandRemoteMap.getSubRank() - other.getSubRank();
    } catch (Exception ex) {
      Log.e("error", "getRcBrandRemoteMap compare error", ex);
      return diff;
    }
  }
}
