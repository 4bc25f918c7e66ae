/*
 * Robolectric tests of adding a remote from a photo, run against the test server. The first test
 * goes from the main screen through the preview screen, a gallery pick and the crop screen to the
 * match results, then chooses a match whose device type is not 1 and saves it. The second test
 * checks that a picked picture with no file path starts no crop. The third test opens the match
 * results straight from a file, picks a set-top box and checks that the chosen operator and the
 * area end up in its StbExtra. Results of started activities are fed back by hand with
 * receiveResult, and each screen is built from its recorded intent.
 */
package com.seldeno.app.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.recognize.MatchResult;
import com.seldeno.app.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.UiTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Add a remote by photo: a gallery picture (cropped by the picker) is matched on the server, a
 * matched remote is chosen and saved, and its remote screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AddByPhotoTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        SettingControl.setNoFirstIn();
    }

    @After
    public void tearDown() {
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * These bytes are text, not image data, and they are written both as the picked file and as
     * the cropped one.
     */
    private static final byte[] PHOTO = "a photo of a remote with SONY written on it".getBytes(StandardCharsets.UTF_8);

    /** The next screen of this app that a started (system intents, e.g. permission requests, are passed over). */
    private static Intent awaitStarted(Activity a) throws InterruptedException {
        // Tries up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each time.
        // Each pass drains every recorded start and drops intents that have no component.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void aGalleryPictureIsMatchedAndTheChosenRemoteSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTime.pass();
        main.findViewById(R.id.add_by_camera).performClick();
        // The camera button only records its start, so PreviewActivity is built from that intent.
        Intent previewIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.iv_choose_from_album).performClick();

        // the gallery hands back a picture
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picture is written under the app's files folder and handed back as a file Uri, so
        // the pick result points to a real file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PHOTO);
        }
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop screen writes its output where it was asked to
        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        // the provider's "cache" root is the app's cache folder
        assertTrue(output.getPath(), output.getPath().startsWith("/cache/"));
        // The part of the output path after /cache/ is resolved under getCacheDir. For example,
        // /cache/x/crop.jpg becomes cacheDir/x/crop.jpg. The crop result is written there before
        // the crop is reported done.
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getPath().substring("/cache/".length()));
        try (OutputStream out = new FileOutputStream(cropped)) {
            out.write(PHOTO);
        }
        // The crop result carries no data Intent, so the cropped picture can only be found at the
        // output Uri the preview chose.
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The match screen may start only after more than one looper pass, so its start is polled
        // for rather than read once.
        Intent resultIntent = awaitStarted(preview);
        assertNotNull("no match result shown", resultIntent);
        assertEquals(MatchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The matches travel as JSON under jsonObjectList. Parsing them with the SDK's JSON proxy
        // gives the list that the pager pages are compared against.
        MatchResult result = KookongSDK.getJsonProxy().fromJsonByClass(resultIntent.getStringExtra("jsonObjectList"), MatchResult.class);
        List<MatchResult.controllers> found = result.getControllers();
        assertTrue(found.size() > 0);

        MatchResultActivity act = Robolectric.buildActivity(MatchResultActivity.class, resultIntent).setup().get();
        UiTime.pass();
        ViewPager pager = act.findViewById(R.id.vg_match_result);
        assertEquals(found.size(), pager.getAdapter().getCount());
        // Skips matches of device type 1 and stops at the first other one; types [1, 2] give page
        // 1. Type 1 is the set-top box type checked in the third test, and that path asks for an
        // operator first.
        int page = 0;
        while (found.get(page).getDeviceTypeId() == 1) {
            page++;
        }
        pager.setCurrentItem(page, false);
        act.findViewById(R.id.btn_choose_confirm).performClick();
        UiTime.pass();
        // The save step is a fragment tagged "save remote". Its name field is filled in, and its
        // confirm button saves the remote.
        Fragment save = act.getSupportFragmentManager().findFragmentByTag("save remote");
        assertNotNull("no save dialog", save);
        ((EditText) save.requireView().findViewById(R.id.et)).setText("Photo remote");
        save.requireView().findViewById(R.id.tvconfrim).performClick();
        Intent opened = awaitStarted(act);

        assertNotNull(opened);
        assertEquals(RemoteActivity.class.getName(), opened.getComponent().getClassName());
        // The match screen must also have set RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        List<UserDevice> all = KKDataBase.getInstance().getDeviceDao().getAllDevice();
        assertEquals(1, all.size());
        assertEquals("Photo remote", all.get(0).getName());
        // The saved remote id must equal the chosen page's id, which shows that the current page
        // was saved and not the first one.
        assertEquals(found.get(page).getRemoteId(), all.get(0).getRid());
    }

    @Test
    public void aGalleryPictureWithoutAFilePathStartsNoCrop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The preview is built without the camera-button intent, because only its handling of the
        // pick is under test.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        preview.findViewById(R.id.iv_choose_from_album).performClick();

        // the gallery hands back a picture that the media store has no row for
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // and no crop screen is started for it
        ShadowActivity.IntentForResult next;
        // Drains every remaining start for a result, and none may be a crop request; an empty
        // queue also passes.
        while ((next = shadowOf(preview).getNextStartedActivityForResult()) != null) {
            assertNotEquals("com.android.camera.action.CROP", next.intent.getAction());
        }
    }

    @Test
    public void aMatchedSetTopBoxAsksForTheOperatorOfTheAreaAndKeepsTheChoice() throws Exception {
        // the phone is located (the program's emulator branch of LocationUtil gives a fixed address)
        org.robolectric.shadows.ShadowBuild.setModel("sdk_gphone64_x86_64");
        org.robolectric.shadows.ShadowBuild.setManufacturer("Google");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both location providers are turned on in the shadowed LocationManager, so a lookup has
        // an enabled provider to use.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "box.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("a set-top box remote, ZTE".getBytes(StandardCharsets.UTF_8));
        }
        // starter opens the match screen straight from a file path, skipping the preview and crop
        // steps.
        MatchResultActivity act = Robolectric.buildActivity(MatchResultActivity.class,
                MatchResultActivity.starter(RuntimeEnvironment.getApplication(), photo.getAbsolutePath(), null).getIntent())
                .setup().get();
        UiTime.pass();
        ViewPager pager = act.findViewById(R.id.vg_match_result);
        com.seldeno.app.module.camera.adapter.MatchRemotePageAdapter pages =
                (com.seldeno.app.module.camera.adapter.MatchRemotePageAdapter) pager.getAdapter();
        // Searches every page for remote id 1009. If several pages match, the last one wins; -1
        // means none did.
        int page = -1;
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getItem(i).getRemoteId() == 1009) {
                page = i;
            }
        }
        assertTrue("the ZTE IPTV box was not matched", page >= 0);
        pager.setCurrentItem(page, false);
        act.findViewById(R.id.btn_choose_confirm).performClick();
        UiTime.pass();

        // The operator choice is a dialog, taken as the latest one shown.
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof com.seldeno.app.module.camera.dialog.ChooseSpDialog);
        androidx.recyclerview.widget.RecyclerView ops = choose.findViewById(R.id.lv_sp);
        // The operator list is laid out by hand so that getChildAt(1) has a row view to click.
        ops.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        ops.layout(0, 0, 1000, 2000);
        assertEquals(2, ops.getAdapter().getItemCount());
        // Two operators are offered, and the second is tapped. Its id, 202, is what the saved
        // StbExtra must hold.
        ops.getChildAt(1).performClick();
        UiTime.pass();

        Fragment save = act.getSupportFragmentManager().findFragmentByTag("save remote");
        assertNotNull("no save dialog", save);
        // Confirming without typing a name saves the box under whatever the dialog's field already
        // holds.
        save.requireView().findViewById(R.id.tvconfrim).performClick();
        UiTime.pass();
        List<UserDevice> all = KKDataBase.getInstance().getDeviceDao().getAllDevice();
        assertEquals(1, all.size());
        // The device is reloaded through RemoteControl, which returns it together with the
        // StbExtra checked below.
        UserDevice box = com.seldeno.app.model.control.RemoteControl.getDeviceSync(all.get(0).getDid());
        assertEquals(1, box.getDtype());
        assertEquals(1009, box.getRid());
        // The area must be 370202, the fixed area the located address gives, and the operator must
        // be the second row that was tapped.
        assertEquals(370202, box.getStbExtra().getAreaid());
        assertEquals(202, box.getStbExtra().getSpid());
    }
}
