/*
 * Declares the IR catalogue queries (countries, brands, remotes, IR data, remote ids, test keys,
 * set-top boxes, service providers) and hands out two lazily created singletons: an
 * OfflineDataSource and a DataLoader. selectAndLog chooses between them by
 * AppConfig.getSourceMode. Mode 0 picks online when NetworkUtils reports a connection and offline
 * otherwise. Mode 1 picks online, and any other value picks offline. Each query returns an
 * ApiResponse and is declared to throw InterruptedException.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.NetworkUtils;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

public abstract class DataSource {

    /**
     * Created on the first getOnlineSource call and reused afterwards; offlineInstance follows the
     * same pattern.
     */
    private static DataSource onlineInstance = null;
    private static DataSource offlineInstance = null;

    /**
     * Online means the source is a DataLoader. selectAndLog's log message relies on this test.
     */
    private static boolean isOnline(DataSource source) {
        return source instanceof DataLoader;
    }

    public static DataSource selectAndLog() {
        DataSource source = selectByPreference();
        Logger.logDebug("---------> " + (isOnline(source) ? "Online Mode" : " Offline Mode"));
        return source;
    }

    public static DataSource getOfflineSource() {
        if (offlineInstance == null) {
            offlineInstance = new OfflineDataSource();
        }
        return offlineInstance;
    }

    public static DataSource getOnlineSource() {
        if (onlineInstance == null) {
            onlineInstance = new DataLoader();
        }
        return onlineInstance;
    }

    /**
     * Decides by connectivity alone: connected gives the online source, otherwise the offline one.
     */
    private static DataSource selectByRegion() {
        if (NetworkUtils.isConnected()) {
            return getOnlineSource();
        }
        return getOfflineSource();
    }

    private static DataSource selectByPreference() {
        int mode = AppConfig.getSourceMode();
        if (mode == 0) {
            return selectByRegion();
        } else if (mode == 1) {
            return getOnlineSource();
        } else {
            return getOfflineSource();
        }
    }

    public abstract ApiResponse<CountryList> getCountries() throws InterruptedException;

    public abstract ApiResponse<BrandList> getBrands(int type) throws InterruptedException;

    public abstract ApiResponse<RemoteList> getRemotes(int typeId, int modeId, int brandId, int pageIndex) throws InterruptedException;
    
    public abstract ApiResponse<IrDataList> getIrData(String remoteId) throws InterruptedException;

    public abstract ApiResponse<Integer> getRemoteId(String deviceType, String modelId, String typeName) throws InterruptedException;
    public abstract ApiResponse<RcTestRemoteKeyList> getTestKeys(String brandId, String remoteId, String modelNo, String keyName,String keyCode, String customBrand, int page, int pageSize) throws InterruptedException;


    public abstract ApiResponse<RemoteList> getAllRemotes() throws InterruptedException;

    public abstract ApiResponse<StbList> getStbs(int spId) throws InterruptedException;

    public abstract ApiResponse<SpList> getSpList(int brandId) throws InterruptedException;
}
