/*
 * Stand-in for the brand query of the vendor's offline remote database (no registry serves that
 * SDK), on SQLite through app.service.RemoteManager.
 */
package offline.query.db.dao;

import app.service.RemoteManager;
import dbkit.SqlDatabase;

import com.seldeno.app.data.BrandList;

import java.util.List;

public class BrandQuery {

    /**
     * Brands having remotes of type sold in countryCode: hot brands first (hotCount of them).
     * localeTag is not needed: both names are returned.
     */
    public BrandList query(SqlDatabase database, int type, String countryCode, String localeTag) {
        OfflineSchema.ensure(database);
        RemoteManager manager = RemoteManager.getInstance();
        BrandList list = new BrandList();
        List<Object[]> rows = manager.getBrands(database, type, countryCode == null || countryCode.isEmpty() ? null : countryCode);
        for (Object[] row : rows) {
            BrandList.Brand brand = new BrandList.Brand();
            brand.brandId = (Integer) row[0];
            brand.pinyin = (String) row[1];
            brand.cname = (String) row[2];
            brand.ename = (String) row[3];
            String initialOf = brand.pinyin != null && !brand.pinyin.isEmpty() ? brand.pinyin : brand.ename;
            brand.initial = initialOf == null || initialOf.isEmpty() ? "#" : initialOf.substring(0, 1).toUpperCase();
            brand.remoteCount = manager.getBrandRemotes(database, type, brand.brandId).size();
            if ((Integer) row[4] != RemoteManager.RANK_NOT_HOT) {
                list.hotCount++;
            }
            list.brandList.add(brand);
        }
        return list;
    }
}
