/*
 * Classifies the current connection as none, Wi-Fi, slow mobile, fast mobile or other, using the
 * system ConnectivityManager's active network. Each check fetches the active network again through
 * TmApp's context. isConnected also stores its result in the shared connected flag.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.hzy.tvmao.TmApp;

public class NetworkUtils {

    /**
     * Holds the last result of isConnected; only that method updates it, so it can be stale.
     */
    public static boolean connected = false;

    public static enum NetworkType {
        NETWORKTYPE_INVALID,
        NETWORKTYPE_WIFI,
        NETWORKTYPE_2G,
        NETWORKTYPE_3G,
        NETWORKTYPE_OTHER,
    }

    /**
     * The checks run in order. Not connected gives INVALID, then Wi-Fi is tested, then mobile is
     * split by subtype into 3G or 2G, and any other connected type gives OTHER. Each call queries
     * the network anew, so a change between calls can mix states.
     */
    public static NetworkType getNetworkType() {
        NetworkType ret = NetworkType.NETWORKTYPE_INVALID;
        if (isConnected()) {
            if (isWifiNetwork()) {
                ret = NetworkType.NETWORKTYPE_WIFI;
            } else if (isMobileNetwork()) {
                if (isFastMobileNetwork()) {
                    ret = NetworkType.NETWORKTYPE_3G;
                } else {
                    ret = NetworkType.NETWORKTYPE_2G;
                }
            } else {
                ret = NetworkType.NETWORKTYPE_OTHER;
            }
        }
        return ret;
    }

    /**
     * 是否有网络连接
     */
    public static boolean isConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo(TmApp.getInstance());
        // A null NetworkInfo, meaning no active network, counts as not connected.
        connected = networkInfo != null && networkInfo.isConnected();
        return connected;
    }

    /**
     * 当前网络是否为高速网络
     */
    public static boolean isFastMobileNetwork() {
        NetworkInfo networkInfo = getActiveNetworkInfo(TmApp.getInstance());
        // Wi-Fi also passes isFastSubtype, so this returns true on Wi-Fi as well.
        return networkInfo != null && networkInfo.isConnected()
                && isFastSubtype(networkInfo.getType(), networkInfo.getSubtype());
    }

    /**
     * 是否是移动网络
     */
    public static boolean isMobileNetwork() {

        NetworkInfo networkInfo = getActiveNetworkInfo(TmApp.getInstance());
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 是否是WIFI网络
     */
    public static boolean isWifiNetwork() {
        NetworkInfo networkInfo = getActiveNetworkInfo(TmApp.getInstance());
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取正在活动的网络
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the device has no active network; every caller here checks for that.
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Wi-Fi is always fast and non-mobile types are never fast. For mobile, UMTS, EVDO revisions 0
     * and A, HSDPA, HSUPA, HSPA and EHRPD are fast, while GPRS, EDGE, CDMA, IDEN and unknown are
     * slow.
     */
    public static boolean isFastSubtype(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI)
            return true;
        if (type != ConnectivityManager.TYPE_MOBILE)
            return false;
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
        }
        // Any subtype not listed above, including newer ones such as LTE, ends here as slow, so
        // getNetworkType reports it as 2G.
        return false;
    }
}
