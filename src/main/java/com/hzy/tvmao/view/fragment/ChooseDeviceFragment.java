/*
 * Shows the grid of device-type tiles for setting up an infrared remote and turns a tap into the
 * next setup screen. onBindViews finds each tile in the inflated layout and makes this fragment
 * its click listener, so every tap lands in onClick. onClick fills a NamedValue with the tile's
 * display label and a numeric type code in its count field, reports a fixed action key, logs
 * analytics and hands the NamedValue to the next activity under the "brand" extra. The
 * self-learning tile is the exception: it checks the learning engine and opens its own screen
 * without any of that reporting or the shared launch.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.country.CountryPrefs;
import com.hzy.tvmao.data.entity.NamedValue;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.activity.ChooseBrandActivity;
import com.seldeno.app.activity.learn.ChooseLearnDeviceTypeActivity;
import com.seldeno.app.activity.ChooseSTBActivity;
import com.seldeno.app.R;

public class ChooseDeviceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each tile view is assigned in onBindViews and used there only to attach this fragment as its
     * click listener.
     */
    private View tvView;
    private View boxView;
    private View dvdView;
    private View stbView;
    private View ampView;
    private View projectorView;
    private View acView;
    private View fanView;
    private View slrCameraView;//照相机
    private View lightView;//灯
    private View diyView;//自定义
    private View waterHeaterView;//热水器
    private View airPurifierView;//空气净化器

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_choosedevice_ir;
	}

	@Override
	public void onBindViews() {
    	// The page-view event is logged every time onBindViews runs.
    	AnalyticsUtils.logEvent(EventKeys.deviceTypePage);

        tvView = rootView.findViewById(R.id.choose_tv);
        boxView = rootView.findViewById(R.id.choose_box);
        dvdView = rootView.findViewById(R.id.choose_dvd);
        stbView = rootView.findViewById(R.id.choose_stb);
        ampView = rootView.findViewById(R.id.choose_amp);
        acView = rootView.findViewById(R.id.choose_ac);
        projectorView = rootView.findViewById(R.id.choose_projector);
        fanView = rootView.findViewById(R.id.choose_fan);
        slrCameraView = rootView.findViewById(R.id.choose_slr_camera);
        lightView = rootView.findViewById(R.id.choose_light);
        diyView = rootView.findViewById(R.id.choose_diy);
        waterHeaterView = rootView.findViewById(R.id.choose_water_heater);
        airPurifierView = rootView.findViewById(R.id.choose_air_purifier);

        tvView.setOnClickListener(this);
        boxView.setOnClickListener(this);
        dvdView.setOnClickListener(this);
        stbView.setOnClickListener(this);
        ampView.setOnClickListener(this);
        acView.setOnClickListener(this);
        projectorView.setOnClickListener(this);
        fanView.setOnClickListener(this);
        slrCameraView.setOnClickListener(this);
        lightView.setOnClickListener(this);
        diyView.setOnClickListener(this);
        waterHeaterView.setOnClickListener(this);
        airPurifierView.setOnClickListener(this);
	}

	/**
	 * Left empty; the tiles come entirely from the layout bound in onBindViews.
	 */
	@Override
	public void onLoadData() {

	}

	@Override
    public void onClick(View v) {
        // The NamedValue is the payload for the next screen: label is the text shown to the user
        // and count carries the device type code, for example 2 for a TV, 8 for a fan and 12 for a
        // water heater.
        NamedValue selectBrand = new NamedValue();
        // Each listed case overwrites this with the key sent to ReportManager after the switch.
        String actionKey = "";
        switch (v.getId()) {
            case R.id.choose_tv: // 电视机
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_tv);
                selectBrand.count = 2;
                actionKey = "set_tv";
                break;
            case R.id.choose_box: // 电视盒子
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_box);
                selectBrand.count = 3;
                actionKey = "set_box";
                break;
            case R.id.choose_dvd: // dvd
                // DVD uses a literal label rather than a string resource, so it reads the same in
                // every locale.
                selectBrand.label = "DVD";
                selectBrand.count = 4;
                actionKey = "set_dvd";
                break;
            case R.id.choose_stb: // 机顶盒
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_settopbox);
                selectBrand.count = 1;
                actionKey = "set_stb";
                break;
            case R.id.choose_amp: // 功率放大器
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_power_amplifier);
                selectBrand.count = 7;
                actionKey = "set_power_amp";
                break;
            case R.id.choose_ac: // 空调
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_air_condition);
                selectBrand.count = 5;
                actionKey = "set_air_con";
                break;
            case R.id.choose_projector:// 投影
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_projector);
                selectBrand.count = 6;
                actionKey = "set_projector";
                break;
            // Returns before the reporting and launch at the bottom; when isLearningEngine is
            // false the user only gets a toast, otherwise the learning flow starts through
            // ActivityStack.
            case R.id.choose_diy:// 自学习
            	AnalyticsUtils.logEvent(EventKeys.sdtLearnIr);
                if (!IrManager.getInstance().isLearningEngine()) {
            		DialogUtils.showToastResId(R.string.text_learnir_sorry);
    			} else {
    				ActivityStack.getInstance().startActivity(getActivity(), ChooseLearnDeviceTypeActivity.class);
    			}
                return;
            case R.id.choose_fan:// 电风扇
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_fan);
                selectBrand.count = 8;
                actionKey = "set_fan";
                break;
            case R.id.choose_slr_camera:// 数码视频照相机
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_slr_camera);
                selectBrand.count = 9;
                actionKey = "set_slr_camera";
                break;
            case R.id.choose_light:// 灯
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_light);
                selectBrand.count = 10;
                actionKey = "set_light";
                break;
            case R.id.choose_water_heater://热水器
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_water_heater);
                // Type codes do not follow tile order: the water heater is 12 while the air
                // purifier below is 11.
                selectBrand.count = 12;
                actionKey = "set_water_heater";
                break;
            case R.id.choose_air_purifier://空气净化器
                selectBrand.label = TmApp.getInstance().getResources().getString(R.string.content_text_air_purifier);
                selectBrand.count = 11;
                actionKey = "set_air_purifier";
                break;
            default:
                break;
        }
        // Reached by every tile except the self-learning one, which returned inside the switch.
        ReportManager.getInstance().reportAction(actionKey);

        Logger.logDebug("点击了fragment的id:"+selectBrand.label);
        // The analytics event is keyed by the numeric type code, not by the localized label.
        AnalyticsUtils.logDeviceTypeEventN(selectBrand.count);

    	// Only the set-top box (type 1) has its own path, and only when the country setting is the
    	// China default; a set-top box tap under any other country opens ChooseBrandActivity
    	// exactly like a TV tap with type 2.
    	if (selectBrand.count == 1 && CountryPrefs.isDefaultChina()) { // 机顶盒
            Intent intent = new Intent(getActivity(), ChooseSTBActivity.class);
            // Both branches pass the same NamedValue under the "brand" key, so either screen gets
            // the label and type code in one extra.
            intent.putExtra("brand", selectBrand);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ChooseBrandActivity.class);
            intent.putExtra("brand", selectBrand);
            startActivity(intent);
        }
    }
}
