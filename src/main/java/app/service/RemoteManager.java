package app.service;

import android.database.Cursor;
import android.text.TextUtils;

import dbkit.SqlDatabase;
import app.db.dao.RcRemoteKeyExtDao;
import app.db.dao.SpRemoteMapDao;
import app.db.entity.BrandRemoteMap;
import app.db.entity.RemoteKey;
import app.db.entity.RemoteMap;
import app.util.CodecUtils;
import app.util.QueryHelper;

import com.seldeno.app.data.RcTestRemoteKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads brands, remotes, operators' remotes and test keys from the offline remote database. Ids,
 * names and codes that the database keeps encoded (CodecUtils) come back decoded.
 */
public class RemoteManager {
    private static final RemoteManager instance = new RemoteManager();//单例

    public static RemoteManager getInstance() {
        return instance;
    }

    private RemoteManager() {
    }

    /**
     * Brand rank for a brand that is not hot; hot brands have ranks 1..n and sort first.
     */
    public static final int RANK_NOT_HOT = Integer.MAX_VALUE;

    private final SpRemoteMapDao spRemoteMapDao = new SpRemoteMapDao();
    private final RcRemoteKeyExtDao remoteKeyExtDao = new RcRemoteKeyExtDao();

    /**
     * A value kept encoded in the database (Base64 of DataCipher bytes), as text; null stays null.
     */
    public String decodeValue(String value) {
        if (value == null) {
            return null;
        }
        return CodecUtils.decodeString(value);
    }

    /**
     * The pulse durations of a key from its encoded blob. A pulse blob may carry the carrier
     * frequency as its first value; that is dropped, since the frequency is kept apart.
     */
    public String decodePulseData(byte[] data, String frequency) {
        if (data == null) {
            return null;
        }
        String pulse = CodecUtils.decodeBytes(data);
        if (!TextUtils.isEmpty(frequency) && pulse.startsWith(frequency + ",")) {
            pulse = pulse.substring(frequency.length() + 1);
        }
        return pulse;
    }

    /**
     * Brands having remotes of deviceType, sold in country (every country when null): rows of
     * [id, pinyin, cname, ename, rank], hot brands first by rank, then the rest by id.
     */
    public List<Object[]> getBrands(SqlDatabase database, int deviceType, String country) {
        List<Object[]> rows = new ArrayList<Object[]>();
        String sql = "SELECT id, pinyin, cname, ename, CASE rank WHEN 0 THEN " + RANK_NOT_HOT + " ELSE rank END FROM Brand"
                + " WHERE device_type = ? AND (? IS NULL OR country IS NULL OR country = '' OR (',' || country || ',') LIKE ?)";
        new NameRowReader(this, rows).query(database, sql, new Object[]{deviceType, country, "%," + country + ",%"});
        Collections.sort(rows, new RankedRowComparator(this));
        return rows;
    }

    /**
     * Brands of deviceType as rows of [id, pinyin, cname, ename], by id.
     */
    public List<Object[]> getBrandsById(SqlDatabase database, int deviceType) {
        List<Object[]> rows = new ArrayList<Object[]>();
        new BrandRowReader(this, rows).query(database, "SELECT id, pinyin, cname, ename FROM Brand WHERE device_type = ?", deviceType);
        Collections.sort(rows, new IdRowComparator(this));
        return rows;
    }

    private List<BrandRemoteMap> readBrandRemoteMaps(SqlDatabase database, String sql, Object args) {
        final List<BrandRemoteMap> maps = new ArrayList<BrandRemoteMap>();
        new QueryHelper.RowHandler() {
            @Override
            public void onRow(Cursor cursor) {
                BrandRemoteMap map = new BrandRemoteMap();
                map.setBrandId(cursor.getInt(0));
                map.setRemoteId(cursor.getInt(1));
                map.setDeviceType(cursor.getInt(2));
                map.setRank(cursor.getInt(3));
                map.setSubRank(cursor.getInt(4));
                maps.add(map);
            }
        }.query(database, sql, args);
        return maps;
    }

    /**
     * The remotes of one brand for deviceType, by rank then subRank.
     */
    public List<BrandRemoteMap> getBrandRemotes(SqlDatabase database, int deviceType, int brandId) {
        List<BrandRemoteMap> maps = readBrandRemoteMaps(database,
                "SELECT brand_id, remote_id, device_type, rank, sub_rank FROM BrandRemoteMap WHERE device_type = ? AND brand_id = ?",
                new Object[]{deviceType, brandId});
        Collections.sort(maps, new BrandRemoteMapComparator(this));
        return maps;
    }

    /**
     * Every remote of deviceType, of all brands, by rank then subRank.
     */
    public List<BrandRemoteMap> getRemotes(SqlDatabase database, int deviceType) {
        List<BrandRemoteMap> maps = readBrandRemoteMaps(database,
                "SELECT brand_id, remote_id, device_type, rank, sub_rank FROM BrandRemoteMap WHERE device_type = ?",
                deviceType);
        Collections.sort(maps, new RemoteMapComparator(this));
        return maps;
    }

    /**
     * The model name of a remote, or null.
     */
    public String getModel(SqlDatabase database, int remoteId) {
        List<String> names = new ArrayList<String>();
        QueryHelper.queryStrings(database, "SELECT model FROM BrandRemoteMap WHERE remote_id = ? LIMIT 1", remoteId, names);
        return names.isEmpty() ? null : names.get(0);
    }

    /**
     * The remote of a brand's model for deviceType, or 0.
     */
    public int findRemoteId(SqlDatabase database, int brandId, String model, int deviceType) {
        int[] ids = QueryHelper.queryInts(database,
                "SELECT remote_id FROM BrandRemoteMap WHERE brand_id = ? AND model = ? AND device_type = ? ORDER BY rank, sub_rank",
                new Object[]{brandId, model, deviceType});
        return ids.length == 0 ? 0 : ids[0];
    }

    /**
     * The remotes an operator uses in an area; the area's own rows first, else its city's, by rank.
     */
    public List<RemoteMap> getSpRemotes(SqlDatabase database, String spId, int areaId) {
        List<RemoteMap> list = new ArrayList<RemoteMap>();
        RemoteMap[] maps = spRemoteMapDao.query(database, "sp_id = ? AND area_id = ?", new Object[]{spId, areaId}, "ORDER BY rank", 0, 0);
        if (maps.length == 0) {
            maps = spRemoteMapDao.query(database, "sp_id = ? AND city_id = ?", new Object[]{spId, CodeService.toCityCode(areaId)}, "ORDER BY rank", 0, 0);
        }
        Collections.addAll(list, maps);
        return list;
    }

    /**
     * Every remote an operator uses, in any area, by rank.
     */
    public List<RemoteMap> getSpRemotes(SqlDatabase database, String spId) {
        List<RemoteMap> list = new ArrayList<RemoteMap>();
        Collections.addAll(list, spRemoteMapDao.query(database, "sp_id = ?", spId, "ORDER BY rank", 0, 0));
        return list;
    }

    /**
     * The ids of the operators serving an area (or, when it has none of its own, its city).
     */
    public List<String> getSpIds(SqlDatabase database, int areaId) {
        List<String> ids = new ArrayList<String>();
        QueryHelper.queryStrings(database, "SELECT DISTINCT sp_id FROM SpRemoteMap WHERE area_id = ? ORDER BY rank", areaId, ids);
        if (ids.isEmpty()) {
            QueryHelper.queryStrings(database, "SELECT DISTINCT sp_id FROM SpRemoteMap WHERE city_id = ? ORDER BY rank",
                    CodeService.toCityCode(areaId), ids);
        }
        return ids;
    }

    /**
     * The extra values of one key of a remote.
     */
    public RemoteKey[] getKeyExts(SqlDatabase database, int remoteKeyId) {
        return remoteKeyExtDao.query(database, "remote_key_id = ?", remoteKeyId, " ORDER BY tag", 0, 0);
    }

    /**
     * Test keys matching selection (WHERE text over RcTestRemoteKey), by rank, one page
     * (pageSize 0: all).
     */
    public List<RcTestRemoteKey> getTestKeys(SqlDatabase database, String selection, Object args, int offset, int pageSize) {
        List<RcTestRemoteKey> keys = new ArrayList<RcTestRemoteKey>();
        StringBuilder sql = new StringBuilder("SELECT format_id, system_code, data_code, id, remote_ids, function_id, carrier,"
                + " type, frequency, rank, pulse FROM RcTestRemoteKey");
        if (selection != null) {
            sql.append(" WHERE ").append(selection);
        }
        sql.append(" ORDER BY rank, id");
        List<Object> all = new ArrayList<Object>();
        if (args != null) {
            if (args.getClass().isArray()) {
                Collections.addAll(all, (Object[]) args);
            } else {
                all.add(args);
            }
        }
        if (pageSize > 0) {
            sql.append(" LIMIT ? , ?");
            all.add(offset);
            all.add(pageSize);
        }
        new RemoteKeyRowReader(this, keys).query(database, sql.toString(), all.toArray());
        return keys;
    }
}
