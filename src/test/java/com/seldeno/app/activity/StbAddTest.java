/*
 * Walks the set-top box add flow through real activities. The device type screen leads to the
 * operator list of the located area. A cable operator opens RemoteActivity in test mode, and
 * saving stores the box with its operator and area. An IPTV operator opens a list of its boxes as
 * brands, and the search menu opens a search limited to the area. Each step builds the next
 * activity from the Intent the previous one started. Location permissions and an emulator build
 * identity are set before each test, and the database is cleared after it.
 */
package com.seldeno.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

/**
 * Adding a set-top box by the operators of the located area (cable boxes of the operator,
 * IPTV boxes as brands) or by searching a box, on the areas, operators and boxes of the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class StbAddTest {

    /**
     * The area the located place must resolve to. It is checked on the test Intent's dtype, on the
     * saved box's extra and on the search Intent.
     */
    private static final int QINGDAO = 370202;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
        // Granted before any screen starts, as the operator list depends on the device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric's Geocoder answers nothing for the Geocoder the app creates: run as the
        // emulator, for which LocationUtil gives its fixed place (Qingdao, Laoshan district)
        ShadowBuild.setModel("sdk_gphone64_x86_64");
        ShadowBuild.setManufacturer("Google");
    }

    @After
    public void tearDown() {
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Takes the next Intent the given activity started and fails, naming that activity, if there
     * is none. It checks the class and builds the activity fully from the Intent. Each call
     * consumes one Intent, so a second call sees the next one.
     */
    private static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The operator screen of the set-top box type, its operators loaded for the located area. */
    private static ChooseSTBActivity operators() {
        // Built from the starter Intent, as the app launches it. The settle lets the type rows
        // appear before one is found by its label.
        ChooseDeviceActivity types = Robolectric.buildActivity(ChooseDeviceActivity.class,
                ChooseDeviceActivity.starter(RuntimeEnvironment.getApplication()).getIntent()).setup().get();
        AppCoreTestSupport.settle();
        Ui.row(types.getWindow().getDecorView(), "Set-top box").performClick();
        ChooseSTBActivity stb = next(types, ChooseSTBActivity.class);
        RecyclerView list = stb.findViewById(R.id.show_op_list);
        // The area's operators load asynchronously, so the list is polled until it has rows.
        Ui.waitFor("the operators", () -> list.getAdapter().getItemCount() > 0);
        return stb;
    }

    @Test
    public void theCableBoxOfTheLocatedAreasOperatorIsTestedAndSavedWithItsOperator() {
        ChooseSTBActivity stb = operators();
        RecyclerView list = stb.findViewById(R.id.show_op_list);
        // the located area's three operators and the satellite entry
        assertEquals(4, list.getAdapter().getItemCount());
        // Clicks the operator row with this label. Its test Intent's operator and area are checked
        // next.
        Ui.row(list, "青岛有线").performClick();

        RemoteActivity test = next(stb, RemoteActivity.class);
        // dtype carries the clicked operator's spId and the located area.
        DType dtype = DType.fromIntent(test.getIntent(), "dtype");
        assertEquals(105, dtype.spId);
        assertEquals(QINGDAO, dtype.areaId);
        // The test-mode fragment gets the operator's boxes asynchronously. A key is pressed only
        // once its IR data is there.
        Ui.waitFor("the operator's boxes", () -> {
            BaseRemoteFragment f = test.getCurrentFragment(RemoteActivity.Mode.Test);
            return f != null && f.getIrDataWrapper() != null;
        });
        // Pressing btn1 leads to the "save remote" dialog fragment, whose tvconfrim view confirms
        // the save.
        test.findViewById(R.id.btn1).performClick();
        AppCoreTestSupport.settle();
        test.getSupportFragmentManager().findFragmentByTag("save remote").requireView()
                .findViewById(R.id.tvconfrim).performClick();

        // The save completes asynchronously, so the device table is polled until it holds exactly
        // one row.
        Ui.waitFor("the saved box", () -> KKDataBase.getInstance().getDeviceDao().getAllDevice().size() == 1);
        UserDevice box = KKDataBase.getInstance().getDeviceDao().getAllDevice().get(0);
        // The box is expected as dtype 1 with rid 1011. The StbExtra row, keyed by the device id,
        // keeps its operator and area.
        assertEquals(1, box.getDtype());
        assertEquals(1011, box.getRid());
        StbExtra extra = KKDataBase.getInstance().getStbExtraDao().getExtra(box.getDid());
        assertEquals(105, extra.getSpid());
        assertEquals(QINGDAO, extra.getAreaid());
    }

    @Test
    public void anIptvOperatorListsItsBoxesAsBrandsAndABoxTestsItsOwnRemotes() {
        ChooseSTBActivity stb = operators();
        Ui.row((RecyclerView) stb.findViewById(R.id.show_op_list), "中国电信IPTV").performClick();

        ChooseBrandActivity boxes = next(stb, ChooseBrandActivity.class);
        RecyclerView list = boxes.findViewById(R.id.lv_brand_list);
        // This operator must list exactly two boxes.
        Ui.waitFor("the operator's boxes", () -> list.getAdapter().getItemCount() == 2);
        assertNotNull(Ui.text(list, "Huawei EC6108"));
        Ui.row(list, "ZTE B860A").performClick();

        // A box row starts RemoteActivity directly. pre_rids carries that box's remote ids, here
        // only 1009, and dtype carries spId 201.
        Intent test = shadowOf(boxes).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(List.of(1009), test.getIntegerArrayListExtra("pre_rids"));
        assertEquals(201, DType.fromIntent(test, "dtype").spId);
    }

    @Test
    public void searchingABoxInTheAreaTestsItsRemotes() {
        ChooseSTBActivity stb = operators();
        // The options menu is created into a RoboMenu by hand, and its first item must be the
        // search entry.
        RoboMenu menu = new RoboMenu(stb);
        stb.onCreateOptionsMenu(menu);
        MenuItem search = menu.getItem(0);
        assertEquals(stb.getString(R.string.search), search.getTitle().toString());
        ((RoboMenuItem) search).click();

        SearchActivity searching = next(stb, SearchActivity.class);
        // The search receives the located area as areaId. A default of -1 makes a missing extra
        // fail the check.
        assertEquals(QINGDAO, searching.getIntent().getIntExtra("areaId", -1));
        ((EditText) searching.findViewById(R.id.filter_edit)).setText("Huawei");
        RecyclerView results = searching.findViewById(R.id.myListView);
        // Typing the filter starts the search, and results are polled since they arrive
        // asynchronously.
        Ui.waitFor("the boxes found", () -> results.getAdapter().getItemCount() > 0);
        Ui.row(results, "Huawei Q21").performClick();

        // The chosen result starts RemoteActivity with its remote ids, here only 1011.
        Intent test = shadowOf(searching).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(List.of(1011), test.getIntegerArrayListExtra("pre_rids"));
    }
}
