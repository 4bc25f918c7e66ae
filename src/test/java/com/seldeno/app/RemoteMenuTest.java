/*
 * Exercises the options menu of RemoteActivity on saved remotes. RemoteScreens does the setup,
 * opens remotes, finds their panel fragments, taps keys, clicks menu entries by title and polls,
 * while ShadowIrEmitter captures the last transmitted pattern. Each test reads effects from three
 * places: the panel's mode or binding, the device as stored and returned by
 * RemoteControl.getDeviceSync, and the menu titles, which depend on the remote type and on whether
 * a set-top box has a TV bound.
 */
package com.seldeno.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.help.UsingTutorialHelpActivity;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.remote.ChooseTvPowerFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.fragment.remote.StbFragment;
import com.seldeno.app.fragment.remote.TvFragment;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.AppCoreTestSupport;
import com.seldeno.app.testing.RemoteScreens;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.utils.qrcode.ShareQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The remote screen's menu: bind / unbind the TV power key of a set-top box, change the
 * remote, simple and expert modes, help, share.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteMenuTest {

    @Before
    public void setUp() {
        RemoteScreens.start();
    }

    /**
     * Finds the power key's pulse string in the IR data that SavedRemotes.fetchIrData returns for
     * rid; if no key is named power, the AssertionError fails the test instead of comparing
     * against null.
     */
    private static String powerPulse(int rid, int dtype) {
        for (IrData.IrKey k : SavedRemotes.fetchIrData(rid, dtype).keys) {
            if ("power".equals(k.fkey)) return k.pulse;
        }
        throw new AssertionError("no power key in " + rid);
    }

    @Test
    public void boundTvPowerSendsTheTvPowerUntilUnbound() {
        // A TV and a set-top box are saved, and the box is opened as the last remote so its panel
        // is StbFragment with a btn_tv_power key.
        UserDevice tv = SavedRemotes.save("Living room TV", 2, 1, 1001);
        UserDevice stb = SavedRemotes.save("Box", 1, 11, 1008);
        RemoteActivity remote = RemoteScreens.openAsLastRemote(stb);
        StbFragment panel = RemoteScreens.panel(remote, StbFragment.class);
        View tvPower = panel.getView().findViewById(R.id.btn_tv_power);

        // no TV bound yet: the key offers the saved TVs
        RemoteScreens.tap(tvPower);
        AppCoreTestSupport.settle();
        // The chooser is a child fragment of the panel tagged choose_tv; its list must offer the
        // one saved TV before the first row is picked and confirmed.
        ChooseTvPowerFragment chooser = (ChooseTvPowerFragment) panel.getChildFragmentManager().findFragmentByTag("choose_tv");
        assertNotNull("TV chooser not shown", chooser);
        RecyclerView list = chooser.getView().findViewById(R.id.dialog_view_bind_tv_list);
        assertNotNull("the saved TV is not offered", RemoteScreens.await(() ->
                list.getAdapter().getItemCount() == 1 ? list : null));
        AppCoreTestSupport.rowAt(list, 0).performClick();
        chooser.getView().findViewById(R.id.tvconfrim).performClick();
        // The binding is stored on the box's StbExtra as the TV's did.
        assertNotNull(RemoteScreens.await(() -> panel.hasBindedTv() ? Boolean.TRUE : null));
        assertEquals(tv.getDid(), RemoteControl.getDeviceSync(stb.getDid()).getStbExtra().getBindTvDid());

        // now the key sends the TV's power code
        int before = ShadowIrEmitter.transmitCount;
        RemoteScreens.tap(tvPower);
        RemoteScreens.awaitTransmit(before);
        assertArrayEquals(StringUtils.splitToIntArray(powerPulse(1001, 2), ","), ShadowIrEmitter.lastPattern);

        // unbind through the menu
        RemoteScreens.clickMenu(remote, "Unbind TV power");
        AppCoreTestSupport.settle();
        // Unbinding goes through a BottomDlgFragment tagged unbingtvdlg; after confirm the bound
        // did reads -1 and the menu no longer offers the entry.
        BottomDlgFragment confirm = (BottomDlgFragment) panel.getChildFragmentManager().findFragmentByTag("unbingtvdlg");
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.tvconfrim).performClick();
        assertNotNull(RemoteScreens.await(() -> panel.hasBindedTv() ? null : Boolean.TRUE));
        assertEquals(-1, RemoteControl.getDeviceSync(stb.getDid()).getStbExtra().getBindTvDid());
        assertFalse(RemoteScreens.menuTitles(remote).contains("Unbind TV power"));
    }

    @Test
    public void menuEntriesFollowTheRemoteAndOpenTheirScreens() {
        // The remote saved with dtype 5 opens on AcFragment and gets AC settings but neither mode
        // entry; the TV gets both modes, no AC settings and, with no binding, no unbind entry.
        UserDevice ac = SavedRemotes.save("AC", 5, 7, 1037);
        RemoteActivity acRemote = RemoteScreens.openRemote(ac);
        RemoteScreens.panel(acRemote, AcFragment.class);
        List<String> acMenu = RemoteScreens.menuTitles(acRemote);
        assertTrue(acMenu.toString(), acMenu.contains("AC settings"));
        assertFalse(acMenu.contains("Simple mode"));
        assertFalse(acMenu.contains("Expert mode"));

        UserDevice tv = SavedRemotes.save("TV", 2, 1, 1001);
        RemoteActivity remote = RemoteScreens.openRemote(tv);
        TvFragment panel = RemoteScreens.panel(remote, TvFragment.class);
        List<String> tvMenu = RemoteScreens.menuTitles(remote);
        assertTrue(tvMenu.toString(), tvMenu.contains("Simple mode") && tvMenu.contains("Expert mode"));
        assertFalse(tvMenu.contains("AC settings"));
        assertFalse(tvMenu.contains("Unbind TV power"));

        // expert and simple modes; back returns to the normal remote
        RemoteScreens.clickMenu(remote, "Expert mode");
        // Expert mode sets MODE_REPAIR and Simple mode sets MODE_REPLACE; back leaves either one
        // for MODE_NORMAL without finishing the activity.
        assertEquals(BaseRemoteFragment.MODE_REPAIR, panel.getMode());
        remote.onBackPressed();
        assertEquals(BaseRemoteFragment.MODE_NORMAL, panel.getMode());
        assertFalse(remote.isFinishing());
        RemoteScreens.clickMenu(remote, "Simple mode");
        assertEquals(BaseRemoteFragment.MODE_REPLACE, panel.getMode());
        remote.onBackPressed();
        assertEquals(BaseRemoteFragment.MODE_NORMAL, panel.getMode());

        RemoteScreens.clickMenu(remote, "Help");
        // Help and Share each start one activity, read in turn from the intents Robolectric
        // records.
        Intent help = shadowOf(remote).getNextStartedActivity();
        assertNotNull("help not opened", help);
        assertEquals(UsingTutorialHelpActivity.class.getName(), help.getComponent().getClassName());
        RemoteScreens.clickMenu(remote, "Share");
        Intent share = shadowOf(remote).getNextStartedActivity();
        assertNotNull("share not opened", share);
        assertEquals(ShareQRCodeActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void changeRemoteTestsTheBrandsRemotesAndKeepsTheDevice() {
        UserDevice tv = SavedRemotes.save("TV", 2, 1, 1001);
        RemoteActivity remote = RemoteScreens.openRemote(tv);
        RemoteScreens.panel(remote, TvFragment.class);

        RemoteScreens.clickMenu(remote, "Change remote");
        // Change remote puts the screen in test mode and loads candidate remotes into
        // LDirDataList; at least two are needed so that index 1 exists.
        assertTrue(remote.isInTestMode());
        IrDataList candidates = RemoteScreens.await(() ->
                (IrDataList) remote.getRemoteViewModel().LDirDataList.getValue());
        assertNotNull("no remotes to test", candidates);
        assertTrue(candidates.getIrDataList().size() >= 2);

        // the second remote works: save it (the test tips' buttons)
        remote.onNextRemote(1);
        AppCoreTestSupport.settle();
        // onSaveRemote keeps the candidate last moved to, index 1, and its rid must then be stored
        // on the same did.
        remote.onSaveRemote();
        int chosen = candidates.getIrDataList().get(1).rid;
        UserDevice updated = RemoteScreens.await(() -> {
            UserDevice d = RemoteControl.getDeviceSync(tv.getDid());
            return d != null && d.getRid() == chosen ? d : null;
        });
        assertNotNull("the device was not changed to the chosen remote", updated);
        // The chosen rid differs from the starting 1001, so the match above cannot come from the
        // old remote.
        assertNotEquals(1001, chosen);
        // test mode ends in a step the screen posts to the main thread after the save
        assertNotNull("still in test mode", RemoteScreens.await(() -> remote.isInTestMode() ? null : Boolean.TRUE));
        // Nothing is stored at did + 1; this is the check that the change kept the device instead
        // of adding another.
        assertNull(RemoteControl.getDeviceSync(tv.getDid() + 1));
    }
}
