/*
 * Turns the device position into an Addr of province, city and district and reports it through
 * OnLocateListener. locate may first ask for permission through PermissionUtil. locateInner then
 * checks permission and network, picks a coarse, low-power provider, and either uses its last
 * known fix or registers locationListener for a new one. updateWithNewLocation stops updates and
 * reverse-geocodes on a worker thread, then passes the address list to the main-looper handler,
 * which stores it and reports success through getAddress. The static locationCheck separately
 * reverse-geocodes three fixed points and shows a toast saying whether the Addr mapping gives the
 * expected names.
 */
package com.seldeno.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermissitionManager;
import com.hzy.tvmao.utils.NetworkUtils;

import java.util.List;

/**
 * 定位工具类,需要定位权限
 */
public class LocationUtil {
    /**
     * Set by locateInner once the permission and network checks pass; updateWithNewLocation uses
     * it to remove locationListener, so it must be set before any fix is handled.
     */
    private LocationManager locationManager;
    /**
     * When null, locate goes straight to locateInner without asking for permission.
     */
    private PermissionUtil permissionUtil;
    private OnLocateListener locateListener;
    /**
     * Written only on the main thread by handler, from the list the worker thread produced.
     */
    private List<Address> addressList;//安卓自己的地址格式
    /**
     * Built lazily by getAddress from the first entry of addressList and reused after that.
     */
    private Addr address;
    /**
     * Receives the geocoder result from the worker thread in updateWithNewLocation, so addressList
     * and the success callback are handled on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) { // 依附到 main looper
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is null when the worker sent an empty message after a geocoder exception;
            // that case falls into the failure branch below.
            List<Address> addressResult = (List<Address>) msg.obj;// 通过handler传递经Geocoder解析后的地址信息addresses
            if (addressResult != null && addressResult.size() > 0) {
                addressList = addressResult;
                //成功回调
                if (locateListener != null) {
                    locateListener.onLocateSuccess(LocationUtil.this, getAddress());
                }
                LogUtil.d("定位：" + getAddress());
            } else {
                locateListener.onLocateFailed(MyApp.getContext().getString(R.string.locate_failed_no_result));
            }
        }
    };

    /**
     * Puts the four administrative fields on one line; locationCheck uses it to show lookups that
     * did not match.
     */
    private static String getLog(Address address) {
        return "admin: "+address.getAdminArea() +
                "sub admin: "+address.getSubAdminArea() +
                "locality: "+address.getLocality() +
                "sub locality: "+address.getSubLocality();
    }

    /**
     * Geocoder.getFromLocation blocks, so the three lookups run on a new thread. The arrays let
     * the anonymous classes write results that the main-thread Runnable reads later.
     */
    public static void locationCheck(final Context context) {
        final Geocoder ge = new Geocoder(context);
        final boolean[] flags=new boolean[3];
        final Address[] addresses=new Address[3];
        new Thread() {

            @Override
            public void run() {

                try {
                    List<Address> results = ge.getFromLocation(36.13685348178606, 120.40873858506157, 1);
                    // A lookup with no result returns here, so no toast is shown at all.
                    if (results != null && results.size() != 0) {
                        Address address = results.get(0);
                        addresses[0]=address;
                        LocationUtil.Addr addr = new Addr(address);
                        Log.d("locationCheck", "普通(青岛)check:"+addr.provice +"|"+ addr.city +"|"+ addr.district);
                        flags[0]="山东省".equals(addr.provice)&& "青岛市".equals(addr.city)&&"李沧区".equals(addr.district);
                    }else{
                        Log.d("locationCheck", "no valid location");
                        return;
                    }
                    results = ge.getFromLocation(23.032836369436335, 113.77917024960696, 1);
                    if (results != null && results.size() != 0) {
                        Address address = results.get(0);
                        addresses[1]=address;
                        LocationUtil.Addr addr = new LocationUtil.Addr(address);
                        Log.d("locationCheck", "无区（东莞）check:"+addr.provice +"|"+ addr.city +"|"+ addr.district);
                        // This check expects a null district, which exercises the Addr paths that
                        // drop the district.
                        flags[1]="广东省".equals(addr.provice)&& "东莞市".equals(addr.city)&&null==addr.district;
                    }else{
                        Log.d("locationCheck", "no valid location");
                        return;
                    }
                    results = ge.getFromLocation(31.30061110201447, 121.50952330153363, 1);
                    if (results != null && results.size() != 0) {
                        Address address = results.get(0);
                        addresses[2]=address;
                        LocationUtil.Addr addr = new LocationUtil.Addr(address);
                        Log.d("locationCheck", "直辖市(上海)check:"+addr.provice +"|"+ addr.city +"|"+ addr.district);
                        // Here province and city must be the same name, which is the Addr branch
                        // taken when the admin area ends with 市.
                        flags[2]="上海市".equals(addr.provice)&& "上海市".equals(addr.city)&&"杨浦区".equals(addr.district);
                    }else{
                        Log.d("locationCheck", "no valid location");
                        return;
                    }

                    // Toasts have to be shown from the main thread, so the outcome is posted to
                    // the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(flags[0]&&flags[1]&&flags[2]){
                                Toast.makeText(context,"位置检测成功",Toast.LENGTH_LONG).show();
                            }else{
                                StringBuilder sb=new StringBuilder();
                                // Only failed checks are dumped, but the newline separators are
                                // always appended, so a single failure still leaves blank lines.
                                if(!flags[0])sb.append(getLog(addresses[0]));
                                sb.append("\n");
                                if(!flags[1])sb.append(getLog(addresses[1]));
                                sb.append("\n");
                                if(!flags[2])sb.append(getLog(addresses[2]));
                                Toast.makeText(context,sb.toString(),Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Three display levels of an address; when the admin area ends in 市, province and city hold
     * the same name.
     */
    public static class Addr{
        public String provice;
        public String city;
        public String district;

        public Addr(String provice,String city,String district) {
            this.city = city;
            this.provice = provice;
            this.district = district;
        }

        @Override
        public String toString() {
            // When province and city are equal, only city and district go to
            // StringUtil.nullToEmpty, so the shared name appears once.
            if (StringUtil.equals(provice, city)) {
                return StringUtil.nullToEmpty(city, district);
            } else {
                return StringUtil.nullToEmpty(provice, city, district);
            }
        }

        /**
         * Maps Android's address fields onto three levels. Example: admin area "P", no
         * sub-locality, sub-admin area null, locality "C" gives city "C" and district null. If the
         * sub-admin area and the locality are both "C", the result is also city "C" with district
         * null. When a sub-locality exists, city comes from the locality and district from the
         * sub-locality.
         */
        public Addr(Address address){
            this.provice = address.getAdminArea(); //省名
            if(provice!=null && provice.endsWith("市")){//直辖市
                city=provice;
                // The district falls back to the sub-admin area when the locality is missing.
                district=(null!=address.getLocality())?address.getLocality():address.getSubAdminArea();
            }else{
                if(address.getSubLocality()==null){
                    city=address.getSubAdminArea();
                    district=address.getLocality();
                    if (city==null){
                        city=district;
                        district=null;
                    }else if(city.equals(district)){//无区
                        district=null;
                    }
                }else{
                    city = address.getLocality(); //市名
                    district = address.getSubLocality(); //区名
                }
            }
        }
    }

    /**
     * With this constructor locate skips the permission request and relies only on the check
     * inside locateInner.
     */
    public LocationUtil() {
    }

    public LocationUtil(PermissionUtil permissionUtil) {
        this.permissionUtil = permissionUtil;
    }

    /**
     * True only when both Build.MODEL and Build.MANUFACTURER equal these exact strings;
     * locateInner then reports a fixed Addr instead of requesting updates.
     */
    private boolean isEmulate(){
        return "sdk_gphone64_x86_64".equals(Build.MODEL) && "Google".equals(Build.MANUFACTURER);
    }

    /**
     * 定位,设置了permissionUtil时先申请定位权限
     */
    public void locate() {
        if (permissionUtil == null) {
            locateInner();
        } else {
            //动态申请权限
            PermissitionManager.requestLocation(permissionUtil, new PermissionUtil.OnPermissionListener() {
                @Override
                public void onPermisstionDeny(List<String> deniedList) {
                    // A denied request ends with the no-permission failure, and locateInner is
                    // never reached.
                    if (locateListener != null) {
                        locateListener.onLocateFailed(MyApp.getContext().getString(R.string.locate_failed_no_permission));
                    }
                }

                @Override
                public void onAllPermisstionGranted() {
                    locateInner();
                }
            });
        }

    }

    /**
     * Returns whether a fix was used or requested; locate ignores the value. Without fine or
     * coarse permission it only logs and returns false, with no listener callback.
     */
    private boolean locateInner(){
        Context context = MyApp.getContext();

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("没有定位权限");
            return false;
        }

        // Fails early with the no-network message, before LocationManager is touched.
        if (!NetworkUtils.isConnected()) {
            if (locateListener != null) {
                locateListener.onLocateFailed(MyApp.getContext().getString(R.string.locate_failed_no_network));
            }
            return false;
        }

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取Location Provider
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置为粗略精度
        criteria.setAltitudeRequired(false);// 不要求海拔信息
        criteria.setBearingRequired(false);// 不要求方位信息
        criteria.setCostAllowed(true);// 是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 对电量的要求
        // Passing true limits the choice to enabled providers; a null or empty name means no
        // provider fits the coarse, low-power criteria.
        String provider = locationManager.getBestProvider(criteria, true);// 获得当前的位置提供者
        if (TextUtils.isEmpty(provider)) {
            if (locateListener != null) {
                locateListener.onLocateFailed("没有可用定位provider");
            }
            return false;
        }

        // A cached fix skips the update request and goes straight to geocoding.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            LogUtil.d("use last location:"+provider);
            updateWithNewLocation(location);
            return true;
        }

        //模拟器直接返回
        if(isEmulate()){
            LogUtil.d("is emulate ,use fake location.");
            if (locateListener != null) {
                locateListener.onLocateSuccess(this, new Addr("山东省","青岛市","崂山区"));
            }
            return true;
        }
        LogUtil.d("request new location:"+provider);
        // Asks for fixes at most every 2000 ms or 10 m of movement; the first fix that arrives
        // stops further updates in updateWithNewLocation.
        locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);// 监听坐标

        return true;
    }

    /**
     * Both a new fix and a disabled provider end the request. A disabled provider passes null,
     * which reports the no-address failure.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.d("onLocationChanged");
            updateWithNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.d("onProviderDisabled");
            updateWithNewLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Provider被enable时触发此函数，比如GPS被打开
            LogUtil.d("onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            LogUtil.d("onStatusChanged");
        }
    };

    /**
     * 更新位置信息
     */
    private void updateWithNewLocation(Location location) {
        // Removing the listener first means only one fix per locate call is geocoded; this also
        // runs on the last-known-fix path, where nothing was registered.
        locationManager.removeUpdates(locationListener);
        final Context context = MyApp.getContext();
        if (location != null) {
            LogUtil.d("纬度:" + location.getLatitude() + "\n经度:" + location.getLongitude());
            final Geocoder ge = new Geocoder(context);
            new Thread() {

                @Override
                public void run() {

                    try {
                        // This local list shadows the field; the field is written later, on the
                        // main thread, by handler.
                        List<Address> addressList = ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        Message msg = new Message();
                        msg.obj = addressList;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty message carries a null obj, which handler treats as no result.
                        handler.sendEmptyMessage(0);
                    }
                }

            }.start();
        } else {
            LogUtil.d("无法获取地理信息");

            locateListener.onLocateFailed(MyApp.getContext().getString(R.string.locate_failed_no_address));
        }
    }

    /**
     * Returns null until a geocoder result has arrived; after that it keeps returning the Addr
     * built from the first entry.
     */
    public Addr getAddress() {
        //有了地址信息才创建
        if (address == null && addressList != null && addressList.size() > 0) {
            address = new Addr(addressList.get(0));
        }
        return address;
    }

    /**
     * Set this before calling locate, because failures in locateInner are reported through it
     * during the locate call itself.
     */
    public void setLocateListener(OnLocateListener locateListener) {
        this.locateListener = locateListener;
    }

    /**
     * 定位监听
     */
    public interface OnLocateListener {
        /**
         * Called on the main thread from handler, or directly from locateInner on the emulator
         * path.
         */
        void onLocateSuccess(LocationUtil locationUtil, Addr address);

        void onLocateFailed(String errStr);
    }
}
