/*
 * Pins and removes a home-screen shortcut that opens RemoteActivity for one UserDevice, identified
 * by "did" plus the device id. installAuato drives the install. It checks the pinned shortcuts and
 * asks for a pin, through ShortcutManager on API 26 and up or through the legacy INSTALL_SHORTCUT
 * broadcast below that. It then checks again 300 ms later and either toasts success or offers the
 * SettingUtil dialog. The icon is the device type's drawable, redrawn by generateIcon onto a solid
 * background. deleteShortCut sends uninstall broadcasts and removes dynamic and long-lived
 * shortcuts under the same id.
 */
package com.seldeno.app.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.adapter.RemoteListAdapter;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.task.KKTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;


 // !!!!!!!!!!!!!!!!!!!!!!!!!!!!!！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！
 // 注意:
 // !!! ShortcutUtils是针对单个设备的 已写死方法内的数据
 // !!!!!!!!!!!!!!!!!!!!!!!!!!!!!！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！
public class ShortcutUtils {

    public static final String TAG = "ShortcutUtils";

    /**
     * Serves as the Context for shortcut and resource calls and, in delShortcutRaw, as the class
     * named in the launch intent sent with the uninstall broadcast.
     */
    private Activity activity;
    private UserDevice device;

    public ShortcutUtils(Activity activity, UserDevice device) {
        this.activity = activity;
        this.device = device;
    }


    /**
     * 已存在则提示，否则安装快捷方式并稍后检查结果
     */
    public static void installAuato(final BaseActivity activity, UserDevice device) {
        final ShortcutUtils shortcutUtils = new ShortcutUtils(activity, device);
        // Only 1 counts as present. With pinning unsupported this check gives -1 and
        // installShortCut returns false. The later check gives -1 again, so neither a toast nor a
        // dialog appears.
        if (shortcutUtils.isShortCutExists() == 1) {
            TipsUtil.toast(R.string.shortcut_have_added);
            return;
        }
        final boolean requested = shortcutUtils.installShortCut();
        // The pin request completes asynchronously, so existence is checked again 300 ms later. A
        // request the launcher took waits for the user's confirmation, so a 0 then is no refusal;
        // a 0 after a request it did not take offers the user the settings page.
        KKTask.uiPost(() -> {
            int exists = shortcutUtils.isShortCutExists();
            if (exists == 0 && !requested) {
                // 弹窗引导用户去设置
                new SettingUtil().askGoToSetting(activity, R.string.permisstion_no_allow_shortcut);
            } else if (exists == 1) {
                TipsUtil.toast(R.string.shortcut_install_success);
            }
        }, 300);
    }


    /**
     * The result has the source's size, with the source scaled into a rectangle inset by 5 dp on
     * every side: if dp2px(5) gives 15 px, a 144 x 144 bitmap is drawn into (15, 15)-(129, 129).
     */
    public static IconCompat generateIcon(Context context, Bitmap bitmap) {
        boolean dark = context.getResources().getBoolean(R.bool.dark);
        int space = ViewUtil.dp2px(5);
        // 留出5dp边距，把图标画到带背景色的新bitmap上
        Bitmap bitmapScaled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapScaled);
        Paint paint = new Paint();
        // The fill follows the R.bool.dark resource: #1b1b1b when it is false, white when it is
        // true.
        if(!dark) {
            canvas.drawColor(Color.parseColor("#1b1b1b"));
        }else {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(space, space, bitmapScaled.getWidth() - space, canvas.getHeight() - space), paint);
        // 1 是bitmap类型
        return IconCompat.createWithBitmap(bitmapScaled);
    }

    // 按设备id查找已固定的快捷方式
    public ShortcutInfoCompat getShortCut() {
        // Scans only pinned shortcuts for this device's id; null when pinning is unsupported or
        // nothing matches.
        if(ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            String id = genId(device);
            List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED);
            for(ShortcutInfoCompat s : shortcuts) {
                if(id.equals(s.getId())) {
                    return s;
                }
            }
        }
        return null;
    }

    // 查看shortcut是否存在，1为存在，0为不存在，-1为不支持固定快捷方式
    public int isShortCutExists() {
        if(ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            String id = genId(device);
            List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(activity, ShortcutManagerCompat.FLAG_MATCH_PINNED);
            for(ShortcutInfoCompat s : shortcuts) {
                if(id.equals(s.getId())) {
                    return 1;
                }
            }
            // Pinning is supported but no pinned shortcut has this id, which includes an empty
            // list.
            return 0;
        }
        return -1;
    }

    public boolean installShortCut() {
        Context ctx = activity;
        int deviceIcon = RemoteListAdapter.getIcon(device.getDtype());
        // The cast requires the device type's drawable to be a BitmapDrawable; any other drawable
        // type throws ClassCastException here.
        BitmapDrawable bw = (BitmapDrawable) ctx.getResources().getDrawable(deviceIcon, null);

        Intent intent = RemoteActivity.starterRemote(ctx, device, false).getIntent();
        // NEW_TASK lets the intent start from the launcher outside this app's task; CLEAR_TOP
        // clears activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return installShortCut(genId(device), device.getName(), generateIcon(ctx, bw.getBitmap()), intent);
    }

    /**
     * Returns true once the removal calls have been issued, without checking the launcher's
     * result. Returns false when nothing is pinned for this device or pinning is unsupported,
     * since -1 falls through to the last return.
     */
    public boolean deleteShortCut() {
        Context ctx = activity;
        int did = device.getDid();

        int exists = isShortCutExists();
        if(exists == 0) {
            return false;
        } else if(exists == 1) {
            // part1
            final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
            final String ACTION_UNINSTALL_SHORTCUT_permission_def = "android.permission.UNINSTALL_SHORTCUT";

            // The same removal broadcast is built and sent once per action string.
            delShortcutRaw(ACTION_UNINSTALL_SHORTCUT);
            delShortcutRaw(ACTION_UNINSTALL_SHORTCUT_permission_def);

            // part2
            // This removes every dynamic shortcut of the app, not only this device's.
            ShortcutManagerCompat.removeAllDynamicShortcuts(activity);
            // part3.2
            ShortcutManagerCompat.removeDynamicShortcuts(ctx, Arrays.asList(genId(did)));
            List<String> ids = Arrays.asList(genId(did));
            // The same single id also removes any long-lived shortcut registered under it.
            ShortcutManagerCompat.removeLongLivedShortcuts(ctx, ids);
            return true;
        }
        return false;
    }

    /**
     * Builds a legacy uninstall broadcast. It always carries the device name, and carries the
     * shortcut id extra only on API 29 and up. The shortcut intent is the pinned shortcut's last
     * intent, rewritten to MAIN with CATEGORY_LAUNCHER on the current activity class, or a bare
     * MAIN intent on that class when nothing is pinned.
     */
    private void delShortcutRaw(String uninstallShortcutAction){
        Context ctx = activity;
        final Intent shortcut = new Intent(uninstallShortcutAction);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ID, genId(device));
        }

        String name = device.getName();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        ShortcutInfoCompat shortcutEntry = getShortCut();
        if(shortcutEntry!= null) {
            // The last intent is taken because the legacy install path also puts the last of the
            // intents into EXTRA_SHORTCUT_INTENT.
            Intent it = shortcutEntry.getIntents()[shortcutEntry.getIntents().length - 1];
            it.setAction(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.setClassName(activity, activity.getClass().getName());
            it.setComponent(new ComponentName(ctx, activity.getClass()));
            Log.d(TAG, "delShortcutRaw: " + it.toString() + it.getExtras());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
        }else {
            Intent it = new Intent(Intent.ACTION_MAIN);
            it.setClassName(activity, activity.getClass().getName());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
        }

        ctx.sendBroadcast(shortcut);
    }


    /**
     * Id shared by install, lookup and removal: device id 42 gives "did42".
     */
    private static String genId(UserDevice device) {
        return genId(device.getDid());
    }

    private static String genId(int did) {
        return "did" + did;
    }

    /**
     * Returns whether the pin request was handed off: the platform's requestPinShortcut result on
     * API 26 and up, true once the legacy broadcast is sent below that, and false when pinning is
     * unsupported. An empty name throws IllegalArgumentException, checked after the support test.
     */
    private boolean installShortCut(String id, String shortcutName, IconCompat icon, Intent intent) {
        if(!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return false;
        }
        // 快捷方式的intent需要设置action
        intent.setAction(Intent.ACTION_VIEW);
        Intent[] intents = new Intent[] { intent };
        if (TextUtils.isEmpty(shortcutName)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes calls for matching intents share one
        // PendingIntent and refresh its extras; it serves as the commit callback of the pin
        // request.
        PendingIntent pi = PendingIntent.getBroadcast(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        IntentSender commitCallback =  pi.getIntentSender() ;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8 run this
            ShortcutManager manager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
            ShortcutInfo.Builder b = new ShortcutInfo.Builder(activity, id)
                    .setShortLabel(shortcutName)
                    .setIntents(intents);

            if (icon != null) {
                b.setIcon(icon.toIcon(activity));
            }
            if (!TextUtils.isEmpty(null)) {
                b.setLongLabel(null);
            }
            if (!TextUtils.isEmpty(null)) {
                b.setDisabledMessage(null);
            }
            b.setRank(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                b.setLongLived(false);
            } else {
                PersistableBundle extras = new PersistableBundle();
                extras.putBoolean("extraLongLived", false);
                b.setExtras(extras);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 0 excludes the shortcut from no surface.
                b.setExcludedFromSurfaces(0);
            }
            // true means the launcher accepted the request, not that the user has confirmed the
            // pin yet.
            return manager.requestPinShortcut(b.build(), commitCallback );
        }

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // Use the last intent.
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
            // Use the shortcutName as the label in the old shortcut API.
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName.toString());
            if (icon != null) {
                // 1 是bitmap，2 是资源，5 是自适应bitmap
                icon.addToShortcutIntent(shortcutIntent, null, activity);
            }

            Context context = activity;
            // With a callback, the ordered broadcast's final receiver sends it once the launcher's
            // receivers have handled the install.
            if (commitCallback == null) {
                context.sendBroadcast(shortcutIntent);
            } else {
                context.sendOrderedBroadcast(shortcutIntent, null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            // A send failure is ignored; installAuato learns the outcome only from
                            // its recheck 300 ms later.
                            commitCallback.sendIntent(context, 0, null, null, null);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                    }
                },null, -1,null,null);
            }
            return true;
        }
        return false;
    }
}
