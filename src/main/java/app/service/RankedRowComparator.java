package app.service;

import java.util.Comparator;

class RankedRowComparator implements Comparator<Object[]> {
    final RemoteManager manager;

    RankedRowComparator(RemoteManager manager) {
        this.manager = manager;
    }

  /**
   * @description 以 res[4] 为第一排序依据，res[0] 为第二层的排序依据
   * @param res1 model1
   * @param res2 model2
   * @return int
   */
  @Override
  public int compare(Object[] res1, Object[] res2) {
    // Ascending by [4], ties by [0]. Needs Integer values at both indexes, so only Object[5] rows
    // from NameRowReader fit.
    int a = (Integer) res1[4];
    int b = (Integer) res2[4];
    return a == b ? ((Integer) res1[0]).intValue() - ((Integer) res2[0]).intValue() : a - b;
  }
}
