/*
 * Row callback for QueryHelper that reads each cursor row into a five-element Object[] and appends
 * it to the list supplied at construction.
 */
package app.service;

import android.database.Cursor;

import app.util.CodecUtils;
import app.util.QueryHelper;

import java.util.List;

/**
 * @description 行读取类，每行读成 Object[5]
 */
class NameRowReader extends QueryHelper.RowHandler {
    private final List<Object[]> datas;
    final RemoteManager manager;

    NameRowReader(RemoteManager manager, List<Object[]> list) {
        super();
        this.manager = manager;
    this.datas = list;
    }

  /**
   * @description 由Cursor cursor转换成Object[] 数组
   * @param cursor cursor指针
   */
  @Override
  public void onRow(Cursor cursor) {
    Object[] res=new Object[5];
       res[0]= CodecUtils.decodeInt(cursor.getString(0));
       res[1]=cursor.getString(1);
       res[2]=CodecUtils.decodeString(cursor.getString(2));
       res[3]=CodecUtils.decodeString(cursor.getString(3));
      // Slot 4 holds a plain int boxed as an Integer. RankedRowComparator casts this slot and
      // sorts on it first, then on slot 0.
      res[4]=cursor.getInt(4);

    datas.add(res);
  }
}
