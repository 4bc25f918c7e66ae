/*
 * Offers two ways forward when automatic location fails: picking a province, city and district by
 * hand, or trying location again. Either button first dismisses the dialog and then hands off to
 * the NewStbSpControl set through setRetryCallback. A manual pick goes to getSpByChooseAddress
 * with the three chosen names, and the retry button calls onRetry. setRetryCallback has to run
 * before either button is tapped, because both handlers call the stored control directly.
 */
package com.seldeno.app.module.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.match.StbOperateAdapter;
import com.seldeno.app.module.camera.model.NewStbSpControl;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.view.CityPicker;

public abstract class ChooseSpMannualDialog extends Dialog {
    public static final String TAG = "ChooseSpMannualDialog";
    private StbOperateAdapter mStbOperateAdapter;
    private TextView btn_update_location;
    private TextView btn_choose_city_mannually;
    private NewStbSpControl retryCallback;
    
    public ChooseSpMannualDialog(Context context) {
        super(context);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate: " + this);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_inplace_mannual);
        btn_update_location = findViewById(R.id.btn_update_location);
        btn_choose_city_mannually = findViewById(R.id.btn_choose_city_mannually);
        mStbOperateAdapter = new StbOperateAdapter(getContext(), 1);
        //设置背景
	    WindowManager.LayoutParams attr = getWindow().getAttributes();
	    attr.width = ViewUtil.dp2px(300);
	    getWindow().setAttributes(attr);
	    getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent_corner);
        btn_choose_city_mannually.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
                // The picker is built on the activity that hosts the tapped view rather than on
                // this dialog, which has just been dismissed.
                CityPicker cityPicker = new CityPicker(ViewUtil.getActivity(v));
                cityPicker.setAddrChoosenCallback(new CityPicker.OnAddrChoosenCallback() {
					@Override
					public void onAddrChoosen(String provice, String city, String district) {
						// The tapped view's context becomes the context for the area-id request
						// that getSpByChooseAddress starts.
						retryCallback.getSpByChooseAddress(v.getContext(), provice, city, district);
					}
				});
                cityPicker.show();
            }
        });
        btn_update_location.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
                // onRetry restarts the whole locate-then-query sequence, using the box id, type
                // and callback stored by the last getSp2 call.
                retryCallback.onRetry();
            }
        });
    }
    
    public abstract PermissionUtil getPermissionUtil();
    
    public ChooseSpMannualDialog setRetryCallback(NewStbSpControl retryCallback) {
    	this.retryCallback = retryCallback;
        return this;
    }
}
