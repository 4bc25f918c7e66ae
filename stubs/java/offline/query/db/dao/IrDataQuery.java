/*
 * Stand-in for the IR code query of the vendor's offline remote database (no registry serves that
 * SDK), on SQLite; encoded values are decoded through app.util.CodecUtils.
 */
package offline.query.db.dao;

import android.database.Cursor;

import app.db.entity.RemoteKey;
import app.service.RemoteManager;
import app.util.CodecUtils;
import app.util.QueryHelper;
import dbkit.SqlDatabase;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class IrDataQuery {

    /**
     * The IR data of each remote in remoteIds (comma list), in that order; ids the database lacks
     * are left out. localeTag is not needed: key names are stored once.
     */
    public IrDataList query(SqlDatabase database, String remoteIds, String localeTag) {
        OfflineSchema.ensure(database);
        IrDataList list = new IrDataList();
        if (remoteIds == null) {
            return list;
        }
        for (String part : remoteIds.split(",")) {
            String id = part.trim();
            if (id.isEmpty()) {
                continue;
            }
            IrData data = load(database, Integer.parseInt(id));
            if (data != null) {
                list.getIrDataList().add(data);
            }
        }
        return list;
    }

    private IrData load(final SqlDatabase database, int rid) {
        final IrData[] found = new IrData[1];
        new QueryHelper.RowHandler() {
            @Override
            public void onRow(Cursor cursor) {
                IrData data = new IrData();
                data.rid = cursor.getInt(0);
                data.type = cursor.getShort(1);
                data.fre = cursor.getInt(2);
                String exts = cursor.isNull(3) ? null : CodecUtils.decodeString(cursor.getString(3));
                data.extJSON = exts;
                data.exts = parseExts(exts);
                found[0] = data;
            }
        }.query(database, "SELECT id, device_type, frequency, exts FROM Remote WHERE id = ?", rid);
        final IrData data = found[0];
        if (data == null) {
            return null;
        }
        final RemoteManager manager = RemoteManager.getInstance();
        new QueryHelper.RowHandler() {
            @Override
            public void onRow(Cursor cursor) {
                IrData.IrKey key = new IrData.IrKey();
                int keyId = cursor.getInt(0);
                key.fid = cursor.getInt(1);
                key.fkey = cursor.getString(2);
                key.fname = cursor.getString(3);
                String format = manager.decodeValue(cursor.getString(4));
                key.format = format == null || format.isEmpty() ? 0 : Integer.parseInt(format);
                key.scode = manager.decodeValue(cursor.getString(5));
                key.dcode = manager.decodeValue(cursor.getString(6));
                key.pulse = manager.decodePulseData(cursor.getBlob(7), String.valueOf(data.fre));
                RemoteKey[] exts = manager.getKeyExts(database, keyId);
                if (exts.length > 0) {
                    key.exts = new HashMap<Integer, String>();
                    for (RemoteKey ext : exts) {
                        key.exts.put(ext.getTag(), ext.getValue());
                    }
                }
                data.keys.add(key);
            }
        }.query(database, "SELECT id, function_id, fkey, fname, format_id, scode, dcode, pulse FROM RcRemoteKey"
                + " WHERE remote_id = ? ORDER BY function_id, id", rid);
        return data;
    }

    private static HashMap<Integer, String> parseExts(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<Integer, String> exts = new HashMap<Integer, String>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String tag = it.next();
                exts.put(Integer.parseInt(tag), object.getString(tag));
            }
            return exts;
        } catch (JSONException e) {
            throw new IllegalStateException("bad exts of remote: " + json, e);
        }
    }
}
