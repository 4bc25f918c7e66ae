/*
 * Each overridden query pairs an online call with an offline call, both OnlineCall objects, and
 * passes them with a 5000 ms timeout to loadWithTimeout. That method runs the online call on a
 * daemon worker thread. It waits on a one-count latch and reads the answer from a one-slot array.
 * The offlineLoaded flag decides whether the online step is skipped. AppConfig.getLoadMode()
 * decides whether a failed online step falls through to offline data or returns an error.
 * getBrands and selectByRegion clear the flag.
 */
package com.hzy.tvmao.ir.source;

import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/***
 *
 * requests try the online source first and fall back to the offline data
 * when the online call times out or fails
 *
 * once the offline data has been used, later requests load it directly
 * until the flag is reset
 *
 */
public class DataLoader extends DataSource {

    /**
     * Set once an offline call has served a request; while it is true, loadWithTimeout goes
     * straight to the offline call.
     */
    private boolean offlineLoaded = false;

    /**
     * Returns the online result only when it arrives within timeout ms and is a successful
     * ApiResponse. Otherwise load mode 1 returns an error response with code 0, and any other mode
     * runs offlineCall on the calling thread and returns its result. An InterruptedException from
     * the wait or from the offline call reaches the caller.
     */
    private Object loadWithTimeout(final OnlineCall onlineCall, final OnlineCall offlineCall,
            final long timeout)
            throws InterruptedException {

        if (!offlineLoaded) {
            Logger.logDebug("Online LoadAction1 load -----------");

            // The latch gives the caller a wait with a time limit; box is the slot read for the
            // online result once the latch opens.
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] box = new Object[1];
            final Thread load = new Thread(new CallTaskRunner(this, onlineCall, box, latch));
            // A daemon thread does not keep the process alive if the online call hangs past the
            // timeout.
            load.setDaemon(true);
            load.start();

            // await returns false when the timeout expires before the count reaches zero, and then
            // box is not read at all.
            if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
                Logger.logDebug("LoadAction1 ret -----------");
                synchronized (box) {
                    // A null slot, a value that is not an ApiResponse, or one whose isSuccess() is
                    // false all fall through as if the call had timed out.
                    if (box[0] instanceof ApiResponse && ((ApiResponse) box[0]).isSuccess()) {
                        return box[0];
                    }
                }
            }

            Logger.logDebug(" time out ! Online LoadAction1 get data failed -----------");
            // Reached both on timeout and on an unsuccessful result; interrupting a thread that
            // has already finished has no effect.
            load.interrupt();

            Logger.logDebug("LoadAction2 ret -----------");
            // In load mode 1 the offline data is never used as a fallback and offlineLoaded stays
            // false, so the next request tries online again.
            if (AppConfig.getLoadMode() == 1) {
                Logger.logDebug("online load timeout return -----------");
                return ApiResponse.error(0, "在线数据获取失败");
            }
        }

        Logger.logDebug("Offline LoadAction2 load: get irdata from offline data -----------");
        // The flag is set before the offline call runs, so it stays set even if that call throws.
        offlineLoaded = true;
        return offlineCall.call();
    }

    /**
     * The cast checks only that the value is an ApiResponse; its data type is not checked.
     */
    @Override
    public ApiResponse<RemoteList> getAllRemotes() throws InterruptedException {
        return ((ApiResponse<RemoteList>)loadWithTimeout(new OnlineInfoCall(this),
                       new OfflineInfoCall(this), 5000));
    }

    @Override
    public ApiResponse<SpList> getSpList(int index) throws InterruptedException {
        return (ApiResponse<SpList>) loadWithTimeout(new OnlineStringIntCall(this, index),
                new OfflineSpCall(this, index), 5000);
    }

    /**
     * Clearing the flag makes the next query try the online source again.
     */
    public void selectByRegion() {
        offlineLoaded = false;
    }

    @Override
    public ApiResponse<StbList> getStbs(int spid) throws InterruptedException {
        return (ApiResponse<StbList>) loadWithTimeout(new OnlineIndexCall(this, spid),
                new OfflineStbCall(this, spid), 5000);
    }

    @Override
    public ApiResponse<BrandList> getBrands(int index) throws InterruptedException {
        // Brand lookups always start online, even after an earlier fallback; if that fails, the
        // offline call sets the flag again.
        offlineLoaded = false;
        return (ApiResponse<BrandList>) loadWithTimeout(new OnlineIntCall(this, index),
                new OfflineIntCall(this, index), 5000);
    }

    @Override
    public ApiResponse<RemoteList> getRemotes(int availableType, int classify, int matchIrData,
            int spid) throws InterruptedException {
        return (ApiResponse<RemoteList>) loadWithTimeout(
                new OnlineRemoteCall(this, availableType, classify, matchIrData, spid),
                new OfflineRemoteCall(this, availableType, classify, matchIrData, spid), 5000);
    }

    @Override
    public ApiResponse<IrDataList> getIrData(String didlist) throws InterruptedException {
        return (ApiResponse<IrDataList>) loadWithTimeout(new OnlineStringCall(this, didlist),
                new OfflineStringCall(this, didlist), 5000);
    }

    @Override
    public ApiResponse<RcTestRemoteKeyList> getTestKeys(String antFunName, String antFunNum,
            String ant1FunName, String ant1FunNum, String ant2FunName, String ant2FunNum,
            int retryDelayMs,
            int barOffsetSeconds) throws InterruptedException {
        return (ApiResponse<RcTestRemoteKeyList>) loadWithTimeout(
                new RemoteKeyOnlineTask(this, antFunName, antFunNum, ant1FunName, ant1FunNum,
                        ant2FunName, ant2FunNum, retryDelayMs, barOffsetSeconds),
                new RemoteKeyOfflineTask(this, antFunName, antFunNum, ant1FunName, ant1FunNum,
                        ant2FunName, ant2FunNum, retryDelayMs, barOffsetSeconds), 5000);
    }

    @Override
    public ApiResponse<Integer> getRemoteId(String funName, String funNum, String remoteType)
            throws InterruptedException {
        return (ApiResponse<Integer>) loadWithTimeout(
                new OnlineStringsCall(this, funName, funNum, remoteType),
                new OfflineStringsCall(this, funName, funNum, remoteType), 5000);
    }

    @Override
    public ApiResponse<CountryList> getCountries() throws InterruptedException {
        return (ApiResponse<CountryList>) loadWithTimeout(new OnlineCountryCall(this),
                new OfflineCountryCall(this), 5000);
    }

    /**
     * Shared by the online and offline call objects, so loadWithTimeout sees only this method and
     * an Object result.
     */
    interface OnlineCall {
        Object call() throws InterruptedException;
    }

}
