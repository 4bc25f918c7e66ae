package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.source.DataSource;

/**
 * Remote data for the older matching screens, through DataSource (online, or the offline
 * database when the network fails): the keys to test, the IR data of remotes and remote id lists.
 * The screens of several versions ask under their own method names, listed with each request.
 */
public class IrDataCache extends BaseTask {

    public static final String testKeysKey = "getTestKeys";
    public static final String irDataKey = "getIrData";
    public static final String remotesKey = "getRemotes";

    /**
     * The keys to test next: the device type, test type and extra flag, the candidate remotes,
     * the functions tested already, all remotes, and two numbers (area/model and sp/brand).
     */
    public void requestTestKeys(final String deviceType, final String testType, final String extraFlag,
                                final String remoteIds, final String testedFids, final String allRemoteIds,
                                final int a, final int b, ResultCallback cb) {
        new LocalTask(cb, testKeysKey) {
            @Override
            protected ModelBean fetchData() throws Exception {
                return new ModelBean<>(DataSource.selectAndLog().getTestKeys(deviceType, testType, extraFlag,
                        remoteIds, testedFids, allRemoteIds, a, b));
            }
        }.execute();
    }

    public void fetchRemoteData(String deviceType, String testType, String extraFlag, String remoteIds,
                                String testedFids, String allRemoteIds, int a, int b, ResultCallback cb) {
        requestTestKeys(deviceType, testType, extraFlag, remoteIds, testedFids, allRemoteIds, a, b, cb);
    }

    public void request(String deviceType, String testType, String extraFlag, String remoteIds,
                        String testedFids, String allRemoteIds, int a, int b, ResultCallback cb) {
        requestTestKeys(deviceType, testType, extraFlag, remoteIds, testedFids, allRemoteIds, a, b, cb);
    }

    /**
     * IR data of the remotes rids (comma separated).
     */
    public void requestIrData(final String rids, ResultCallback cb) {
        new LocalTask(cb, irDataKey) {
            @Override
            protected ModelBean fetchData() throws Exception {
                return new ModelBean<>(DataSource.selectAndLog().getIrData(rids));
            }
        }.execute();
    }

    public void loadIrData(String rids, ResultCallback cb) {
        requestIrData(rids, cb);
    }

    /**
     * Remote ids, in DataSource.getRemotes order: type, mode (operator), brand, page (area).
     */
    public void requestRemotes(final int typeId, final int modeId, final int brandId, final int pageIndex, ResultCallback cb) {
        new LocalTask(cb, remotesKey) {
            @Override
            protected ModelBean fetchData() throws Exception {
                return new ModelBean<>(DataSource.selectAndLog().getRemotes(typeId, modeId, brandId, pageIndex));
            }
        }.execute();
    }

    public void loadRemotes(int typeId, int modeId, int brandId, int pageIndex, ResultCallback cb) {
        requestRemotes(typeId, modeId, brandId, pageIndex, cb);
    }

    public void fetchRemoteList(int typeId, int modeId, int brandId, int pageIndex, ResultCallback cb) {
        requestRemotes(typeId, modeId, brandId, pageIndex, cb);
    }
}
