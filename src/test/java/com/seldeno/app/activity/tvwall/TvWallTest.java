/*
 * Robolectric tests that drive the TV wall of a saved set-top box from end to end. Each test saves
 * the box through SavedStb, opens its remote screen and waits until the wall's view model holds
 * EPG data. It then taps rows, opens guides, search results, details pages and alarm rows, and
 * reads back the intents that Robolectric recorded. setUp gives every test the same fresh state:
 * the server running, app data reset, emitter counters cleared and an emitter chosen. tearDown
 * clears the database, so no saved device or favourite carries over to the next test. Background
 * work is waited for by running the main looper and sleeping, either through await or through
 * inline loops of the same shape.
 */
package com.seldeno.app.activity.tvwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.fragment.tvwall.TVWallFragment;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.EpgFull;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.UiTime;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.viewmodel.TvWallViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The TV wall of a saved set-top box shows the programmes on now; tapping one changes the
 * box to its channel (the channel number's digit keys are sent).
 */
@RunWith(RobolectricTestRunner.class)
public class TvWallTest {

    @Before
    public void setUp() {
        // The server is started first, because SavedStb fetches IR data and lineups from it when a
        // box is saved.
        TestServer.ensureStarted();
        FreshStart.reset();
        // transmitCount and lastFrequency are static on ShadowIrEmitter, so they would keep the
        // previous test's values unless they are cleared here.
        ShadowIrEmitter.reset();
        IrScanner.getInstance().autoChoose();
        SettingControl.setNoFirstIn();
    }

    @After
    public void tearDown() {
        // Clearing the database after each test lets the favourites test count exactly one row,
        // and lets every test save its box again from scratch.
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Polls up to 100 times. Each time it runs the main looper's queued tasks and then asks the
     * supplier. It returns the first non-null answer, or null after about 5 seconds (100 sleeps of
     * 50 ms), and callers assert non-null themselves. Idling before each check lets callbacks
     * posted to the main thread deliver their results.
     */
    private static <T> T await(java.util.function.Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = what.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void theWallShowsTheProgrammesOnNowAndATapChangesTheChannel() throws Exception {
        // Lineup id 0 saves the box with no stored lineup, so the wall has to find one itself; the
        // getLineupid check below confirms that what it found was kept.
        UserDevice box = SavedStb.save(0);
        Intent open = RemoteActivity.starterRemote(RuntimeEnvironment.getApplication(), box, false).getIntent();
        RemoteActivity act = Robolectric.buildActivity(RemoteActivity.class, open).setup().get();
        // ViewModelProvider returns the TvWallViewModel already held in the activity's store, if
        // there is one. LDTVWall is therefore the same data the screen is showing.
        TvWallViewModel vm = new ViewModelProvider(act, new ViewModelProvider.NewInstanceFactory()).get(TvWallViewModel.class);
        EpgFull wall = await(() -> vm.LDTVWall.getValue());
        assertNotNull("no TV wall data", wall);
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tvwall") instanceof TVWallFragment);
        // Programmes are summed over every category, because a single category may hold an empty
        // list.
        int programmes = 0;
        for (EPGProgramData cat : wall.getEpgProgramDataList()) {
            programmes += cat.getEPGList().size();
        }
        assertTrue(programmes > 0);
        // the lineup found on the server is kept for the box
        assertTrue(RemoteControl.getDeviceSync(box.getDid()).getStbExtra().getLineupid() > 0);

        // The sleep and UiTime.pass give pending work time to lay out the programme rows before
        // the view tree is searched for the change-channel button.
        Thread.sleep(200);
        UiTime.pass();
        View change = AppCoreTestSupport.find(act.getWindow().getDecorView(), View.class,
                v -> v.getId() == R.id.layout_tvwall_program_change_channel);
        assertNotNull("no programme row shown", change);
        change.performClick();
        // Waits about 5 seconds at most for the tap to reach the emitter, running the looper after
        // each sleep. The loop stops as soon as transmitCount is non-zero.
        for (int i = 0; i < 100 && ShadowIrEmitter.transmitCount == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowIrEmitter.transmitCount > 0);
        // The recorded frequency of the last transmission must be 38000.
        assertEquals(38000, ShadowIrEmitter.lastFrequency);
        // Sending the channel keys must leave the remote screen open.
        assertFalse(act.isFinishing());
    }

    /**
     * Opening steps shared by the later tests. It builds the remote screen for the box and fails
     * the test if no wall data arrives. It then lets the UI settle, so the rows exist when the
     * caller searches for them.
     */
    private RemoteActivity openWall(UserDevice box) throws InterruptedException {
        Intent open = RemoteActivity.starterRemote(RuntimeEnvironment.getApplication(), box, false).getIntent();
        RemoteActivity act = Robolectric.buildActivity(RemoteActivity.class, open).setup().get();
        TvWallViewModel vm = new ViewModelProvider(act, new ViewModelProvider.NewInstanceFactory()).get(TvWallViewModel.class);
        assertNotNull("no TV wall data", await(() -> vm.LDTVWall.getValue()));
        UiTime.pass();
        return act;
    }

    @Test
    public void aChannelsGuideListsItsProgrammesAndTheChannelBecomesAFavourite() throws Exception {
        RemoteActivity wall = openWall(SavedStb.save(0));
        View epg = AppCoreTestSupport.find(wall.getWindow().getDecorView(), View.class,
                v -> v.getId() == R.id.tvwall_program_item_epg);
        assertNotNull("no programme row shown", epg);
        epg.performClick();
        // The tap only records the start of EpgChannelActivity. The recorded intent supplies the
        // channel id and is used to build the guide activity by hand.
        Intent guideIntent = shadowOf(wall).getNextStartedActivity();
        assertEquals(EpgChannelActivity.class.getName(), guideIntent.getComponent().getClassName());
        int cid = guideIntent.getIntExtra("channelId", 0);
        assertTrue(cid > 0);

        EpgChannelActivity guide = Robolectric.buildActivity(EpgChannelActivity.class, guideIntent).setup().get();
        UiTime.pass();
        // ViewPager2 holds its pages in an internal RecyclerView, so lists whose parent is a
        // ViewPager2 are excluded. What remains is a shown day list with at least one row.
        androidx.recyclerview.widget.RecyclerView day = AppCoreTestSupport.find(guide.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class,
                r -> !(r.getParent() instanceof androidx.viewpager2.widget.ViewPager2) && r.isShown() && r.getAdapter() != null
                        && r.getAdapter().getItemCount() > 0);
        assertNotNull("the guide of today lists no programme", day);

        // the next day's page lists that day's programmes: a row opens its details on that date and channel
        androidx.viewpager2.widget.ViewPager2 days = AppCoreTestSupport.find(guide.getWindow().getDecorView(),
                androidx.viewpager2.widget.ViewPager2.class, v -> true);
        // Without smooth scrolling, page 1 becomes current at once. Its fragment and view can
        // appear later, which is why the list is awaited below.
        days.setCurrentItem(1, false);
        UiTime.pass();
        androidx.recyclerview.widget.RecyclerView nextDay = await(() -> {
            for (androidx.fragment.app.Fragment f : guide.getSupportFragmentManager().getFragments()) {
                // A day page is recognised by its index argument, and only once getView is
                // non-null, since a fragment has no view before it is created.
                if (f instanceof com.seldeno.app.fragment.tvwall.EpgChDayPageFragment && f.getArguments().getInt("index") == 1
                        && f.getView() != null) {
                    return AppCoreTestSupport.find(f.getView(), androidx.recyclerview.widget.RecyclerView.class,
                            r -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
                }
            }
            return null;
        });
        assertNotNull("the guide of the next day lists no programme", nextDay);
        com.seldeno.app.adapter.tvwall.EpgChannelAdapter rows = (com.seldeno.app.adapter.tvwall.EpgChannelAdapter) nextDay.getAdapter();
        int k = 0;
        // Skips the leading rows with an empty resId. For example, if rows 0 and 1 have empty ids,
        // k ends at 2. The test relies on the page having a row with a details id.
        while (rows.getItem(k).resId.isEmpty()) {
            k++;
        }
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list is
        // scrolled to k and time is passed before the row is tapped.
        nextDay.scrollToPosition(k);
        UiTime.pass();
        nextDay.findViewHolderForAdapterPosition(k).itemView.findViewById(R.id.adapter_live_detail_list_ll).performClick();
        Intent rowDetails = shadowOf(guide).getNextStartedActivity();
        assertEquals(DetailsContainerActivity.class.getName(), rowDetails.getComponent().getClassName());
        EPGProgramData.EPGData shown = (EPGProgramData.EPGData) rowDetails.getSerializableExtra(
                com.seldeno.app.utils.tmp.TvWallToDetailManager.PROGRAM_DATA_KEY);
        // Tomorrow's date is computed in the default time zone and both sides go through the same
        // yyyy-MM-dd format, so only the calendar day is compared and not the time.
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd");
        assertNotNull("the row gives no start time", shown.cdate);
        assertEquals(ymd.format(tomorrow.getTime()), ymd.format(shown.cdate));
        assertEquals(cid, shown.cid);

        // The options menu is built on a standalone MenuBuilder and the collect item is selected
        // directly, so the activity's own menu handlers run without a toolbar.
        androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(guide);
        guide.onCreateOptionsMenu(menu);
        guide.onOptionsItemSelected(menu.findItem(R.id.action_collect));
        UiTime.pass();
        java.util.List<com.seldeno.app.model.entity.FavChannel> favs =
                com.seldeno.app.model.KKDataBase.getInstance().getFavChannelDao().getAll();
        // Exactly one favourite, holding the guide's channel id.
        assertEquals(1, favs.size());
        assertEquals(cid, favs.get(0).getCid());
    }

    @Test
    public void aProgrammeIsFoundBySearchingItsTitleAndItsDetailsShown() throws Exception {
        RemoteActivity wall = openWall(SavedStb.save(0));
        com.seldeno.app.activity.SearchActivity search = Robolectric.buildActivity(com.seldeno.app.activity.SearchActivity.class,
                com.seldeno.app.activity.SearchActivity.startTvwall(wall).getIntent()).setup().get();
        android.widget.EditText input = AppCoreTestSupport.find(search.getWindow().getDecorView(), android.widget.EditText.class,
                e -> e.getId() == R.id.filter_edit);
        // The typed title is the same text that the result title is matched against further down.
        input.setText("\u957f\u8857\u706f\u706b");
        UiTime.pass();
        androidx.recyclerview.widget.RecyclerView results = AppCoreTestSupport.find(search.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class,
                r -> r.getAdapter() instanceof com.seldeno.app.adapter.tvwall.SearchAdapter);
        assertNotNull(results);
        assertTrue(results.getAdapter().getItemCount() > 0);
        // RecyclerView creates and binds its rows only during layout, so the list is measured and
        // laid out by hand, 1000 wide and at most 5000 tall, before its children are searched.
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 1000, 5000);
        View title = AppCoreTestSupport.find(results, android.widget.TextView.class,
                t -> t.getId() == R.id.tvwall_program_item_title && t.getText().toString().contains("\u957f\u8857\u706f\u706b"));
        assertNotNull("the programme is not listed", title);

        // its details: the drama's story
        title.performClick();
        // Tapping the title records a start of DetailsContainerActivity, which is then built from
        // that intent so the story text can be looked for.
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsContainerActivity.class.getName(), details.getComponent().getClassName());
        DetailsContainerActivity page = Robolectric.buildActivity(DetailsContainerActivity.class, details).setup().get();
        UiTime.pass();
        assertNotNull("the story is not shown", AppCoreTestSupport.find(page.getWindow().getDecorView(), android.widget.TextView.class,
                t -> t.getText().toString().contains("\u8001\u8857\u574a\u4e09\u4ee3\u4eba")));
    }

    /** The details page of a programme, opened from the wall as a tap on the programme does. */
    private static DetailsContainerActivity openDetails(RemoteActivity wall, String resId, short typeId, String pname) {
        // Only resId, typeId and pname are set; every other field of the EPGData keeps its
        // default.
        EPGProgramData.EPGData program = new EPGProgramData.EPGData();
        program.resId = resId;
        program.typeId = typeId;
        program.pname = pname;
        com.seldeno.app.utils.tmp.TvWallToDetailManager.startDetailActivity(program, wall.getShareData(), wall, 2);
        // startDetailActivity only records the start on the wall activity, so the page is built
        // from the next started intent.
        return Robolectric.buildActivity(DetailsContainerActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDramasDetailsOpenItsEpisodesAndItsStillsFromTheServer() throws Exception {
        RemoteActivity wall = openWall(SavedStb.save(0));
        DetailsContainerActivity page = openDetails(wall, "d2001", (short) 11, "\u957f\u8857\u706f\u706b");
        View root = page.getWindow().getDecorView();

        // stills: a tap on the first opens the stills page over the server's two stills
        androidx.recyclerview.widget.RecyclerView stills = await(() -> AppCoreTestSupport.find(root,
                androidx.recyclerview.widget.RecyclerView.class, r -> r.getId() == R.id.detail_drama_listview && r.getAdapter() != null));
        assertNotNull("no stills shown", stills);
        // As with the search list, the stills list is laid out by hand so that getChildAt(0) has a
        // row to tap.
        stills.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        stills.layout(0, 0, 1000, 500);
        assertTrue(stills.getChildCount() > 0);
        stills.getChildAt(0).performClick();
        Intent stillsIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(com.hzy.tvmao.view.activity.StillsActivity.class.getName(), stillsIntent.getComponent().getClassName());
        com.hzy.tvmao.view.activity.StillsActivity shown = Robolectric.buildActivity(
                com.hzy.tvmao.view.activity.StillsActivity.class, stillsIntent).setup().get();
        UiTime.pass();
        androidx.viewpager.widget.ViewPager pager = AppCoreTestSupport.find(shown.getWindow().getDecorView(),
                androidx.viewpager.widget.ViewPager.class, v -> v.getId() == R.id.cn_still_ls_pager);
        // The stills page must show the server's two stills and open on the first, which is the
        // one tapped.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // episodes: the first group opens the episode pages, each with its story from the server
        android.widget.RadioGroup groups = await(() -> AppCoreTestSupport.find(root, android.widget.RadioGroup.class,
                g -> g.getId() == R.id.detail_epi_rg && g.getChildCount() > 0));
        assertNotNull("no episode groups shown", groups);
        assertEquals(2, groups.getChildCount()); // 4 episodes: 1-3, 4
        // Tapping the first group must start DramaEpiContainerActivity, whose page then has to
        // show episode 1's story.
        groups.getChildAt(0).performClick();
        Intent epiIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(DramaEpiContainerActivity.class.getName(), epiIntent.getComponent().getClassName());
        DramaEpiContainerActivity epis = Robolectric.buildActivity(DramaEpiContainerActivity.class, epiIntent).setup().get();
        assertNotNull("episode 1's story is not shown", await(() -> AppCoreTestSupport.find(epis.getWindow().getDecorView(),
                android.widget.TextView.class, t -> t.getText().toString().contains("\u9648\u5927\u5c71\u56de\u5230"))));

        // a movie's details: its director, and its air times on the wall's channels
        DetailsContainerActivity moviePage = openDetails(wall, "m1001", (short) 51, "\u661f\u9645\u5f52\u9014");
        View movieRoot = moviePage.getWindow().getDecorView();
        assertNotNull("the movie's director is not shown", await(() -> AppCoreTestSupport.find(movieRoot, android.widget.TextView.class,
                t -> t.getId() == R.id.dirText && t.getText().toString().contains("\u9648\u8fdc"))));
        // The air-times link is searched without waiting, because the director check just above
        // has already waited for the movie details to load.
        AppCoreTestSupport.find(movieRoot, View.class, v -> v.getId() == R.id.ll_playtime_more_s).performClick();
        Intent timesIntent = shadowOf(moviePage).getNextStartedActivity();
        assertEquals(PlayTimeListActivity.class.getName(), timesIntent.getComponent().getClassName());
        PlayTimeListActivity times = Robolectric.buildActivity(PlayTimeListActivity.class, timesIntent).setup().get();
        assertNotNull("no air times listed", await(() -> AppCoreTestSupport.find(times.getWindow().getDecorView(),
                android.widget.ListView.class, l -> l.getId() == R.id.pd_list && l.getAdapter() != null && l.getAdapter().getCount() > 0)));
    }

    @Test
    public void anAlarmForAProgrammeLaterTodayIsAskedForOnce() throws Exception {
        // The programme is placed at 23:59:00 today. When a minute or less is left before then,
        // the test is skipped rather than failed, because the alarm needs a programme later today.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 23);
        start.set(java.util.Calendar.MINUTE, 59);
        start.set(java.util.Calendar.SECOND, 0);
        org.junit.Assume.assumeTrue("no time left today", start.getTimeInMillis() > System.currentTimeMillis() + 60000L);
        RemoteActivity wall = openWall(SavedStb.save(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        EPGProgramData.EPGData later = new EPGProgramData.EPGData();
        later.cid = 1;
        later.pname = "\u661f\u9645\u5f52\u9014";
        later.date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
        later.time = "23:59";
        later.cdate = start.getTime();
        // cedate is one minute after the start, so the programme runs from 23:59 to midnight.
        later.cedate = new java.util.Date(start.getTimeInMillis() + 60000L);
        // A one-element array lets the anonymous subclass change the count, since inner classes
        // can only capture effectively final locals.
        final int[] asked = {0};
        // The subclass counts each addAlarm call and still runs the real method, so both the alarm
        // and the number of requests can be checked.
        com.seldeno.app.model.control.AlarmControl alarms = new com.seldeno.app.model.control.AlarmControl() {
            @Override
            public void addAlarm(android.content.Context context, String tips, EPGProgramData.EPGData data,
                                 com.seldeno.app.utils.task.UICallback<Boolean> callback) {
                asked[0]++;
                super.addAlarm(context, tips, data, callback);
            }
        };
        com.seldeno.app.adapter.tvwall.PlaytimeListAdapter times = new com.seldeno.app.adapter.tvwall.PlaytimeListAdapter(
                wall.getResources().getStringArray(R.array.weekdays), wall, alarms);
        times.setData(new java.util.ArrayList<>(java.util.Collections.singletonList(later)));
        // getView is called with no view to reuse and a fresh FrameLayout as parent, which builds
        // the row outside any list.
        View row = times.getView(1, null, new android.widget.FrameLayout(wall));
        row.performClick();
        // The alert image gets a tag once the alarm is set, and await polls until getTag stops
        // returning null.
        assertNotNull("the alarm is not set", await(() -> row.findViewById(R.id.img_alert).getTag()));
        UiTime.pass();
        // After time has passed there must be exactly one addAlarm call, so a single tap does not
        // ask twice.
        assertEquals(1, asked[0]);
    }
}
