/*
 * Stand-in for the test key query of the vendor's offline remote database (no registry serves
 * that SDK), on SQLite through app.service.RemoteManager.
 */
package offline.query.db.dao;

import app.service.RemoteManager;
import dbkit.SqlDatabase;

import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TestKeysQuery {

    /**
     * One page (page from 1; pageSize 0: all) of the keys to test for a brand (and device type
     * deviceType when above 0), by rank. keyName narrows to that key (fkey). With remoteId above
     * 0 only keys whose code that remote shares are kept. The other arguments are not needed
     * offline. allRemoteIds lists every remote the keys narrow down; the first is the default.
     */
    public RcTestRemoteKeyList query(SqlDatabase database, int remoteId, int brandId, int pageSize, int page, int deviceType,
                                     String keyName, String keyCode, String customBrand, String countryCode, String localeTag) {
        OfflineSchema.ensure(database);
        StringBuilder selection = new StringBuilder("brand_id = ?");
        List<Object> args = new ArrayList<Object>();
        args.add(brandId);
        if (deviceType > 0) {
            selection.append(" AND device_type = ?");
            args.add(deviceType);
        }
        if (keyName != null && !keyName.isEmpty()) {
            selection.append(" AND fkey = ?");
            args.add(keyName);
        }
        int offset = pageSize > 0 ? Math.max(page - 1, 0) * pageSize : 0;
        List<RcTestRemoteKey> keys = RemoteManager.getInstance().getTestKeys(database, selection.toString(), args.toArray(),
                offset, pageSize);
        RcTestRemoteKeyList list = new RcTestRemoteKeyList();
        Set<String> all = new LinkedHashSet<String>();
        for (RcTestRemoteKey key : keys) {
            List<String> rids = new ArrayList<String>();
            for (String rid : key.getRemoteIds() == null ? new String[0] : key.getRemoteIds().split(",")) {
                if (!rid.trim().isEmpty()) {
                    rids.add(rid.trim());
                }
            }
            if (remoteId > 0 && !rids.contains(String.valueOf(remoteId))) {
                continue;
            }
            all.addAll(rids);
            list.getRemoteKeyList().add(key);
        }
        list.setAllRemoteIds(String.join(",", all));
        list.setDefaultRemoteId(all.isEmpty() ? 0 : Integer.parseInt(all.iterator().next()));
        return list;
    }
}
