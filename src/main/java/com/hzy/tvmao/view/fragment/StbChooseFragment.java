/*
 * Set-top-box setup screen that finds the user's area and lists operators to choose from before a
 * remote is tested. onBindViews looks up the views and builds the location dialog, onSetListeners
 * attaches the button and list handlers, and onLoadData creates the request helpers and adapter,
 * calls selectByRegion on the online source and requests location permission. locate turns a
 * location into an area-id request, and queryRemoteList fetches an operator's remote list.
 * onRemoteListLoaded stores that list in RemoteSession and opens the IR test activity.
 * loadingDialog is shown while each request runs, and onRemoteListLoaded dismisses it in both of
 * its branches.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.ir.source.DataLoader;
import com.hzy.tvmao.ir.source.DataSource;
import com.hzy.tvmao.request.IrCloudController;
import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.LocationHelper;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.TestDeviceIRActivityV2;
import com.hzy.tvmao.view.adapter.ChooseOperatorAdapter;
import com.hzy.tvmao.view.lib.picker.AreaPicker;
import com.seldeno.app.R;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;

import java.util.ArrayList;
import java.util.List;

public class StbChooseFragment extends BaseFragment {

    StbControl locationApi;
    UserApi dataLoader;
    private IrDataCache searchApi;
    private IrCloudController regionApi;
    private ListView opList;
    private View searchButton;
    private View againButton;
    View messageView;
    View locationLayout;
    View toolsBar;
    BDLocation location;
    Dialog chooseLocDialog;
    private Button confirmButton;
    private Button cancelButton;
    AreaPicker areaPicker;
    TextView locationText;
    ChooseOperatorAdapter opAdapter;
    List<SpList.Sp> spList;
    ProgressDialog loadingDialog;
    /**
     * Built when the fragment is constructed, so it already exists when requestLocationPermission
     * hands it to LocationHelper.
     */
    private PermissionHelper permissionHelper = new PermissionHelper(StbChooseFragment.this, 4);

    int retryCount;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the helper never sees the user's answer to a permission request
        // it started.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @NonNull
    final SpList.Sp createDefaultSp() {
        final SpList.Sp defaultSp = new SpList.Sp();
        defaultSp.spId = -1235;
        defaultSp.spName = TmApp.getInstance().getString(R.string.op_dvbrsname);
        defaultSp.type = -1;
        return defaultSp;
    }

    /**
     * Builds the area-picker dialog. As a side effect it assigns areaPicker, confirmButton and
     * cancelButton, which onSetListeners and showLocationDialog then use.
     */
    private Dialog createLocationDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.ChooseLocDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_loc, null);

        dialog.setContentView(view);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // On a 1080-pixel-wide display this gives 972, because the int cast truncates the product.
        lp.width = (int) (d.widthPixels * 0.9F); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(lp);

        areaPicker = (AreaPicker) view.findViewById(R.id.area_picker);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        return dialog;
    }

    final void refreshSpList() {
        // Uses a fresh StbControl rather than locationApi. RemoteListCallback receives the
        // operator-list result.
        DialogUtils.showProgressDialog(loadingDialog);
        new StbControl().loadDvbsStb(new RemoteListCallback(this));
    }

    final void requestLocationPermission() {
        // StbLocationListener receives the location result. permissionHelper is passed so that
        // LocationHelper can ask for permission through this fragment.
        LocationHelper.requestLocation(getActivity(), permissionHelper, new StbLocationListener(this));
    }

    @Override
    public void onSetListeners() {
        // againButton, opList and searchButton come from onBindViews. Each listener is given this
        // fragment so it can call back into it.
        againButton.setOnClickListener(new HidePanelClickListener(this));
        opList.setOnItemClickListener(new SpClickListener(this));
        searchButton.setOnClickListener(new SearchStbClickListener(this));
        confirmButton.setOnClickListener(new LocationConfirmClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener2(this));
        super.onSetListeners();
    }

    public void showLocationDialog() {
        // The dialog is shown first, then the picker gets whatever location the field currently
        // holds.
        chooseLocDialog.show();
        areaPicker.setLocation(location);
    }

    @Override
    public void onBindViews() {
        AnalyticsUtils.logDeviceEventY(1);

        // These views are looked up on the activity rather than on a fragment root view, so they
        // must be in the activity's window when this runs.
        messageView = getActivity().findViewById(R.id.setup_stb_opeator_msg);
        locationText = (TextView) getActivity().findViewById(R.id.show_location);
        opList = (ListView) getActivity().findViewById(R.id.show_op_list);
        searchButton = getActivity().findViewById(R.id.but_search);
        againButton = getActivity().findViewById(R.id.but_again);

        loadingDialog = DialogUtils.createProgressDialog(getActivity());
        locationLayout = getActivity().findViewById(R.id.show_location_ll);
        toolsBar = getActivity().findViewById(R.id.setup_stb_bottom_tools);
        // Created once and reused by showLocationDialog; confirm and cancel must exist before
        // onSetListeners wires them.
        chooseLocDialog = createLocationDialog();
    }

    @Override
    public void onLoadData() {
        // Shown directly here, while the later request paths show the same dialog through
        // DialogUtils.showProgressDialog.
        loadingDialog.show();
        locationApi = new StbControl();
        dataLoader = new UserApi();
        searchApi = new IrDataCache();
        regionApi = new IrCloudController();
        spList = new ArrayList<SpList.Sp>();

        opAdapter = new ChooseOperatorAdapter(getActivity(), 1);
        opList.setAdapter(opAdapter);

        // The cast requires the online source to be a DataLoader. selectByRegion is called before
        // the permission request, so it runs before any location result arrives.
        DataLoader source = (DataLoader) DataSource.getOnlineSource();
        source.selectByRegion();

        requestLocationPermission();
    }

    void locate(BDLocation location) {
        // Expects a non-null location. Its province, city and district are sent to resolve an area
        // id, and StbAreaIdCallback receives the result.
        loadingDialog.show();
        locationApi.loadAreaId(location.getProvince(), location.getCity(),
                location.getDistrict(), new StbAreaIdCallback(this));
    }

    void queryRemoteList(final int spId, final int indexID, final int subIndex, final String spName) {
        DialogUtils.showProgressDialog(loadingDialog);
        // The second argument is always 0 from here. indexID, subIndex and spName are carried in
        // the callback so the result can be handled without another lookup.
        searchApi.fetchRemoteList(spId, 0, indexID, subIndex, new RemoteCommandCallback(this, indexID, subIndex, spName));
    }

    /**
     * Both branches dismiss the loading dialog. On success the location field must be set, because
     * the match_area extra is built from it.
     */
    void onRemoteListLoaded(final ModelBean result, final int indexID, final int subIndexID, final String spName) {
        if (result.isOk()) {
            RemoteList ir = (RemoteList) result.getData();
            DialogUtils.dismissProgressDialog(loadingDialog);
            Bundle bundle = new Bundle();
            // The format is city:provinceCityDistrict:spName:indexID, with the three area parts
            // joined with no separator. For city C, province P, district D, operator O and index
            // 5, this gives C:PCD:O:5.
            bundle.putString("match_area", location.getCity() + ":" + location.getProvince() + location.getCity() + location.getDistrict() + ":" + spName + ":" + indexID);
            // The session is set before the activity starts, so the list is already stored when
            // the test activity opens.
            RemoteSession.getInstance().setRemote(1, spName, subIndexID, indexID, -1234, ir);
            ActivityStack.getInstance().startActivityWithExtras(getActivity(), TestDeviceIRActivityV2.class, bundle);
        } else {
            DialogUtils.dismissProgressDialog(loadingDialog);
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stb_choose;
    }
}
