/*
 * Finds which service providers support a set-top box in the user's area. It locates the device,
 * converts the address to an area id through KookongSDK.getAreaId, then asks
 * KookongSDK.getCameraMatchStbSp for providers matching that area, box id and type. getSp2 is the
 * entry point and records the box id, type and caller callback, so onRetry and
 * getSpByChooseAddress, triggered from ChooseSpMannualDialog, can rerun the query only after
 * getSp2 has run. Results pass through OnGetSpCallback2, which saves a sole provider directly,
 * opens ChooseSpDialog for several, or opens the manual dialog when location fails. mAreaId is
 * shared state, written by each successful area lookup and read by the saves.
 */
package com.seldeno.app.module.camera.model;

import android.content.Context;
import android.util.Log;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.data.SpList;
import com.seldeno.app.module.camera.MatchResultActivity;
import com.seldeno.app.module.camera.dialog.ChooseSpDialog;
import com.seldeno.app.module.camera.dialog.ChooseSpMannualDialog;
import com.seldeno.app.utils.LocationUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.permission.PermissionUtil;

public class NewStbSpControl implements RetryCallback {


    public static final String TAG = "NewStbSpControl";
    /**
     * mAreaId holds the area id from the latest successful lookup; lastRid and lastItype keep the
     * box id and type from the last getSp2 call, for retries.
     */
    private int mAreaId, lastRid, lastItype;
    private OnGetSpCallback lastOnGetSpCallback;
    private MatchResultActivity activity;
    private PermissionUtil permissionUtil;

    private void getOp(int areaId, final int stbId, int itype, final KKRequestListener<SpList> request) {
        // All three numbers are sent to the SDK as decimal strings; for example, area 12 becomes
        // "12".
        KookongSDK.getCameraMatchStbSp(areaId + "", "" + stbId, "" + itype, request);
    }

    private void getSp(final MatchResultActivity activity, final int stbId, final int itype,
                       PermissionUtil permissionUtil, OnGetSpCallback onGetSpCallback) {
        // activity and permissionUtil are kept so that onRetry and getSpByChooseAddress can reuse
        // them later.
        this.activity = activity;
        this.permissionUtil = permissionUtil;
        //定位获取areaId
        LocationUtil locationUtil = new LocationUtil(permissionUtil);
        locationUtil.setLocateListener(new LocationUtil.OnLocateListener() {
            @Override
            public void onLocateSuccess(LocationUtil locationUtil, LocationUtil.Addr addr) {
                Log.d(TAG, "Location:" + addr);
                getSpByLocation(activity, addr.provice, addr.city, addr.district, stbId, itype, onGetSpCallback);
            }

            @Override
            public void onLocateFailed(String msg) {
                // A failed location fix skips both network calls and goes straight to
                // onLocationFailed.
                onGetSpCallback.onLocationFailed();
            }
        });
        locationUtil.locate();
    }

    /**
     * 保存
     */
    public static void saveSp(SpList.Sp sp, int areaId) {
        // The area id is written under two keys and the provider's spId under a third, each as an
        // int through SPUtil.
        SPUtil.getInstance().putInt("OP_AREAID", areaId);
        SPUtil.getInstance().putInt("OP_AEREAID_STAT", areaId);
        SPUtil.getInstance().putInt("OP_SPID", sp.spId);
    }

    /***
     * 获取sp
     */
    public void getSp2(final MatchResultActivity activity, final int stbId, final int itype,
                       PermissionUtil permissionUtil, OnGetSpCallback callback) {

		Log.d(TAG, "getSp2: " + mAreaId);

		//地址选择和位置重试都将进入 同一个回调
        this.lastRid = stbId;
        this.lastOnGetSpCallback = callback;
        this.lastItype = itype;
		// The caller's callback is wrapped in OnGetSpCallback2, so saves, dialogs and toasts
		// happen before the caller's own callback runs.
		getSp(activity, stbId, itype, permissionUtil, new OnGetSpCallback2(activity, permissionUtil, callback));
    }

	public void getSpByChooseAddress(final Context context, String provice, String city, String district) {
		// Reuses the box id, type, activity and callback stored by the last getSp2, so a manually
		// chosen address runs the same query as a located one.
		getSpByLocation(context, provice, city, district, lastRid, lastItype, new OnGetSpCallback2(activity, permissionUtil, lastOnGetSpCallback));
	}

	public void getSpByLocation(final Context context, String provice, String city, String district, final int stbId, final int itype, final OnGetSpCallback onGetSpCallback) {
		Log.d(TAG, "getSpByLocation: " + provice + "," + city + "," + district);
		KookongSDK.getAreaId(provice, city, district, new KKRequestListener<Integer>(context) {
			@Override
			public void onSuccess(String backupUrl, Integer areaId) {

				// Stored before the provider query, so OnGetSpCallback2 and saveSp later read this
				// same area id.
				mAreaId = areaId;
				Log.d(TAG, "获取的areaid是:" + mAreaId);

				getOp(mAreaId, stbId, itype, new KKRequestListener<SpList>(getTaskManager()) {
					@Override
					public void onFail(Integer code, String msg) {
						onGetSpCallback.onFailed(msg);
					}

					@Override
					public void onSuccess(String backupUrl, SpList spList) {

						// An empty provider list is not treated as a failure; it is reported as
						// onShowSaveDialog with a null provider and position -1.
						if (spList.spList.size() > 0) {
							onGetSpCallback.onSuccess(spList);
						} else {
							onGetSpCallback.onShowSaveDialog(mAreaId, null, -1);
						}
					}
				});
			}

			@Override
			public void onFail(Integer code, String msg) {
				onGetSpCallback.onFailed(msg);
			}
		});
	}

    @Override
    public void onRetry() {
    	getSp2(activity, lastRid, lastItype, permissionUtil, lastOnGetSpCallback);
	}


    public static interface OnGetSpCallback {
        void onSuccess(SpList spList);

        void onFailed(String msg);

        void onLocationFailed();

        void onShowSaveDialog(int areaId, SpList.Sp sp, int position);
    }


    /**
     * As an inner class it reads the outer mAreaId at call time, so it always uses the area id
     * from the most recent successful lookup.
     */
    public class OnGetSpCallback2 implements OnGetSpCallback {

		final OnGetSpCallback onGetSpCallback;
		final BaseActivity activity;
		final PermissionUtil permissionUtil;

        public OnGetSpCallback2(BaseActivity activity, PermissionUtil permissionUtil, OnGetSpCallback onGetSpCallback) {
			this.activity = activity;
			this.permissionUtil = permissionUtil;
			this.onGetSpCallback = onGetSpCallback;
        }

        @Override
        public void onSuccess(SpList spList) {

            //判断是否匹配到主要的sp，仅剩一个的时候，直接保存
            if (spList.spList.size() == 1) {
                SpList.Sp sp = spList.spList.get(0);
                NewStbSpControl.saveSp(sp, mAreaId);
                //显示保存提示框
                if (onGetSpCallback != null) {
                    onGetSpCallback.onShowSaveDialog(mAreaId, sp, 0);
                }
                return;
            } else {
                //弹出支持设备列表提示框
                ChooseSpDialog chooseSpDialog = new ChooseSpDialog(activity, mAreaId, spList) {
                    @Override
                    public PermissionUtil getPermissionUtil() {
                        return permissionUtil;
                    }
                };
                //保存完成，将继续其它步骤
                chooseSpDialog.setOnSaveDialog(new ChooseSpDialog.OnShowSaveDialogListener() {
                    @Override
                    public void onSaveDialog(int areaId, SpList.Sp sp, int position) {
                        //显示保存提示框
                        if (onGetSpCallback != null) {
                            onGetSpCallback.onShowSaveDialog(areaId, sp, position);
                        }
                    }
                });
                chooseSpDialog.show();
            }
            // Only the chooser path reaches this point, so the caller's onSuccess runs right after
            // the chooser is shown, before any row is picked.
            if (onGetSpCallback != null) {
                onGetSpCallback.onSuccess(spList);
            }
        }

        @Override
        public void onLocationFailed() {
            ChooseSpMannualDialog mannualDialog = new ChooseSpMannualDialog(activity) {
                @Override
                public PermissionUtil getPermissionUtil() {
                    return permissionUtil;
                }
            };
            // The outer NewStbSpControl is the retry target, so the manual dialog's buttons rerun
            // the query with the values stored by getSp2.
            mannualDialog.setRetryCallback(NewStbSpControl.this);
            mannualDialog.show();
            if (onGetSpCallback != null) {
                onGetSpCallback.onLocationFailed();
            }
        }

        /**
         * 显示保存
         */
        @Override
        public void onShowSaveDialog(int areaId, SpList.Sp sp, int position) {
            if (onGetSpCallback != null) {
                onGetSpCallback.onShowSaveDialog(areaId, sp, position);
            }
        }

        @Override
        public void onFailed(String msg) {
            // Concatenating with an empty string turns a null msg into the text "null" for the
            // toast.
            TipsUtil.toast("" + msg);
            if (onGetSpCallback != null) {
                onGetSpCallback.onFailed(msg);
            }
        }
    }

    /**
     * 空实现
     */
    public static class OnGetSpCallback3 implements OnGetSpCallback {
        @Override
        public void onSuccess(SpList spList) {

        }

        /**
         * This method and onLocationFailed are final and empty, so a subclass can only react to
         * onSuccess and onShowSaveDialog, and failures reach it as no call at all.
         */
        @Override
        public final void onFailed(String msg) {

        }

        @Override
        public final void onLocationFailed() {

        }

        @Override
        public void onShowSaveDialog(int areaId, SpList.Sp sp, int position) {

        }
    }
}
