/*
 * Walks the manual add-remote flow through real activities built by Robolectric, using the test
 * server's brands and remotes. next reads the intent the previous screen started, checks its
 * target and builds that activity from it, so each step follows the app's own navigation. brands
 * opens the brand list for a device type and waits until its adapter is filled. Each test starts
 * as a returning user, and the database is reset afterwards.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.seldeno.app.activity.AddRemoteActivity;
import com.seldeno.app.activity.ChooseBrandActivity;
import com.seldeno.app.activity.ChooseDeviceActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.ServerStore;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.Ui;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.utils.sharepre.SpMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a remote by hand (device type, brand, test the candidate remotes, save), on the brands
 * and remotes of the stand-in server; the match-type choice that picks the test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
        // Emitter counters are reset and an emitter chosen before each test, so transmitCount
        // starts at 0.
        ShadowIrEmitter.reset();
        IrScanner.getInstance().autoChoose();
    }

    @After
    public void tearDown() {
        // Removing saved devices keeps the exactly-one-device checks of later tests valid.
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Fails with the source screen's class name if nothing was started. setup() drives the built
     * activity to resumed before it is returned.
     */
    private static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The brand screen of a device type, with its brand list loaded from the server. */
    private static ChooseBrandActivity brands(int dtype) {
        // starter builds the launch intent the app itself uses for this device type.
        Intent intent = ChooseBrandActivity.starter(RuntimeEnvironment.getApplication(), dtype).getIntent();
        ChooseBrandActivity brands = Robolectric.buildActivity(ChooseBrandActivity.class, intent).setup().get();
        RecyclerView list = brands.findViewById(R.id.lv_brand_list);
        Ui.waitFor("the brands", () -> list.getAdapter().getItemCount() > 0);
        return brands;
    }

    @Test
    public void theAddButtonLeadsThroughTheDeviceTypesToTheBrandsOfTheType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppCoreTestSupport.settle();
        // A user with no device sees NoDeviceFragment. Its manual-add button opens the device type
        // list, and the TV row must pass dtype 2 on.
        Fragment chooseAdd = main.getSupportFragmentManager().findFragmentByTag("NoDeviceFragment");
        chooseAdd.requireView().findViewById(R.id.add_by_mannual).performClick();

        ChooseDeviceActivity types = next(main, ChooseDeviceActivity.class);
        AppCoreTestSupport.settle();
        Ui.row(types.getWindow().getDecorView(), "TV").performClick();
        ChooseBrandActivity brands = next(types, ChooseBrandActivity.class);
        assertEquals(2, brands.getIntent().getIntExtra("dtype", -1));
    }

    @Test
    public void aBrandsRemotesAreTestedKeyByKeyAndTheWorkingOneIsSaved() {
        // Counts the match reports already on the server, so that only reports sent by this test
        // are awaited.
        int matches = ServerStore.stored("match").size();
        ChooseBrandActivity brands = brands(2);
        // The chosen brand has remotes 1001 and 1006 on the server, the same pair the pre_rids
        // check below expects, so either may end up saved.
        Ui.row((RecyclerView) brands.findViewById(R.id.lv_brand_list), "Samsung").performClick();

        RemoteActivity test = next(brands, RemoteActivity.class);
        // With the default match type the brand opens RemoteActivity in test mode, and the test
        // waits until its test fragment holds remote data.
        assertTrue(test.isInTestMode());
        Ui.waitFor("the test remotes", () -> {
            BaseRemoteFragment f = test.getCurrentFragment(RemoteActivity.Mode.Test);
            return f != null && f.getIrDataWrapper() != null;
        });
        // the candidate remote's power key goes out through the IR emitter
        test.getCurrentFragment(RemoteActivity.Mode.Test).sendIr("power");
        // settle lets the asynchronous send finish; exactly one transmission at 38000 Hz is
        // expected.
        AppCoreTestSupport.settle();
        assertEquals(1, ShadowIrEmitter.transmitCount);
        assertEquals(38000, ShadowIrEmitter.lastFrequency);

        // it works: save it under the name the dialog proposes
        test.findViewById(R.id.btn1).performClick();
        AppCoreTestSupport.settle();
        // The save dialog is found by its tag, and the name in its text field must become the
        // device's name.
        Fragment save = test.getSupportFragmentManager().findFragmentByTag("save remote");
        String name = ((EditText) save.requireView().findViewById(R.id.et)).getText().toString();
        save.requireView().findViewById(R.id.tvconfrim).performClick();

        // Saving is asynchronous, so this waits until exactly one device row exists.
        Ui.waitFor("the saved remote", () -> KKDataBase.getInstance().getDeviceDao().getAllDevice().size() == 1);
        AppCoreTestSupport.settle();
        UserDevice saved = KKDataBase.getInstance().getDeviceDao().getAllDevice().get(0);
        assertEquals(name, saved.getName());
        assertEquals(2, saved.getDtype());
        // dtype 2 and brand id 1 come from the chosen type and brand, and RESULT_OK tells the
        // starting screen the add went through.
        assertEquals(1, saved.getBrandId());
        assertTrue(saved.getRid() == 1001 || saved.getRid() == 1006);
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
        // Waits for match reports beyond the earlier count whose rid equals the saved one; exactly
        // one must arrive.
        List<JsonObject> reported = ServerStore.awaitNew("match", matches,
                o -> String.valueOf(saved.getRid()).equals(ServerStore.text(o, "rid")));
        assertEquals(1, reported.size());
    }

    @Test
    public void theSingleKeyMatchTypeTestsTheBrandsRemotesKeyByKeyExceptForAirConditioners() {
        // Match type 1 switches to single-key matching. For type 2 the brand leads to
        // AddRemoteActivity with the brand's rids as pre_rids, while type 5 still opens
        // RemoteActivity.
        SettingControl.matchType(new SpMgr()).set(1);
        ChooseBrandActivity tvBrands = brands(2);
        Ui.row((RecyclerView) tvBrands.findViewById(R.id.lv_brand_list), "Samsung").performClick();
        // The start comes only after the remotes load, so the test polls with peek, which leaves
        // the intent for getNextStartedActivity.
        Ui.waitFor("the brand's remotes", () -> shadowOf(tvBrands).peekNextStartedActivity() != null);
        Intent single = shadowOf(tvBrands).getNextStartedActivity();
        assertEquals(AddRemoteActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(List.of(1001, 1006), single.getIntegerArrayListExtra("pre_rids"));

        ChooseBrandActivity acBrands = brands(5);
        Ui.row((RecyclerView) acBrands.findViewById(R.id.lv_brand_list), "Gree").performClick();
        Intent ac = shadowOf(acBrands).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), ac.getComponent().getClassName());
    }

    @Test
    public void anAirConditionersRemotesAreTestedKeyByKeyOnTheAcModelAndTheWorkingOneIsSaved() {
        // Started directly with two AC candidates, 1037 and 1038, and the counter shows
        // index/total.
        Intent intent = AddRemoteActivity.starter(RuntimeEnvironment.getApplication(), DType.from(5), 7, "Gree", -1,
                new ArrayList<>(List.of(1037, 1038))).getIntent();
        AddRemoteActivity test = Robolectric.buildActivity(AddRemoteActivity.class, intent).setup().get();
        TextView index = test.findViewById(R.id.tv_key_index);
        Ui.waitFor("the first remote's power key", () -> "1/2".contentEquals(index.getText()));
        // Tapping the key icon sends one frame for the current candidate.
        test.findViewById(R.id.iv_key_icon).performClick();
        AppCoreTestSupport.settle();
        assertEquals(1, ShadowIrEmitter.transmitCount);

        // the first remote does not work; every key of the second one does
        test.findViewById(R.id.btn_bottom_tips_no).performClick();
        Ui.waitFor("the second remote", () -> "2/2".contentEquals(index.getText()));
        // Four confirmations, one for each key tested on this remote, lead to the save dialog, and
        // the saved rid must be the second candidate, 1038.
        for (int key = 0; key < 4; key++) {
            test.findViewById(R.id.btn_bottom_tips_yes).performClick();
        }
        AppCoreTestSupport.settle();
        Fragment save = test.getSupportFragmentManager().findFragmentByTag("save remote");
        save.requireView().findViewById(R.id.tvconfrim).performClick();
        Ui.waitFor("the saved remote", () -> KKDataBase.getInstance().getDeviceDao().getAllDevice().size() == 1);
        UserDevice saved = KKDataBase.getInstance().getDeviceDao().getAllDevice().get(0);
        assertEquals(5, saved.getDtype());
        assertEquals(1038, saved.getRid());
    }

    @Test
    public void typingInTheBrandSearchKeepsOnlyTheMatchingBrands() {
        ChooseBrandActivity brands = brands(2);
        ((EditText) brands.findViewById(R.id.filter_edit)).setText("son");
        RecyclerView list = brands.findViewById(R.id.lv_brand_list);
        Ui.waitFor("the search result", () -> Ui.text(list, "Samsung") == null);
        assertNotNull(Ui.text(list, "Sony"));
    }
}
