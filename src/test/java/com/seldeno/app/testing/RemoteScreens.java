package com.seldeno.app.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.MainActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.ir.IrScanner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Test helper for the remote-screen tests: the common start (stand-in server, FreshStart's returning
 * user, built-in emitter), the route MainActivity -> last remote -> RemoteActivity, and
 * bounded waits for the app's background work.
 */
public final class RemoteScreens {
    private RemoteScreens() {
    }

    public static void start() {
        TestServer.ensureStarted();
        FreshStart.returningUser();
        ShadowIrEmitter.reset();
        IrScanner.getInstance().autoChoose();
    }

    /** Polls (main looper idled between tries) until what gives a non-null value, up to 5 s. */
    public static <T> T await(Supplier<T> what) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = what.get();
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** Waits until the emitter has transmitted more than before times; returns the count. */
    public static int awaitTransmit(int before) {
        Integer n = await(() -> ShadowIrEmitter.transmitCount > before ? ShadowIrEmitter.transmitCount : null);
        assertNotNull("nothing transmitted", n);
        return n;
    }

    /**
     * Saves a remote as the add flows do (RemoteActivity.onDialogSaveRemote): its IR data and the
     * panel's key groups from the stand-in server.
     */
    public static UserDevice saveWithKeyGroups(String name, int dtype, int brandId, int rid) {
        final com.seldeno.app.data.IrDataList[] got = new com.seldeno.app.data.IrDataList[1];
        com.hzy.tvmao.KookongSDK.getIRDataById(
                new com.hzy.tvmao.control.param.IrDataParam(String.valueOf(rid), dtype).setKeyGroup(true),
                new com.hzy.tvmao.interf.IRequestResult<com.seldeno.app.data.IrDataList>() {
                    @Override
                    public void onSuccess(String msg, com.seldeno.app.data.IrDataList data) {
                        got[0] = data;
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                    }
                });
        assertNotNull("no IR data for " + rid, await(() -> got[0]));
        UserDevice device = new UserDevice();
        device.setName(name);
        device.setDtype(dtype);
        device.setBrandId(brandId);
        return com.seldeno.app.model.control.RemoteControl.saveDeviceSync(device, got[0].getIrDataList().get(0),
                com.seldeno.app.model.conv.DataConvUtil.irKeyGroupToMy(got[0].keyGroupsJSON), null);
    }

    /** MainActivity opens the saved device as the last remote; the RemoteActivity of that intent. */
    public static RemoteActivity openAsLastRemote(UserDevice device) {
        SPUtil.getInstance().putInt("last_remote_id", device.getDid());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertNotNull("MainActivity did not open the last remote", opened);
        assertEquals(RemoteActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(RemoteActivity.class, opened).setup().get();
    }

    /** The RemoteActivity of the intent the remote list builds for the device. */
    public static RemoteActivity openRemote(UserDevice device) {
        Intent intent = RemoteActivity.starterRemote(org.robolectric.RuntimeEnvironment.getApplication(), device, false)
                .getIntent();
        return Robolectric.buildActivity(RemoteActivity.class, intent).setup().get();
    }

    /** The panel fragment once its IR data is bound. */
    @SuppressWarnings("unchecked")
    public static <F extends BaseRemoteFragment> F panel(RemoteActivity remote, Class<F> type) {
        F f = await(() -> {
            BaseRemoteFragment p = (BaseRemoteFragment) remote.getCurFtBase();
            return type.isInstance(p) && p.getIrDataWrapper() != null ? (F) p : null;
        });
        assertNotNull("no " + type.getSimpleName() + " with IR data", f);
        return f;
    }

    /**
     * Opens the remote screen's popup menu through the toolbar's "more" button (the last toolbar
     * item) and returns the list of its rows, laid out.
     */
    @SuppressWarnings("RestrictedApi")
    public static RecyclerView openMenu(RemoteActivity remote) {
        Toolbar toolbar = remote.getToolbar();
        remote.invalidateOptionsMenu();
        Menu menu = await(() -> toolbar.getMenu().size() > 0 ? toolbar.getMenu() : null);
        assertNotNull("the toolbar has no menu", menu);
        MenuItem more = menu.getItem(menu.size() - 1);
        ((MenuBuilder) menu).performItemAction(more, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 800, 2000);
        RecyclerView list = AppCoreTestSupport.find(content, RecyclerView.class, v -> true);
        assertNotNull(list);
        return list;
    }

    /** The titles of the popup menu's rows. */
    public static List<String> menuTitles(RemoteActivity remote) {
        RecyclerView list = openMenu(remote);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(rowTitle(AppCoreTestSupport.rowAt(list, i)));
        }
        return titles;
    }

    private static String rowTitle(View row) {
        return AppCoreTestSupport.find(row, TextView.class, v -> true).getText().toString();
    }

    /** Taps the popup menu's row with that title. */
    public static void clickMenu(RemoteActivity remote, String title) {
        RecyclerView list = openMenu(remote);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppCoreTestSupport.rowAt(list, i);
            if (title.equals(rowTitle(row))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * A finger tap: the panel keys take taps through a touch listener (MyTouchListener), not
     * through click listeners. Its shared debounce time is cleared first, so taps in a row count.
     */
    public static void tap(View v) {
        try {
            java.lang.reflect.Field last = Class.forName("com.seldeno.app.utils.click.MyTouchListener")
                    .getDeclaredField("last");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
        v.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
