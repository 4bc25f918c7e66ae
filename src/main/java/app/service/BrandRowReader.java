/*
 * Row callback for QueryHelper that turns each cursor row into a four-element Object[] and appends
 * it to the list given at construction.
 */
package app.service;

import android.database.Cursor;

import app.util.CodecUtils;
import app.util.QueryHelper;

import java.util.List;

/**
 * @description 行读取类，每行读成 Object[4]
 */
class BrandRowReader extends QueryHelper.RowHandler {
    private final List<Object[]> datas;
    final RemoteManager manager;

  BrandRowReader(RemoteManager manager, List<Object[]> list) {
    super();
    this.manager = manager;
    this.datas = list;
  }

  @Override
  public void onRow(Cursor cursor) {
    Object[] res=new Object[4];
      // Slot 0 is an Integer decoded from column 0, slot 1 is column 1 as read, and slots 2 and 3
      // are decoded strings. A decoding failure propagates and ends the query.
      res[0]= CodecUtils.decodeInt(cursor.getString(0));
       res[1]=cursor.getString(1);
       res[2]=CodecUtils.decodeString(cursor.getString(2));
       res[3]=CodecUtils.decodeString(cursor.getString(3));
        datas.add(res);
    }
}
