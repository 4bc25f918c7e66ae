/*
 * Offers the ways to add a remote: camera, manual brand/device choice, IR learning, and debug or
 * test entries by ID, plus menu items for QR scanning and settings. Each add entry opens its
 * activity through the remoteAdded launcher, and the scan menu item uses the scan launcher. Both
 * launchers share MyResultCallback, which reacts only to RESULT_OK and branches on its fixed
 * request code. A finished add goes through onRemoteAdded, and a scanned code is parsed into a
 * ShareInfo and saved when it carries a positive rid.
 */
package com.seldeno.app.fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.seldeno.app.KKConfig;
import com.seldeno.app.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.activity.AddByIdActivity;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.ChooseCountryActivity;
import com.seldeno.app.activity.ChooseDeviceActivity;
import com.seldeno.app.activity.SettingActivity;
import com.seldeno.app.activity.learn.ChooseLearnDeviceTypeActivity;
import com.seldeno.app.dialog.ShareResultDFT;
import com.seldeno.app.dialog.bean.ShareInfo;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.module.camera.PreviewActivity;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.utils.qrcode.QRCodeActivity;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.starter.ActivityStarter;

public class ChooseAddFragment extends BaseFragment {

  /**
   * Request codes are never sent to the system; they only tag which MyResultCallback branch
   * handles a launcher's result.
   */
  private static final int  CODE_SCAN    = 1;
  public static final int   CODE_REMOTE_ADDED = 4;

  public static final String   TAG = "ChooseAddFragment";
  private       TextView       add_by_camera;
  private       TextView       add_by_mannual;
  private       TextView       add_by_learn;
  private       TextView       tv_add_by_id;
  private       TextView       tv_add_by_input_id;
  private       ImageView      iv;
  private       TextView       tv_add_rmeote_tips;
  /**
   * Both launchers are assigned at the end of initView, after the click listeners are set; the
   * listeners read the fields only when clicked, by which time they hold the registered launchers.
   */
  private ActivityResultLauncher remoteAdded;
  private ActivityResultLauncher scan;

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public void initView(View ft_view) {
    super.initView(ft_view);

    setTitle(R.string.add_by_manual);

    add_by_camera = ft_view.findViewById(R.id.add_by_camera);
    add_by_mannual = ft_view.findViewById(R.id.add_by_mannual);
    add_by_learn = ft_view.findViewById(R.id.add_by_learn);
    tv_add_by_id = ft_view.findViewById(R.id.tv_add_by_id);
    tv_add_by_input_id = ft_view.findViewById(R.id.tv_add_by_input_id);
    iv = ft_view.findViewById(R.id.iv);
    tv_add_rmeote_tips = ft_view.findViewById(R.id.tv_add_rmeote_tips);

    // International mode hides the camera entry and its tip with INVISIBLE rather than GONE, so
    // the layout keeps their space, and it clears the image background.
    if(SettingControl.isIntlMode()) {
      add_by_camera.setVisibility(View.INVISIBLE);
      tv_add_rmeote_tips.setVisibility(View.INVISIBLE);
      iv.setBackgroundColor(Color.TRANSPARENT);
      add_by_mannual.setText(R.string.add_by_manual);
    }

    add_by_camera.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PreviewActivity.starter(v.getContext()).launch(remoteAdded);
      }
    });
    add_by_mannual.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addByMannul(v.getContext(), remoteAdded);
      }
    });
    // The learn entry shows when the IR scanner reports it can learn, or in debug builds
    // regardless of hardware.
    add_by_learn.setVisibility(IrScanner.canLearn() || KKConfig.isDebug() ? View.VISIBLE : View.GONE);
    add_by_learn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChooseLearnDeviceTypeActivity.start(v.getContext()).launch(remoteAdded);
      }
    });

    tv_add_by_id.setVisibility(KKConfig.isDebug() ? View.VISIBLE : View.GONE);
    tv_add_by_id.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Turns on the brandShowRid preference and then reuses the manual entry's click, so this
        // debug path runs the same country or device flow with that setting on.
        SettingControl.brandShowRid(new SpMgr()).set(true);
        add_by_mannual.performClick();
      }
    });

    tv_add_by_input_id.setVisibility(KKConfig.isDevTest() ? View.VISIBLE : View.GONE);
    tv_add_by_input_id.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AddByIdActivity.start(v.getContext()).launch(remoteAdded);
      }
    });

    // Both results go to MyResultCallback instances that differ only in request code, so each
    // launcher's result lands in its own switch case.
    remoteAdded = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyResultCallback(CODE_REMOTE_ADDED));
    scan = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyResultCallback(CODE_SCAN));
  }

  /**
   * Static so that callers outside this fragment can start the manual flow. Country choice comes
   * first when SettingControl requires it, otherwise device choice. A null launcher starts the
   * activity without waiting for a result, so no onRemoteAdded follows.
   */
  public static void addByMannul(Context context, ActivityResultLauncher remoteAdded) {
    ActivityStarter starter;
    if(SettingControl.needChooseContry()) {
      starter = ChooseCountryActivity.start(context, 2, -1);
    }else {
      starter = ChooseDeviceActivity.starter(context);
    }
    if(remoteAdded != null) {
      starter.launch(remoteAdded);
    }else {
      starter.start();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first drops any items added earlier, leaving only the scan and settings buttons
    // built below.
    menu.clear();
    {
      MenuItem scanBtn = menu.add(R.string.scan_qr);
      scanBtn.setIcon(R.drawable.ic_scan_qr);
      scanBtn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      scanBtn.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          if (getActivity() != null) {
            // The scan result returns through the scan launcher and is handled by the CODE_SCAN
            // case.
            QRCodeActivity.start(getActivity()).launch(scan);
          }
          return false;
        }
      });
    }

    {
      MenuItem settingsBtn = menu.add(R.string.settings);
      settingsBtn.setIcon(R.drawable.ic_setting_white);
      settingsBtn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      settingsBtn.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          if (getActivity() != null) {
            SettingActivity.start(getActivity());
          }
          return false;
        }
      });
    }
  }

  /**
   * In MainActivity, a finished add only refreshes the list in place. Any other non-null host
   * finishes with RESULT_OK, which passes success up to whatever launched it. A null activity is
   * ignored.
   */
  public static void onRemoteAdded(Activity act) {
    if(act instanceof MainActivity) {
      ((MainActivity) act).refreshList();
    }else if(act != null) {
      act.setResult(Activity.RESULT_OK);
      act.finish();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_choose_add;
  }

  public class MyResultCallback implements ActivityResultCallback<ActivityResult> {

    int requestCode;

    public MyResultCallback(int requestCode) {
      this.requestCode = requestCode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
      // Unpacks the ActivityResult into its code and data for the overload below.
      onActivityResult(result.getResultCode(), result.getData());
    }

    private void onActivityResult(int resultCode, Intent data) {
      Log.d(TAG, "onActivityResult: "+resultCode);
      // Cancelled or failed results are only logged; nothing else happens.
      if(resultCode == Activity.RESULT_OK) {
        switch (requestCode) {
          case CODE_REMOTE_ADDED:
            onRemoteAdded(getActivity());
            break;
          case CODE_SCAN: {
            // A null result shows the invalid-QR toast and returns early. Otherwise the text is
            // fed to ShareInfo.des, and only a positive rid is saved, and only when the host is a
            // BaseActivity. For example, rid 0 shows the toast ending in ",rid 0".
            String res = QRCodeActivity.getResult(data);
            if(res == null) {
              TipsUtil.toast(getResources().getString(R.string.qr_invalid)+",null qrcode");
              return;
            }
            ShareInfo info = new ShareInfo();
            info.des(res);
            if(info.getRid() > 0) {
              if(getActivity() instanceof BaseActivity) {
                ShareResultDFT.saveShareQRRemote((BaseActivity) getActivity(), info);
              }
            }else {
              TipsUtil.toast(getResources().getString(R.string.qr_invalid)+",rid "+info.getRid());
            }
            break;
          }
        }
      }
    }
  }

}
