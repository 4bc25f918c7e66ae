/*
 * Row callback that builds an RcTestRemoteKey from each cursor row and appends it to the list
 * given at construction. Columns 0 and 4 are decoded through the manager and column 6 through
 * CodecUtils. The manager decodes the column 10 pulse bytes together with that decoded frequency
 * string.
 */
package app.service;

import android.database.Cursor;

import app.util.CodecUtils;
import app.util.QueryHelper;

import com.seldeno.app.data.RcTestRemoteKey;

import java.util.List;

class RemoteKeyRowReader extends QueryHelper.RowHandler {
  private final List<RcTestRemoteKey> rcTestRemoteKeyList;
  final RemoteManager manager;

  RemoteKeyRowReader(RemoteManager manager, List<RcTestRemoteKey> list) {
    super();
    this.manager = manager;
  this.rcTestRemoteKeyList = list;
  }

  @Override
  public void onRow(Cursor cursor) {
    RcTestRemoteKey rcTestRemoteKey = new RcTestRemoteKey();
    rcTestRemoteKey.setDataCode(cursor.getString(2));
    // Integer.parseInt throws NumberFormatException if the decoded text is not an integer. That
    // ends the whole query once the cursor has been closed.
    rcTestRemoteKey.setFormatId(Integer.parseInt(manager.decodeValue(cursor.getString(0))));
    rcTestRemoteKey.setFunctionId(cursor.getInt(5));
    rcTestRemoteKey.setRemoteIds(manager.decodeValue(cursor.getString(4)));
    // This must be decoded before the pulse data, because decodePulseData takes this string as its
    // second argument.
    String blobFrequency = CodecUtils.decodeBytes(cursor.getBlob(6));
    rcTestRemoteKey.setSystemCode(cursor.getString(1));
    rcTestRemoteKey.setRemoteKeyId(cursor.getInt(3));
    rcTestRemoteKey.setType(cursor.getShort(7));
    rcTestRemoteKey.setFrequency(cursor.getInt(8));
    rcTestRemoteKey.setRank(cursor.getInt(9));
    byte[] byData = cursor.getBlob(10);
    rcTestRemoteKey.setPulseData(manager.decodePulseData(byData, blobFrequency));
    rcTestRemoteKeyList.add(rcTestRemoteKey);
  }
}
