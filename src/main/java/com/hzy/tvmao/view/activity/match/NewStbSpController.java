/*
 * Finds the list of service providers for a remote and area and lets the user pick one.
 * loadSpForActivity stores the ids and callback, wraps the callback in ProgressSpCallback, and
 * starts a location request through LocationHelper, whose LocationReceiver continues the flow.
 * loadSpByArea resolves province, city and district to an area id through StbControl, and
 * requestSpList builds the provider-list request. ProgressSpCallback shows the dialogs, saves a
 * single result directly, and forwards events to the caller's callback. refresh and
 * loadSpByLocation reuse the activity, ids, permission helper and callback stored by an earlier
 * loadSpForActivity, so that call must come first.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.request.task.ApiCall;
import com.hzy.tvmao.request.BaseTask.ResultCallback;
import com.hzy.tvmao.request.BaseTask.TaskRequest;
import com.hzy.tvmao.utils.LocationHelper;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.seldeno.app.data.SpList;

import java.util.HashMap;

public class NewStbSpController implements MatchCallback {
    private int areaId;
    private int remoteId;
    private SpCallback callback;
    private StbControl spRepository = new StbControl();
    private UserApi spStore = new UserApi();
    private PermissionHelper permissionRequest;
    MatchResultActivity activity;
    int spType;

    public interface SpCallback {
        void onStart();

        void onSpListLoaded(SpList spList);

        void onSpSelected(int spType, SpList.Sp sp, int stepId);

        void onError(String msg);
    }

    /**
     * Base for callers that care only about the selection: onStart and onError are final no-ops
     * and onSpListLoaded is an overridable no-op, leaving onSpSelected to implement.
     */
    public static abstract class EmptySpCallback implements SpCallback {

        @Override
        public final void onStart() {
        }

        @Override
        public void onSpListLoaded(SpList spList) {

        }

        @Override
        public final void onError(String msg) {
        }
    }

    /**
     * Stores the activity and permission helper for refresh and loadSpByLocation, then hands the
     * ids and callback to LocationReceiver, which receives the location result.
     */
    private void checkPermissions(MatchResultActivity activity,
                                  final int remoteId,
                                  final int areaId,
                                  PermissionHelper permissionRequest,
                                  SpCallback callback) {
        this.activity = activity;
        this.permissionRequest = permissionRequest;
        LocationHelper.requestLocation(activity, permissionRequest, new LocationReceiver(this, remoteId, areaId, callback));
    }

    /**
     * Sends the area id, remote id and type as string parameters to the controllersp call; the
     * result is parsed with SpListTypeToken and delivered through SpListResultCallback to cb.
     */
    final TaskRequest requestSpList(int areaId, int remoteId, int spType, ResultCallback<SpList> cb) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("areaId", "" + areaId);
        params.put("remoteId", "" + remoteId);
        params.put("itype", "" + spType);
        return new TaskRequest(new ApiCall("controllersp", params, new SpListTypeToken(this)),
                new SpListResultCallback(this, cb));
    }

    public void refresh() {
        loadSpForActivity(activity, remoteId, areaId, permissionRequest, callback);
    }

    /**
     * Writes spType to both opAreaId and opAreaIdStat, and the provider id to opSpId.
     */
    public static void saveSpSelection(SpList.Sp sp, int spType) {
        PreferenceStore.getInstance().putInt(PreferenceKeys.opAreaId, spType);
        PreferenceStore.getInstance().putInt(PreferenceKeys.opAreaIdStat, spType);
        PreferenceStore.getInstance().putInt(PreferenceKeys.opSpId, sp.spId);
    }

    public void loadSpForActivity(MatchResultActivity activity,
                                  int remoteId,
                                  final int areaId,
                                  PermissionHelper permissionRequest,
                                  SpCallback callback) {
        Log.d("NewStbSpControl", "getSp2: " + spType);
        this.remoteId = remoteId;
        this.callback = callback;
        this.areaId = areaId;
        // Each load gets a fresh ProgressSpCallback, so the caller's callback is reached only
        // through that wrapper.
        checkPermissions(activity, remoteId, areaId, permissionRequest,
                new ProgressSpCallback(activity, permissionRequest, callback));
    }

    /**
     * Uses the ids and callback stored by the last loadSpForActivity; the location supplies only
     * province, city and district.
     */
    public void loadSpByLocation(final BDLocation location) {
        loadSpByArea(location.getProvince(), location.getCity(), location.getDistrict(),
                remoteId, areaId, new ProgressSpCallback(activity, permissionRequest, callback));
    }

    public void loadSpByArea(String province, String city, String district,
                             final int remoteId,
                             final int areaId,
                             SpCallback callback) {
        Log.d("NewStbSpControl", "getSpByLocation: " + province + "," + city + "," + district);
        // AreaIdCallback receives the resolved area id together with the given remote id, area id
        // and callback.
        spRepository.loadAreaId(province, city, district,
                new AreaIdCallback(this, remoteId, areaId, callback));
    }

    /**
     * Adds the UI steps around a caller's SpCallback; every forward to that callback is
     * null-checked, so a null callback is allowed.
     */
    public class ProgressSpCallback implements SpCallback {
        final BaseActivity activity;
        final PermissionHelper permissionRequest;
        final SpCallback callback;

        public ProgressSpCallback(BaseActivity activity, PermissionHelper permissionRequest, SpCallback callback) {
            this.activity = activity;
            this.permissionRequest = permissionRequest;
            this.callback = callback;
        }

        @Override
        public void onStart() {
            // Replaces the progress indicator with StbSpDialog, whose selections go to the
            // enclosing controller.
            activity.hideProgress();
            StbSpDialog dialog = new StbSpDialog(this, activity);
            dialog.setSelectListener(NewStbSpController.this);
            dialog.show();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onError(String msg) {
            Toast.makeText(TmApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onError(msg);
            }
        }

        @Override
        public void onSpListLoaded(SpList spList) {
            // With exactly one provider the choice is saved and reported with stepId 0, and no
            // list is shown; onSpListLoaded is not forwarded in that case.
            if (spList.spList.size() == 1) {
                SpList.Sp sp = spList.spList.get(0);
                saveSpSelection(sp, spType);
                if (callback != null) {
                    callback.onSpSelected(spType, sp, 0);
                }
                return;
            }
            // With any other count the list is shown and selections made in it return through
            // SpSelectForwarder.
            SpListAdapter adapter = new SpListAdapter(this, activity,
                    spType, spList);
            adapter.setSelectListener(new SpSelectForwarder(this));
            adapter.show();
            if (callback != null) {
                callback.onSpListLoaded(spList);
            }
        }

        @Override
        public void onSpSelected(int spType, SpList.Sp sp, int stepId) {
            if (callback != null) {
                callback.onSpSelected(spType, sp, stepId);
            }
        }
    }
}
