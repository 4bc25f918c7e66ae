/*
 * Static navigation helpers: they pick the remote-control fragment for a device category, open a
 * local file through a content URI, and fire intents that open a group-join link, a web page or
 * another installed app by package name. goForHelp builds on joinQQGroup and shows a toast when no
 * activity took the intent. openFile builds on getUriForFile. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.seldeno.app.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.fragment.remote.AirCleanerFragment;
import com.seldeno.app.fragment.remote.AvFragment;
import com.seldeno.app.fragment.remote.BoxFragment;
import com.seldeno.app.fragment.remote.ClothesHangerFragment;
import com.seldeno.app.fragment.remote.CurtainFragment;
import com.seldeno.app.fragment.remote.DVDFragment;
import com.seldeno.app.fragment.remote.ElectricHeaterFragment;
import com.seldeno.app.fragment.remote.FanFragment;
import com.seldeno.app.fragment.remote.FootbathFragment;
import com.seldeno.app.fragment.remote.HumidifierFragment;
import com.seldeno.app.fragment.remote.LightFragment;
import com.seldeno.app.fragment.remote.OtherFragment;
import com.seldeno.app.fragment.remote.ProjectorFragment;
import com.seldeno.app.fragment.remote.RobotFragment;
import com.seldeno.app.fragment.remote.SLRFragment;
import com.seldeno.app.fragment.remote.StbFragment;
import com.seldeno.app.fragment.remote.ThirdPartyFragment;
import com.seldeno.app.fragment.remote.TvFragment;
import com.seldeno.app.fragment.remote.WaterHeaterFragment;
import com.seldeno.app.utils.TipsUtil;

import java.io.File;

/**
 * activity/fragment跳转封装
 */
public class KKNavigator {


    /** 获得普通版控制的fragment **/
    public static final int UI_TYPE_KK = 0;
    /** 获得第三方控制的fragment **/
    public static final int UI_TYPE_THIRD = 1;

    /**
     * Returns a new fragment on each call. When uiType is UI_TYPE_THIRD the category is ignored
     * and a ThirdPartyFragment is returned; any other uiType goes to the category switch. A
     * category without a case gets an OtherFragment, so the result is never null.
     */
    public static BaseRemoteFragment getRemoteFg(int cat, int uiType) {
        if (uiType == UI_TYPE_THIRD) {
            return new ThirdPartyFragment();
        }
        BaseRemoteFragment fragment;
        switch (cat) {
            case ConstsDeviceType.TV:
                fragment = new TvFragment();
                break;
            case ConstsDeviceType.AC:
                fragment = new AcFragment();
                break;
            case ConstsDeviceType.STB:
                fragment = new StbFragment();
                break;
            case ConstsDeviceType.BOX:
                fragment = new BoxFragment();
                break;
            case ConstsDeviceType.DVD:
                fragment = new DVDFragment();
                break;
            case ConstsDeviceType.PROJECTOR:
                fragment = new ProjectorFragment();
                break;
            case ConstsDeviceType.AV:
                fragment = new AvFragment();
                break;
            case ConstsDeviceType.FAN:
                fragment = new FanFragment();
                break;
            case ConstsDeviceType.SLR:
                fragment = new SLRFragment();
                break;
            case ConstsDeviceType.LIGHT:
                fragment = new LightFragment();
                break;
            case ConstsDeviceType.AIR_CLEANER:
                fragment = new AirCleanerFragment();
                break;
            case ConstsDeviceType.WATER_HEATER:
                fragment = new WaterHeaterFragment();
                break;
            case ConstsDeviceType.ELECTRIC_HEATER:
                fragment = new ElectricHeaterFragment();
                break;
            case ConstsDeviceType.ROBOT:
                fragment = new RobotFragment();
                break;
            case ConstsDeviceType.CURTAIN:
                fragment = new CurtainFragment();
                break;
            case ConstsDeviceType.HUMIDIFIER:
                fragment = new HumidifierFragment();
                break;
            case ConstsDeviceType.CLOTHES_HANGER:
                fragment = new ClothesHangerFragment();
                break;
            case ConstsDeviceType.FOOTBATH:
                fragment = new FootbathFragment();
                break;

            default:
                fragment = new OtherFragment();
                break;
        }
        return fragment;
    }


    private static Uri getUriForFile(Context context, File file) {
        // Both arguments are required, and null throws here before any URI is built.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile( context.getApplicationContext(), context.getResources().getString(R.string.fileProviderAuthor), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 启动帮助
     *
     * @param act
     * @param flag
     */
    public static void goForHelp(Context act, int flag) {
        // Two group keys; one is picked at random below.
        String mQqHelpGroup[] = new String[]{"MzUDjTGHnw6ZUvcrRRyuOKpwB9lMjXMz", "XGAU6yZp2yx3kCeWC9g4ug1uioHs4QaS"};

        // Math.random() lies in [0, 1), so multiplying by the length 2 and truncating gives index
        // 0 or 1 with equal chance and never 2.
        boolean canJoin = joinQQGroup(act, mQqHelpGroup[(int) (Math.random() * mQqHelpGroup.length)]);

        // joinQQGroup returns false only when startActivity threw, for example when no app handles
        // the link.
        if (!canJoin) {
            TipsUtil.toast(MyApp.getContext().getResources().getString(R.string.can_not_open_url));
        }
    }


    public static void goForHelp2(Context act) {

        // Any exception from startActivity, such as when no app handles the link, reaches the
        // caller.
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://qm.qq.com/q/tG8W8SS2WW")));
    }

    public static void gotoQQ(Context context) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launch activity; then nothing happens and no message is shown.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void gotoWX(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Same pattern as gotoQQ with a different package: silently does nothing when the app
        // cannot be launched.
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /****************
     *
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 加群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to an already percent-encoded URL, so it must hold only
        // URL-safe characters.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // Any exception from startActivity, such as ActivityNotFoundException when no app handles
        // the custom scheme, becomes false. True only means an activity was started, not that the
        // group was joined.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static void openFile(Context context, File file) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open the FileProvider content URI; without it the
        // viewer would be denied access on API 24 and above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type is always text/html, whatever the file holds, so only HTML viewers are
        // offered.
        intent.setDataAndType(getUriForFile(context, file), "text/html");
        context.startActivity(intent);
    }


}
