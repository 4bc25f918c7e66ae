/*
 * Checks the list of saved remotes on MainActivity and the long-press menu that manages each row.
 * Each test seeds the database through SavedRemotes, then launch builds MainActivity and waits
 * until the list shows the expected number of rows. The test acts through Ui row lookups and the
 * popup menu fragment. Results are read back from KKDataBase, from the intents Robolectric
 * records, from the decoded QR bitmap and from ShortcutManager. setUp starts the test server and
 * sets up a returning user, and tearDown resets the database so saved devices do not leak into the
 * next test.
 */
package com.seldeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.dialog.bean.ShareInfo;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.TestServer;
import com.seldeno.app.testing.Ui;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.qrcode.BarCodeUtil;
import com.seldeno.app.utils.qrcode.ShareQRCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The saved remotes listed from KKDB (the last used one opened by itself) and managing a saved
 * remote from the long-press menu of its row (rename, delete, move to top, share as QR code,
 * pin a shortcut), from MainActivity, on remotes fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteListTest {

    /**
     * Activity and list from the latest launch; a second launch replaces both, so later calls act
     * on the new screen.
     */
    private MainActivity activity;
    private RecyclerView lv;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
    }

    @After
    public void tearDown() {
        // Without this the saved devices stay in KKDB and break the next test's expected row
        // counts.
        AppCoreTestSupport.resetDatabase();
    }

    /**
     * Builds MainActivity, waits until the adapter has exactly expectedRows items, then settles
     * pending work; a wrong count times out inside Ui.waitFor.
     */
    private void launch(int expectedRows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        lv = activity.findViewById(R.id.lv);
        Ui.waitFor("the list", () -> lv.getAdapter().getItemCount() == expectedRows);
        AppCoreTestSupport.settle();
    }

    /**
     * Devices as the DAO returns them, in its own order; moveToTopPutsTheRemoteFirst relies on
     * that order.
     */
    private List<UserDevice> saved() {
        return KKDataBase.getInstance().getDeviceDao().getAllDevice();
    }

    /** Long-presses the row of the remote and picks the menu entry with the given text. */
    private void choose(String remote, int entry) {
        // The popup is the fragment tagged MainPopMenuFragment, and its entry is matched by the
        // text of the string resource, so changing that string changes which row is clicked.
        Ui.row(lv, remote).performLongClick();
        AppCoreTestSupport.settle();
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("MainPopMenuFragment");
        assertNotNull(menu);
        Ui.row(menu.requireView(), activity.getString(entry)).performClick();
        AppCoreTestSupport.settle();
    }

    private Fragment dialog(String tag) {
        // Fails with the tag as the message when nothing is shown under it.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    @Test
    public void savedRemotesAreListedAndATapOpensTheRemote() {
        // Two remotes are saved, so launch waits for two rows; the tap must start RemoteActivity
        // with the tapped device's did in the "did" extra, where -1 would mean the extra is
        // missing.
        UserDevice tv = SavedRemotes.save("Samsung TV", 2, 1, 1001);
        SavedRemotes.save("Huawei box", 1, 11, 1008);
        launch(2);
        assertNotNull(Ui.text(lv, "Huawei box"));

        Ui.row(lv, "Samsung TV").performClick();
        Intent remote = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals(tv.getDid(), remote.getIntExtra("did", -1));
    }

    @Test
    public void theLastRemoteOpensOnlyAtTheFirstListAndOnlyWhileItExists() {
        UserDevice tv = SavedRemotes.save("Samsung TV", 2, 1, 1001);
        // Pointing last_remote_id at the saved TV makes the first load of the list open it.
        SPUtil.getInstance().putInt("last_remote_id", tv.getDid());
        launch(1);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // a later refresh of the list (after adding a remote) opens nothing again
        activity.refreshList();
        AppCoreTestSupport.settle();
        // getNextStartedActivity consumed the earlier intent, so null here means refreshList
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the last remote was deleted meanwhile: the next start opens nothing
        SPUtil.getInstance().putInt("last_remote_id", tv.getDid() + 100);
        // A fresh MainActivity, so this checks the start path again rather than a refresh.
        launch(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void renamingARemoteSavesTheNewNameInKKDB() {
        UserDevice tv = SavedRemotes.save("Samsung TV", 2, 1, 1001);
        launch(1);
        choose("Samsung TV", R.string.edit);
        // The rename dialog is tagged remte_list_rename; its et field takes the new name and
        // tvconfrim saves it.
        Fragment rename = dialog("remte_list_rename");
        ((EditText) rename.requireView().findViewById(R.id.et)).setText("Kitchen TV");
        AppCoreTestSupport.settle();
        rename.requireView().findViewById(R.id.tvconfrim).performClick();

        // The save finishes after the click, so the test polls KKDB for the new name before it
        // checks the row text.
        Ui.waitFor("the new name in KKDB",
                () -> "Kitchen TV".equals(KKDataBase.getInstance().getDeviceDao().getDevice(tv.getDid()).getName()));
        AppCoreTestSupport.settle();
        assertNotNull(Ui.text(lv, "Kitchen TV"));
    }

    @Test
    public void aNameAnotherRemoteHasIsRefused() {
        UserDevice tv = SavedRemotes.save("Samsung TV", 2, 1, 1001);
        SavedRemotes.save("Sony TV", 2, 2, 1002);
        launch(2);
        choose("Samsung TV", R.string.edit);
        Fragment rename = dialog("remte_list_rename");
        ((EditText) rename.requireView().findViewById(R.id.et)).setText("Sony TV");
        AppCoreTestSupport.settle();
        // A name another device already has makes the tv warning view VISIBLE as soon as it is
        // typed, before any confirm.
        assertEquals(View.VISIBLE, rename.requireView().findViewById(R.id.tv).getVisibility());
        rename.requireView().findViewById(R.id.tvconfrim).performClick();
        AppCoreTestSupport.settle();

        // After confirm the dialog is still added and the stored name is unchanged, which is how
        // the refusal shows.
        assertTrue(rename.isAdded());
        assertEquals("Samsung TV", KKDataBase.getInstance().getDeviceDao().getDevice(tv.getDid()).getName());
    }

    @Test
    public void deletingAfterConfirmationRemovesTheRemote() {
        UserDevice tv = SavedRemotes.save("Samsung TV", 2, 1, 1001);
        SavedRemotes.save("Sony TV", 2, 2, 1002);
        launch(2);
        choose("Samsung TV", R.string.action_del);
        // Deleting goes through the confirm_delete dialog; the device leaves the DAO first, then
        // the list shrinks to the one remaining row.
        dialog("confirm_delete").requireView().findViewById(R.id.tvconfrim).performClick();

        Ui.waitFor("the delete", () -> KKDataBase.getInstance().getDeviceDao().getDevice(tv.getDid()) == null);
        Ui.waitFor("the list", () -> lv.getAdapter().getItemCount() == 1);
        AppCoreTestSupport.settle();
        assertNull(Ui.text(lv, "Samsung TV"));
        assertNotNull(Ui.text(lv, "Sony TV"));
    }

    @Test
    public void moveToTopPutsTheRemoteFirst() {
        SavedRemotes.save("Samsung TV", 2, 1, 1001);
        SavedRemotes.save("Sony TV", 2, 2, 1002);
        launch(2);
        // Before any move the remote saved second comes first, so the check after the move shows a
        // real change of order.
        assertEquals("Sony TV", saved().get(0).getName());
        choose("Samsung TV", R.string.pop_item_top);

        Ui.waitFor("the new order", () -> "Samsung TV".equals(saved().get(0).getName()));
    }

    @Test
    public void sharingShowsAQrCodeThatCarriesTheRemote() {
        SavedRemotes.save("Samsung TV", 2, 1, 1001);
        launch(1);
        choose("Samsung TV", R.string.share);

        // Share starts ShareQRCodeActivity; it is built from the recorded intent, and its QR image
        // is set only later, hence the wait.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareQRCodeActivity.class.getName(), share.getComponent().getClassName());
        ShareQRCodeActivity page = Robolectric.buildActivity(ShareQRCodeActivity.class, share).setup().get();
        ImageView qr = page.findViewById(R.id.iv_qrcode);
        Ui.waitFor("the QR code", () -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        // The bitmap is decoded and read back through ShareInfo.des; rid 1001, dtype 2, brand 1
        // and the name must match what SavedRemotes.save was given.
        ShareInfo read = new ShareInfo();
        read.des(BarCodeUtil.parseQRCode(bitmap));
        assertEquals(1001, read.getRid());
        assertEquals(2, read.getDtype());
        assertEquals(1, read.getBrandId());
        assertEquals("Samsung TV", read.getName());
    }

    @Test
    public void theShortcutEntryPinsAShortcutThatOpensTheRemote() {
        UserDevice tv = SavedRemotes.save("Samsung TV", 2, 1, 1001);
        launch(1);
        choose("Samsung TV", R.string.shortcut);

        // Read from the ShortcutManager of the test environment: exactly one shortcut must be
        // pinned, labelled with the device name, and it must open RemoteActivity with the device's
        // did.
        ShortcutManager sm = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = sm.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Samsung TV", pinned.get(0).getShortLabel().toString());
        Intent open = pinned.get(0).getIntent();
        assertEquals(RemoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(tv.getDid(), open.getIntExtra("did", -1));
    }
}
