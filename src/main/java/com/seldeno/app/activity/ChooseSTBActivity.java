/*
 * Lets the user pick the set-top-box operator for their area, either from a located position or
 * from a manually chosen region. StbViewModel does the locating and lookups and publishes results
 * as LiveData; initData observes them to fill the operator list, the location label and the error
 * prompts. The observers write to views found in initView, so those views must exist before any
 * value arrives. After a trip to system settings, starter2 retries locating under a progress
 * dialog, and a successful choice from the list or from search returns RESULT_OK to the caller.
 */
package com.seldeno.app.activity;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.match.StbOperateAdapter;
import com.seldeno.app.data.SpList;
import com.seldeno.app.dialog.KKProgressDialog;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.ChooseCountryFt;
import com.seldeno.app.utils.LocationUtil;
import com.seldeno.app.utils.SettingUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.CityPicker;
import com.seldeno.app.viewmodel.StbViewModel;


/**
 * 选择机顶盒的运营商
 */
public class ChooseSTBActivity extends BaseActivity {

    /**
     * Owns locating, permission handling and operator lookup; its LiveData drives every UI update
     * on this screen.
     */
    private StbViewModel model;

    private ImageView iv_location_icon;
    private RelativeLayout stb_operater;

    private RelativeLayout show_location_ll;
    private TextView locate_failed;
    private Button but_again;
    private RecyclerView show_op_list;

    /**
     * Given CODE_CHOOSE_ADD, the same request code that onActivityResult treats as a finished
     * choice.
     */
    private StbOperateAdapter adapter = new StbOperateAdapter(ChooseSTBActivity.this, CODE_CHOOSE_ADD);

    public static final int CODE_CHOOSE_ADD = 11;
    public static final int CODE_SEARCH_ADD = 13;


    public static ActivityStarter starter(Context ctx) {
        return new ActivityStarter(ctx, ChooseSTBActivity.class);
    }

    /**
     * Handed to the view model as the permission request code; the result comes back through
     * onRequestPermissionsResult.
     */
    private static final int CODE_LOCATION_PERMISSTION = 12;

    /**
     * Each is created lazily the first time its error appears; the null check means each settings
     * prompt is offered at most once per activity instance.
     */
    private SettingUtil locService;
    private SettingUtil locPermisstion;

    /**
     * Builds a SettingUtil whose settings launch goes through starter2, so returning from the
     * settings screen triggers the relocate loop there.
     */
    private SettingUtil genSettingUtil(final int type) {
        return new SettingUtil(type) {
            @Override
            public void onLaunch(AppCompatActivity launcher, Intent intent) {
                starter2.launch(intent);
            }
        };
    }

    /**
     * Runs on return from a settings screen: it shows a progress dialog and polls the operator
     * list on a timer, retrying the location until operators appear or the count runs out.
     */
    private ActivityStarter2 starter2 = new ActivityStarter2(this) {
        @Override
        public void onActivityResult(ActivityResult result) {
            final KKProgressDialog dialog = new KKProgressDialog();
            dialog.show(getSupportFragmentManager(), "locate_progress");
            TimerUtil timerUtil = new TimerUtil(ChooseSTBActivity.this);
            timerUtil.set(1000, 2000);
            timerUtil.setCount(3);
            timerUtil.setUiCallback(new UICallback<TimerUtil>() {
                @Override
                public void onPostUI(TimerUtil param) {
                    Log.d("ChooseSTBTest", "onPostUI: " + param.getCurCount());
                    // The dialog closes once operators are listed or on the last tick; for
                    // example, with an empty list it stays open while the count is above 0 and
                    // closes when it reaches 0.
                    if (adapter.getItemCount() > 0 || param.getCurCount() == 0) {
                        dialog.dismiss();
                    }
                    // A non-empty list stops the timer; otherwise each tick, including the last,
                    // asks the view model to locate again.
                    if (adapter.getItemCount() > 0) {
                        param.cancel();
                    } else {
                        model.locateAgain();
                    }
                }
            });
            timerUtil.startOnce();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_stb;
    }

    @Override
    public void initData() {
        // NewInstanceFactory builds StbViewModel through its no-argument constructor; the provider
        // keeps one instance for this activity.
        model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(StbViewModel.class);
        model.setTaskManager(getSdkTaskManager());
        model.errMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                TipsUtil.toast(value);
            }
        });

        model.spListLD.observe(this, new Observer<SpList>() {
            @Override
            public void onChanged(SpList value) {
                Log.d("BaseActivity", "onChanged: " + value);
                // The current areaId goes along with the list; the menu is rebuilt so the search
                // item appears once an area is known.
                adapter.reFreshSpData(value.spList, model.areaId.getValue());
                invalidateOptionsMenu();        //重新刷新menu
            }
        });

        model.location.observe(this, new Observer<LocationUtil.Addr>() {
            @Override
            public void onChanged(LocationUtil.Addr value) {
                // A successful fix shows the address, hides the retry button and switches the icon
                // to its success image.
                locate_failed.setText(value.toString());
                but_again.setVisibility(View.INVISIBLE);
                iv_location_icon.setImageResource(R.drawable.ic_location_ok);
            }
        });

        model.errCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Both failure cases show the location row and retry button; they differ only in
                // the message and in which settings prompt is offered.
                if (value == StbViewModel.ERR_LOCATE_FAILED) {
                    locate_failed.setText(R.string.locate_service_off);
                    show_location_ll.setVisibility(View.VISIBLE);
                    but_again.setVisibility(View.VISIBLE);
                    iv_location_icon.setImageResource(R.drawable.ic_location_fail);
                    if (locService == null) {
                        locService = genSettingUtil(SettingUtil.LOCATION_SERVICE);
                        locService.askGoToSettingSpec(ChooseSTBActivity.this, R.string.locate_goto_setting);
                    }
                } else if (value == StbViewModel.ERR_LOCATE_NO_PERMISSION) {
                    locate_failed.setText(R.string.locate_no_permission);
                    show_location_ll.setVisibility(View.VISIBLE);
                    but_again.setVisibility(View.VISIBLE);
                    iv_location_icon.setImageResource(R.drawable.ic_location_fail);
                    // Requires both a repeat attempt and no earlier prompt, so the permission
                    // prompt is never shown on the first failure.
                    if (model.isAgain() && locPermisstion == null) {
                        //第二次弹框提示一次
                        locPermisstion = genSettingUtil(0);
                        locPermisstion.askGoToSettingSpec(ChooseSTBActivity.this, R.string.locate_goto_setting);
                    }
                }
            }
        });

        //判断网络去定位
        ChooseCountryFt.checkNet(this, new BottomDlgFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment dlgFragment) {
                // Locating starts only from this confirm callback, after the network check.
                model.locate(ChooseSTBActivity.this, CODE_LOCATION_PERMISSTION);
                return false;
            }
        });
    }

    @Override
    public void initView() {
        iv_location_icon = (ImageView) findViewById(R.id.iv_location_icon);
        stb_operater = (RelativeLayout) findViewById(R.id.stb_operater);
        show_location_ll = (RelativeLayout) findViewById(R.id.show_location_ll);
        locate_failed = (TextView) findViewById(R.id.locate_failed);
        but_again = (Button) findViewById(R.id.but_again);
        show_op_list = (RecyclerView) findViewById(R.id.show_op_list);
        // The adapter already exists as a field, so it can be attached before any data has
        // arrived.
        show_op_list.setAdapter(adapter);

        setTitle(R.string.choose_stb_title);
    }

    @Override
    public void setListener() {
        super.setListener();
        but_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新定位
                model.locateAgain();
            }
        });
        // Tapping the location row opens the manual region picker instead of locating again.
        show_location_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseManual();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // On the first menu build areaId may still be null, so no search item appears until
        // invalidateOptionsMenu runs after a list arrives.
        if (model.areaId.getValue() != null) {
            MenuItem item = menu.add(R.string.search);
            item.setIcon(R.drawable.ic_search_white);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Search results come back under CODE_SEARCH_ADD and are handled in
                    // onActivityResult.
                    SearchActivity.startStb(ChooseSTBActivity.this, model.areaId.getValue())
                            .startForResult(CODE_SEARCH_ADD);
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 手动设置地址
     */
    private void chooseManual() {
        // The picked region is shown in the label and handed to the view model, whose operator
        // list then arrives through spListLD.
        CityPicker cp = new CityPicker(this);
        cp.setAddrChoosenCallback(new CityPicker.OnAddrChoosenCallback() {
            @Override
            public void onAddrChoosen(String province, String city, String district) {
                locate_failed.setText(StringUtil.nullToEmpty(province, city, district));
                model.getSp(province, city, district);
            }
        });
        // If a location fix exists, the picker opens at that province, city and district;
        // otherwise it keeps its own default.
        LocationUtil.Addr addr = model.location.getValue();
        if (addr != null) {
            cp.setCurrent(addr.provice, addr.city, addr.district);
        }
        cp.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for either request code ends the screen, passing RESULT_OK on to the
        // caller; a cancel keeps the user here to choose again.
        if ((requestCode == CODE_CHOOSE_ADD || requestCode == CODE_SEARCH_ADD) && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
    //权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded because the view model issued the permission request and decides how to
        // continue.
        model.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
