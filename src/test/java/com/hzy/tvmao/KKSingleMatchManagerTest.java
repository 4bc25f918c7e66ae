/*
 * Drives KKSingleMatchManager through its callback protocol, using the server's remote ids for the
 * first brand of device type 2. getMatchKey starts a session, and each later step (keyIsWorking or
 * groupKeyNotWork) is answered through an ISingleMatchResult. Recorder captures that answer, and
 * await pumps the main looper until one arrives. Each test feeds answers back in a loop until the
 * manager reports a match or no match, then checks the outcome against the candidate list.
 */
package com.hzy.tvmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hzy.tvmao.interf.ISingleMatchResult;
import com.hzy.tvmao.interf.ISyncRequest;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Single-key matching against the stand-in server: every group offers one function, one pulse per
 * variant; answering "works" narrows the candidates to that variant's remotes until one is left
 * (or no key tells them apart), answering "none works" for every group ends without a match.
 */
@RunWith(RobolectricTestRunner.class)
public class KKSingleMatchManagerTest {

    /**
     * Keeps the latest callback of each kind. Only group is reset between steps, so done() turns
     * true again on the next group, while matched and notMatched stay set once they are reached.
     */
    private static class Recorder implements ISingleMatchResult {
        List<RcTestRemoteKeyV3> group;
        String matched;
        boolean notMatched;
        boolean error;

        @Override
        public void onError() {
            error = true;
        }

        @Override
        public void onMatchedIR(String rids) {
            matched = rids;
        }

        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> keys) {
            group = keys;
        }

        @Override
        public void onNotMatchIR() {
            notMatched = true;
        }

        /**
         * True as soon as any callback has fired since the last clear.
         */
        boolean done() {
            return group != null || matched != null || notMatched || error;
        }

        /**
         * Polls up to 400 times at 25 ms, about 10 seconds, and idles the main looper each round
         * so callbacks posted there run. It fails if nothing arrived or if onError was called.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 400 && !done(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the manager answered", done());
            assertFalse("no error", error);
        }

        /**
         * Must be called before each follow-up request. Otherwise the previous group would make
         * done() true at once, and await would return before the manager answers.
         */
        void clear() {
            group = null;
        }
    }

    private List<Integer> tvRids;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        // The synchronous requests are read right after the call, so their data must already be
        // filled when the SDK call returns.
        ISyncRequest<BrandList> brands = new ISyncRequest<>();
        KookongSDK.getBrandListFromNet(2, brands);
        ISyncRequest<RemoteList> remotes = new ISyncRequest<>();
        KookongSDK.getAllRemoteIds(2, brands.getData().brandList.get(0).brandId, 0, 0, remotes);
        tvRids = remotes.getData().rids;
        assertFalse(tvRids.isEmpty());
    }

    /**
     * Builds the comma-separated rid list the manager takes, e.g. [1001, 1006] gives "1001,1006",
     * with no separator before the first id.
     */
    private static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : ids) {
            sb.append(sb.length() > 0 ? "," : "").append(i);
        }
        return sb.toString();
    }

    @Test
    public void answeringWorksEndsWithOneOfTheCandidates() throws InterruptedException {
        KKSingleMatchManager m = new KKSingleMatchManager();
        Recorder r = new Recorder();
        m.getMatchKey(2, join(tvRids), false, r);
        r.await();
        Set<String> offered = new HashSet<>();
        // Always answers with the first key of the group. The set records each function id
        // offered, so a repeated function fails the test instead of looping on.
        while (r.matched == null && !r.notMatched) {
            assertNotNull(r.group);
            assertFalse(r.group.isEmpty());
            RcTestRemoteKeyV3 key = r.group.get(0);
            assertNotNull(key.pulseData);
            assertTrue(key.frequency > 0);
            assertTrue("a function is offered once", offered.add(String.valueOf(key.functionId)));
            r.clear();
            m.keyIsWorking(key, r);
            r.await();
        }
        // When the manager gave up, "no match" becomes the failure message instead of a null.
        assertTrue(r.notMatched ? "no match" : r.matched, r.matched != null);
        // matched may list several rids when no key tells them apart, and each of them must come
        // from the candidate list.
        for (String rid : r.matched.split(",")) {
            assertTrue(tvRids.contains(Integer.parseInt(rid)));
        }
    }

    @Test
    public void noKeyWorkingEndsWithoutAMatch() throws InterruptedException {
        KKSingleMatchManager m = new KKSingleMatchManager();
        Recorder r = new Recorder();
        m.getMatchKey(2, join(tvRids), true, r);
        r.await();
        // Rejects every offered group, capped at 50 rounds. The loop stops once a step yields no
        // group, and that step must be the not-matched outcome.
        for (int i = 0; i < 50 && r.group != null; i++) {
            List<RcTestRemoteKeyV3> group = r.group;
            r.clear();
            m.groupKeyNotWork(group, r);
            r.await();
        }
        assertTrue(r.notMatched);
        assertNull(r.matched);
    }

    @Test
    public void aSingleCandidateIsMatchedByItsFirstWorkingKey() throws InterruptedException {
        KKSingleMatchManager m = new KKSingleMatchManager();
        Recorder r = new Recorder();
        // With one candidate, the first confirmed key is enough, and the match string is that rid
        // alone.
        m.getMatchKey(2, join(Arrays.asList(tvRids.get(0))), false, r);
        r.await();
        assertNotNull(r.group);
        RcTestRemoteKeyV3 key = r.group.get(0);
        r.clear();
        m.keyIsWorking(key, r);
        r.await();
        assertEquals(String.valueOf(tvRids.get(0)), r.matched);
    }
}
