/*
 * Resolves the user's location to an area id and then to that area's list of TV service providers,
 * exposing each stage through LiveData. The flow starts at locate, which asks for location
 * permission through PermissitionManager. On grant, LocationUtil runs, and its address feeds
 * getSp, which chains KookongSDK.getAreaId into getOperaters. Location problems surface as
 * errCode, request errors as errMsg. locate must run before locateAgain or
 * onRequestPermissionsResult, because only it creates permissionUtil, and setTaskManager should
 * come before getSp, since the listener takes taskManager as it stands at call time.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.data.SpList;
import com.seldeno.app.utils.LocationUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermissitionManager;
import com.seldeno.app.utils.task.SDKTaskManager;

import android.app.Activity;

import java.util.List;

public class StbViewModel extends ViewModel implements PermissionUtil.OnPermissionListener {

    /**
     * Values posted to errCode: 0 when the location fix fails, 1 when permission is denied.
     */
    public static final int ERR_LOCATE_FAILED = 0;
    public static final int ERR_LOCATE_NO_PERMISSION = 1;

    public MutableLiveData<Integer> areaId = new MutableLiveData<Integer>();
    public MutableLiveData<String> errMsg = new MutableLiveData<String>();
    public MutableLiveData<SpList> spListLD = new MutableLiveData<SpList>();
    public MutableLiveData<LocationUtil.Addr> location = new MutableLiveData<LocationUtil.Addr>();
    public MutableLiveData<Integer> errCode = new MutableLiveData<Integer>();

    private boolean isAgain;

    public void getSp(String pro, String city, String dis) {

        // When KKConfig.stbToCity() is true, the district is passed as null, so the area lookup
        // uses only province and city.
        KookongSDK.getAreaId(pro, city, //
                KKConfig.stbToCity() ? null : dis, //
                new KKRequestListener<Integer>(taskManager) {
                    @Override
                    public void onSuccess(String msg, Integer data) {
                        areaId.setValue(data);

                        // The operator request starts only after areaId is set, and it reuses the
                        // outer listener's task manager.
                        KookongSDK.getOperaters(data, new KKRequestListener<SpList>(getTaskManager()) {
                            @Override
                            public void onSuccess(String msg, SpList data) {
                                // On each success an extra entry with spId -1 and the sp_other
                                // label is appended at the end, so the list offers a non-listed
                                // choice even when the service returns no providers.
                                SpList.Sp ghost = new SpList.Sp();
                                ghost.spId = -1;
                                ghost.spName = MyApp.getContext().getString(R.string.sp_other);
                                ghost.type = 654;
                                data.spList.add(ghost);
                                spListLD.setValue(data);
                            }

                            @Override
                            public void onFail(Integer code, String err) {
                                errMsg.setValue("code:" + code + "," + err);
                            }
                        });
                    }

                    @Override
                    public void onFail(Integer code, String err) {
                        errMsg.setValue("code:" + code + "," + err);
                    }
                });
    }

    public boolean isAgain() {
        return isAgain;
    }

    private SDKTaskManager taskManager;
    private PermissionUtil permissionUtil;

    public void locate(Activity host, int requestCode) {
        permissionUtil = new PermissionUtil(host, requestCode);
        PermissitionManager.requestLocation(permissionUtil, this);
    }

    public void locateAgain() {
        // Nothing here resets isAgain to false, so after the first retry isAgain() keeps reporting
        // true.
        isAgain = true;
        PermissitionManager.requestLocation(permissionUtil, this);
    }

    @Override
    public void onAllPermisstionGranted() {
        final LocationUtil locate = new LocationUtil();
        locate.setLocateListener(new LocationUtil.OnLocateListener() {
            @Override
            public void onLocateFailed(String err) {
                errCode.setValue(ERR_LOCATE_FAILED);
            }

            @Override
            public void onLocateSuccess(LocationUtil util, LocationUtil.Addr add) {
                // The provider lookup starts before the address is published, so observers of
                // location get it with that lookup already running.
                getSp(add.provice, add.city, add.district);
                location.setValue(add);
            }
        });
        locate.locate();
    }

    @Override
    public void onPermisstionDeny(List<String> deny) {
        errCode.setValue(ERR_LOCATE_NO_PERMISSION);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Fails if locate was never called, since permissionUtil is assigned only there.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setTaskManager(SDKTaskManager taskManager) {
        this.taskManager = taskManager;
    }
}
