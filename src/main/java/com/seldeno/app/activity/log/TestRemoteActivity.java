/*
 * Hosts one remote-control fragment for a device passed in the launch extras and, when the caller
 * asked for it, returns the air-conditioner state string as the activity result on exit. `starter`
 * writes the "device" and "getstate" extras. `onCreate` reads them, picks the fragment by device
 * type and passes it the device, did and dtype. `onWindowExit` fills "acstate" into the result,
 * which `getAcState` reads back on the caller's side, so those key strings must stay identical
 * across all four places.
 */
package com.seldeno.app.activity.log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.ui.KKNavigator;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;

public class TestRemoteActivity extends BaseActivity implements RemoteFragmentHelper.RemoteFtGetter {

    BaseRemoteFragment fragment;

    boolean showState;

    /**
     * Launch with the returned starter so the "device" extra is present; `onCreate` dereferences
     * it without a null check.
     */
    public static ActivityStarter starter(Context ctx, UserDevice userDevice, boolean showState) {
        ActivityStarter starter = new ActivityStarter(ctx, TestRemoteActivity.class);
        starter.putExtra("device", userDevice);
        starter.putExtra("getstate", showState);
        return starter;
    }

    /**
     * Returns "" when the result intent is null; if the intent lacks "acstate", `getStringExtra`
     * yields null instead.
     */
    public static String getAcState(Intent data) {
        String acState = "";
        if (data != null)
            acState = data.getStringExtra("acstate");
        return acState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_framelayout);
        getToolbarUtil().showRedDot(true);
        UserDevice userDevice = getIntent().getParcelableExtra("device");
        // Defaults to false, so a launch without "getstate" never sets a result.
        showState = getIntent().getBooleanExtra("getstate", false);

        fragment = KKNavigator.getRemoteFg(userDevice.getDtype(), -1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", userDevice);
        bundle.putInt("did", userDevice.getDid());
        bundle.putInt("dtype", userDevice.getDtype());
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, fragment, "remoteer");
        transaction.commit();
    }

    /**
     * Returns true only after setting RESULT_OK and finishing, which requires both the flag and an
     * AcFragment; every other case returns false.
     */
    @Override public boolean onWindowExit() {
        if(showState){
            if(fragment instanceof AcFragment){
                Intent data = new Intent();
                BaseACManager acm = ((AcFragment) fragment).getKkacManagerV2();
                String acState = "";
                // A null manager still produces RESULT_OK, with an empty state string.
                if(acm!=null)
                    acState  = acm.getACStateV2InString();
                data.putExtra("acstate", acState);
                setResult(RESULT_OK, data);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * The mode is ignored; the single fragment created in `onCreate` is always returned.
     */
    @Override public BaseRemoteFragment getCurrentFragment(RemoteActivity.Mode mode) {
        return fragment;
    }
}
