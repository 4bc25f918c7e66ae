/*
 * Answers DataSource queries from an offline database opened lazily through DatabaseHolder and
 * reused by this instance. Each method runs one query object, filtered where relevant by the saved
 * country code and locale tag, and wraps the result with ResultFactory.success. An exception is
 * turned into ApiResponse.error with code 0 and a message carrying the stack trace, so callers
 * check the response instead of catching. No method here declares InterruptedException, although
 * the abstract signatures allow it.
 */
package com.hzy.tvmao.ir.source;

import android.util.Log;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.country.CountryPrefs;
import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

import java.io.File;

import offline.query.db.dao.AllRemotesQuery;
import offline.query.db.dao.BrandQuery;
import offline.query.db.dao.CountryQuery;
import offline.query.db.dao.IrDataQuery;
import offline.query.db.dao.RemoteIdQuery;
import offline.query.db.dao.RemotesQuery;
import offline.query.db.dao.SpQuery;
import offline.query.db.dao.StbQuery;
import offline.query.db.dao.TestKeysQuery;
import dbkit.SqlDatabase;

public class OfflineDataSource extends DataSource {

    /**
     * Evaluated when the class is first loaded, so TmApp.getInstance() must already return a
     * context by then.
     */
    private static final String DB_PATH = TmApp.getInstance().getFilesDir() + File.separator;

    /**
     * Opened on first need by getDatabase and reused for later queries.
     */
    private SqlDatabase database;

    @Override
    public ApiResponse<BrandList> getBrands(int type) {
        try {
            // Brands are filtered by device type, the saved country code and the locale tag.
            final BrandList brands = new BrandQuery().query(getDatabase(), type, CountryPrefs.getSavedCountryCode(), CountryPrefs.getLocaleTag());
            return ResultFactory.success(brands);
        } catch (final Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public ApiResponse<RemoteList> getAllRemotes() {
        try {
            // This query gets no database handle from getDatabase, unlike the others.
            final RemoteList remoteList = new AllRemotesQuery().query();
            return ResultFactory.success(remoteList);
        } catch (final Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public ApiResponse<SpList> getSpList(int brandId) {
        try {
            SpList repo = new SpQuery().query(getDatabase(), brandId);
            return ResultFactory.success(repo);
        } catch (final Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * Lazily opens the database on first call and returns the same handle afterwards.
     */
    public SqlDatabase getDatabase() {
        if (database == null) {
            database = DatabaseHolder.open();
            Logger.logDebug("DBUtils is " + database);
        }
        return database;
    }


    @Override
    public ApiResponse<RemoteList> getRemotes(int pid, int modeId, int brandId, int index) {
        try {
            // The query receives index before brandId, the reverse of this method's own parameter
            // order.
            RemoteList list = new RemotesQuery().query(getDatabase(), pid, modeId, index, brandId, CountryPrefs.getSavedCountryCode());
                return ResultFactory.success(list);
        } catch (Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + Log.getStackTraceString(e));
        }
    }

    @Override
    public ApiResponse<StbList> getStbs(int spId) {
        StbList codeRemoteInfo = new StbList();

        try {
            // spId is not passed to the query, so the result does not depend on it.
            codeRemoteInfo = new StbQuery().query(getDatabase());
            return ResultFactory.success(codeRemoteInfo);
        } catch (final Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public ApiResponse<IrDataList> getIrData(String remoteId) {
        try {
            // Filtered by locale tag only, without the country code.
            IrDataList codeIdInfo = new IrDataQuery().query(getDatabase(), remoteId, CountryPrefs.getLocaleTag());
            return ResultFactory.success(codeIdInfo);
        } catch (final Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public ApiResponse<RcTestRemoteKeyList> getTestKeys(String brandId, String remoteId, String modelNo, String keyName, String keyCode, String customBrand, int page, int pageSize) {
        RcTestRemoteKeyList codeIdInfo;
        try {
            // remoteId, brandId and modelNo are parsed with StringUtils.parseIntSafe. The query
            // takes pageSize before page, and its locale tag comes from AppUtils instead of
            // CountryPrefs.
            codeIdInfo = new TestKeysQuery().query(getDatabase(), StringUtils.parseIntSafe(remoteId), StringUtils.parseIntSafe(brandId),
                    pageSize, page, StringUtils.parseIntSafe(modelNo), keyName, keyCode, customBrand, CountryPrefs.getSavedCountryCode(), AppUtils.getLocaleTag());
        } catch (final Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + Log.getStackTraceString(e));
        }
        // Wrapped outside the try, so only exceptions from the query are turned into an error
        // response.
        return ResultFactory.success(codeIdInfo);
    }
    @Override
    public ApiResponse<Integer> getRemoteId(String deviceType, String modelId, String api) {
        try {
            Integer id = new RemoteIdQuery().query(getDatabase(), deviceType, modelId, api);
            return ResultFactory.success(id);
        } catch (Exception e) {
            Logger.logWarn(e);
            return ApiResponse.error(0, "离线数据库访问错误" + Log.getStackTraceString(e));
        }

    }

    @Override
    public ApiResponse<CountryList> getCountries() {
        CountryList countries;
        try {
            countries = new CountryQuery().query(getDatabase(), CountryPrefs.getLocaleTag());
            return ResultFactory.success(countries);
        } catch (Exception e) {
            // Unlike the other methods, a failure here goes to printStackTrace, not Logger.
            e.printStackTrace();
            return ApiResponse.error(0, "离线数据库访问错误" + android.util.Log.getStackTraceString(e));
        }
    }

}
