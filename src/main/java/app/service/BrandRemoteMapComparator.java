/*
 * Orders BrandRemoteMap entries ascending by rank, and by sub-rank when the ranks are equal. The
 * stored manager reference is not used by compare.
 */
package app.service;

import android.util.Log;

import app.db.entity.BrandRemoteMap;

import java.util.Comparator;

class BrandRemoteMapComparator implements Comparator<BrandRemoteMap> {
  final RemoteManager manager;

  BrandRemoteMapComparator(RemoteManager manager) {
    this.manager = manager;
  }

  @Override
  public int compare(BrandRemoteMap brandRemoteMap, BrandRemoteMap other) {
    int diff;
    // The difference is negative when the first rank is smaller. For example, ranks 2 and 5 give
    // -3, so the first entry sorts earlier.
    if (brandRemoteMap.getRank() - other.getRank() != 0) {
      diff = brandRemoteMap.getRank() - other.getRank();
    } else {
      diff = 0;
    }
    if (diff != 0) {
      return diff;
    }
    // If getSubRank throws, the error is logged and the pair is treated as equal, because diff is
    // 0 here.
    try {
      return brandRemoteMap.getSubRank() - other.getSubRank();
    } catch (Exception ex) {
      Log.e("error", "getRcBrandRemoteMap compare error", ex);
      return diff;
    }
  }
}
