/*
 * Exercises the static KookongSDK calls end to end against the test server. An ISyncRequest is
 * passed as the result listener and queried afterwards through isSuccess, getData, getMsg and
 * getErrCode. An anonymous IRequestResult is used where the thread of the callback matters.
 * tearDown puts back the host and sourceMode that two of the tests change, so later tests see the
 * normal setting.
 */
package com.hzy.tvmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISyncRequest;
import com.hzy.tvmao.ir.source.DataLoader;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.ir.source.OfflineDataSource;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.config.SDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK facade against the stand-in server: data computed by the server reaches the listener,
 * a refused call and an unreachable server reach onFail (on the main thread for a normal
 * listener), and DataSource picks the online or offline source from the setting.
 */
@RunWith(RobolectricTestRunner.class)
public class KookongSDKTest {

    /**
     * Host set by the application at startup, kept so that a test pointing the SDK elsewhere can
     * restore it.
     */
    private String host;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        host = SDKConfig.getHOST();
        assertNotNull("the application set the host from the sdk.host setting", host);
    }

    @After
    public void tearDown() {
        SDKConfig.setHost(host);
        PreferenceStore.getInstance().putInt("sourceMode", 0);
    }

    @Test
    public void syncCallGetsTheServersBrands() {
        ISyncRequest<BrandList> req = new ISyncRequest<>();
        KookongSDK.getBrandListFromNet(2, req);
        assertTrue(req.getMsg(), req.isSuccess());
        assertFalse(req.getData().brandList.isEmpty());
        // Every brand returned must carry a positive id.
        for (BrandList.Brand b : req.getData().brandList) {
            assertTrue(b.brandId > 0);
        }
    }

    @Test
    public void remotesOfABrandAreFilteredByTheServer() {
        ISyncRequest<BrandList> brands = new ISyncRequest<>();
        KookongSDK.getBrandListFromNet(2, brands);
        int brandId = brands.getData().brandList.get(0).brandId;
        ISyncRequest<RemoteList> remotes = new ISyncRequest<>();
        KookongSDK.getAllRemoteIds(2, brandId, 0, 0, remotes);
        assertTrue(remotes.getMsg(), remotes.isSuccess());
        assertFalse(remotes.getData().rids.isEmpty());
    }

    @Test
    public void refusedCallReachesOnFailWithTheServersMessage() {
        ISyncRequest<LineupData> req = new ISyncRequest<>();
        // The server refuses lineup id 987654, so the failure must arrive with error code 0 and a
        // message from the server.
        KookongSDK.getLineupData(987654, 0, req);
        assertFalse(req.isSuccess());
        assertEquals(Integer.valueOf(0), req.getErrCode());
        assertNotNull(req.getMsg());
    }

    @Test
    public void unreachableServerGivesOnFailOnTheMainThread() throws InterruptedException {
        // A loopback port with nothing expected to listen, so the request fails while connecting.
        SDKConfig.setHost("http://127.0.0.1:1");
        // Slot 0 holds the error code or "success", slot 1 the message, and slot 2 the thread that
        // ran the callback. An array is used because the anonymous class can only capture
        // effectively final locals.
        final Object[] got = new Object[3];
        KookongSDK.getDvbs(new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList data) {
                got[0] = "success";
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                got[0] = errorCode;
                got[1] = msg;
                got[2] = Thread.currentThread();
            }
        });
        // Polls for up to about 5 seconds (200 x 25 ms) and idles the main looper, so a callback
        // posted to it gets to run.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A connection failure is reported as error code 0 and runs on the main looper's thread,
        // not on the worker that made the request.
        assertEquals(0, got[0]);
        assertNotNull(got[1]);
        assertSame(Looper.getMainLooper().getThread(), got[2]);
    }

    @Test
    public void dataSourceFollowsTheSourceModeSetting() {
        // selectAndLog reads sourceMode on each call: 1 gives the online DataLoader and 2 gives
        // the OfflineDataSource.
        PreferenceStore.getInstance().putInt("sourceMode", 1);
        assertTrue(DataSource.selectAndLog() instanceof DataLoader);
        PreferenceStore.getInstance().putInt("sourceMode", 2);
        assertTrue(DataSource.selectAndLog() instanceof OfflineDataSource);
    }
}
