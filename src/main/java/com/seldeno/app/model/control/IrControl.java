/*
 * Wraps Kookong SDK requests for infrared code data and for photo matching. getIRDataById builds
 * an IrDataParam from the rids string and type, turns on key grouping, and passes the listener
 * straight to the SDK. fetchIrDataAutoSwitch picks one of two paths. The test path uses
 * KKSpecControl, whose single IrData result is wrapped into an IrDataList. The normal path is the
 * regular request with optional compression.
 */
package com.seldeno.app.model.control;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.KKSpecControl;
import com.hzy.tvmao.control.param.CameraMatchParam;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.recognize.MatchResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;

public class IrControl {

    /**
     * 下载ir码
     */
    public static void getIRDataById(String rids, int typeId, KKRequestListener<IrDataList> listener) {
        // The KKRequestListener is accepted by the IRequestResult overload. The brand id is passed
        // as -1 unchanged.
        getIRDataById(rids, typeId, -1, listener);
    }

    public static void getIRDataById(String rids, int typeId, int customBrandId, IRequestResult<IrDataList> listener) {
        // An empty or null rids shows a toast and returns. The listener is then never called, so
        // callers get neither success nor failure.
        if (TextUtils.isEmpty(rids)) {
            TipsUtil.toast("rids不能为空");
            return;
        }

        IrDataParam irDataParam = new IrDataParam(rids, typeId);
        irDataParam.setBrandId(customBrandId);
        irDataParam.setKeyGroup(true);
        KookongSDK.getIRDataById(irDataParam, listener);
    }


    /**
     * 拍照匹配
     */
    public static void cameraMatch(CameraMatchParam param, IRequestResult<MatchResult> listener) {
        // The precise flag is forced on for every photo match. The value setPrecise returns is
        // what is sent, so it must be the param itself or an equivalent one.
        KookongSDK.cameraMatch(param.setPrecise(true), listener);
    }

    /**
     * 自动切换接口及下载ir码
     *
     * @param rids          码库id
     * @param customBrandId 品牌id
     * @param debugModel    是否使用测试接口
     * @param result        返回的结果
     */
    public static void fetchIrDataAutoSwitch(String rids, int typeId, int customBrandId, boolean navi, boolean debugModel, KKRequestListener<IrDataList> result) {
        if (debugModel) {
            // result must not be null here, since getTaskManager is called on it before any check.
            // This test path uses only rids and ignores typeId, customBrandId and navi.
            KKSpecControl.getIrDataById_test(rids, new KKRequestListener<IrData>(result.getTaskManager()) {
                @Override
                public void onFail(Integer errorCode, String message) {
                    if (result != null) {
                        result.onFail(errorCode, message);
                    }
                }

                @Override
                public void onSuccess(String requestID, IrData irData) {
                    if (result != null) {
                        // A single result is wrapped in a list so both paths report the same
                        // IrDataList type to the caller.
                        IrDataList irDataList = new IrDataList();
                        irDataList.getIrDataList().add(irData);
                        result.onSuccess(requestID, irDataList);
                    }
                }
            });
        } else {
            IrDataParam irDataParam = new IrDataParam(rids, typeId);
            // navi controls compression, and only on the normal path.
            irDataParam.setCompress(navi);
            irDataParam.setBrandId(customBrandId);
            irDataParam.setKeyGroup(true);
            KookongSDK.getIRDataById(irDataParam, result);
        }

    }
}
