/*
 * Shows a shared remote's name and device-type icon in a bottom sheet, and its add button imports
 * that remote. saveShareQRRemote does the import. It shows a KKProgressDialog and fetches IR data
 * for the shared rid, type and brand. It then builds a UserDevice and StbExtra from the ShareInfo
 * and saves them through RemoteControl; once saved, it opens the remote and dismisses the progress
 * dialog. It is static so that any BaseActivity can call it, and this dialog calls it only when
 * hosted by one.
 */
package com.seldeno.app.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.adapter.RemoteListAdapter;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.dialog.bean.ShareInfo;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.ChooseAddFragment;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.UICallback;

public class ShareResultDFT extends BottomDlgFragment {

    private ImageView iv;
    private TextView tv;
    private TextView btn_add_remote;
    private ShareInfo shareInfo;

    public static ShareResultDFT newInstance(ShareInfo shareInfo) {
        Bundle b = new Bundle();
        b.putParcelable("shareInfo", shareInfo);
        ShareResultDFT d = new ShareResultDFT();
        d.setArguments(b);
        return d;
    }

    /**
     * The progress dialog is shown before the request, so it stays up through both the fetch and
     * the save. On failure it is dismissed at once, the code and message appear in a toast, and
     * then TipsUtil.showUid runs.
     */
    public static void saveShareQRRemote(final BaseActivity activity, final ShareInfo shareInfo) {
        final KKProgressDialog dialog = new KKProgressDialog();
        dialog.show(activity.getSupportFragmentManager(), "saveShareQRRemote");
        IrControl.getIRDataById(shareInfo.getRid() + "", shareInfo.getDtype(),
                shareInfo.getBrandId(), new KKRequestListener<IrDataList>(activity) {
                    @Override
                    public void onSuccess(String statusDesc, IrDataList value) {
                        // Only the first IR data entry is used. The success toast appears here,
                        // before saveDevice has finished.
                        IrData data = value.getIrDataList().get(0);
                        TipsUtil.toast(R.string.import_success);
                        UserDevice ud = new UserDevice();
                        ud.setName(shareInfo.getName());
                        ud.setDtype(shareInfo.getDtype());
                        ud.setBrandName(shareInfo.getBrandName());
                        ud.setBrandId(shareInfo.getBrandId());
                        ud.setSubtype(shareInfo.getSubtype());
                        // getAredId, getSpId and getLid from the share go into StbExtra's area, sp
                        // and lineup fields and are saved with the device.
                        StbExtra se = new StbExtra();
                        se.setAreaid(shareInfo.getAredId());
                        se.setSpid(shareInfo.getSpId());
                        se.setLineupid(shareInfo.getLid());
                        RemoteControl.saveDevice(activity, ud, se, data, DataConvUtil.irKeyGroupToMy(value.keyGroupsJSON),
                                new UICallback<UserDevice>() {
                                    @Override
                                    public void onPostUI(UserDevice savedDevice) {
                                        // After the save, the remote screen opens for ud. The
                                        // progress dialog stays up for at least 300 ms from when
                                        // it appeared, and ChooseAddFragment is told that a remote
                                        // was added.
                                        RemoteActivity.starterRemote(activity, ud, false).start();
                                        dialog.dismissDelay(300L);
                                        ChooseAddFragment.onRemoteAdded(activity);
                                    }
                                });
                    }

                    @Override
                    public void onFail(Integer code, String msg) {
                        dialog.dismiss();
                        TipsUtil.toast(code + "," + msg);
                        TipsUtil.showUid(activity);
                    }
                });
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dft_shareresult, container, false);
        // shareInfo must have been set through newInstance, because the name and icon are read
        // from it straight away.
        shareInfo = getArguments().getParcelable("shareInfo");
        iv = (ImageView) v.findViewById(R.id.iv);
        tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(shareInfo.getName());
        iv.setImageResource(RemoteListAdapter.getIcon(shareInfo.getDtype()));
        btn_add_remote = v.findViewById(R.id.btn_add_remote);
        btn_add_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host is not a BaseActivity, the click does nothing.
                if (getActivity() instanceof BaseActivity) {
                    saveShareQRRemote((BaseActivity) ShareResultDFT.this.getActivity(), shareInfo);
                }
            }
        });
        return v;
    }

}
