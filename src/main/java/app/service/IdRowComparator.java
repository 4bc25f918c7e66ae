/*
 * Orders Object[] rows ascending by the Integer in slot 0. Slot 0 must be a non-null Integer. The
 * manager reference goes unused.
 */
package app.service;

import java.util.Comparator;

/**
 * @description 比较类 以 res[0] 升序
 */
class IdRowComparator implements Comparator<Object[]> {
    final RemoteManager manager;

    IdRowComparator(RemoteManager manager) {
        this.manager = manager;
    }

  @Override
  public int compare(Object[] res, Object[] res2) {
    return ((Integer) res[0]).intValue() - ((Integer) res2[0]).intValue();
  }
}
