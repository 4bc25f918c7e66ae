/*
 * Builds toolbar menus for remote and TV-wall screens. Items are first inflated into a scratch
 * MenuBuilder taken from a throwaway PopupMenu anchored to the toolbar. tran then splits that
 * scratch menu: items that require an action button are copied into the real toolbar menu, and all
 * others go to a KKPopmenu. A final "more" icon opens that popup. addMenus and addTvWallMenu pass
 * their inflate-and-configure step to tran as an OnTran callback. addOtherTestMode skips the popup
 * and inflates straight into the real menu. setRidToast later attaches a long-click to the first
 * toolbar action view.
 */
package com.seldeno.app.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.SearchActivity;
import com.seldeno.app.activity.help.ReportRemoteActivity;
import com.seldeno.app.activity.help.UsingTutorialHelpActivity;
import com.seldeno.app.activity.tvwall.LineupChangeActivity;
import com.seldeno.app.activity.tvwall.LineupEditActivity;
import com.seldeno.app.constants.ConstsDeviceType;
import com.hzy.tvmao.view.activity.TVWallHelpActivity;
import com.seldeno.app.dialog.base.BaseListDlgFragment;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.tvwall.ProgramTimeDlgFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.fragment.remote.HumidifierFragment;
import com.seldeno.app.fragment.remote.StbFragment;
import com.seldeno.app.fragment.tvwall.TVWallFragment;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.module.camera.MatchResultActivity;
import com.seldeno.app.module.camera.model.MatchRemoteGroupControl;
import com.seldeno.app.popup.KKPopmenu;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.qrcode.ShareQRCodeActivity;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.ui.KKNavigator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * do : 主要解决 popmenu 外观问题，popmenu 与 actionbar 不一致，及部分添加到popmenu 显示
 */
public class MenuHelper {

    /**
     * 解决非test 模式，popmenu 外观与toolbar 不一致，及部分添加到popmenu 显示
     */
    private BaseRemoteFragment fragment;

    /**
     * The fragment is used by addMenus and by addOtherTestMode for mode checks, dialogs and
     * navigation.
     */
    public MenuHelper(BaseRemoteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The real menu is cleared and rebuilt by tran. dtype decides the set-top-box case, while the
     * fragment's own device type decides the air-conditioner case.
     */
    public void addMenus(final MenuInflater inflater, Menu menu,
                         final int dtype, final UserDevice device
    ) {

        tran(fragment, menu, new OnTran() {
            @Override
            public void onTran(KKPopmenu popmenu, Menu scratchMenu) {
                addMenus2(fragment, inflater, scratchMenu, popmenu, dtype, device);
            }
        });
    }

    private void addMenus2(final BaseRemoteFragment fragment, MenuInflater inflater, Menu menu,
                           final KKPopmenu popmenu,
                           int dtype, final UserDevice device) {

        // Only when an inflater is given is the scratch menu cleared and refilled from the remote
        // menu resource.
        if (inflater != null) {
            menu.clear();
            inflater.inflate(R.menu.menu_fragment_remote, menu);
        }

        // True only for air conditioners; it hides the simple and expert modes and keeps the AC
        // settings item.
        boolean menuFlag = fragment.getDeviceType() == ConstsDeviceType.AC;
        MenuItem mUnbindTv = menu.findItem(R.id.action_unbind_tv);
        // The unbind item stays only for a set-top box outside test mode with a bound TV. The cast
        // assumes an STB dtype always comes with a StbFragment.
        if (dtype == ConstsDeviceType.STB &&
                !fragment.isInTestMode() &&
                ((StbFragment) fragment).hasBindedTv()) {
            // COLLAPSE_ACTION_VIEW without the ALWAYS bit leaves requiresActionButton() false, so
            // tran places this item in the popup, not on the toolbar.
            mUnbindTv.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            // The listener is registered with the popmenu, which is where tran puts this item.
            popmenu.setOnMenuItemClickListener(mUnbindTv, new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(fragment.getActivity());
                    builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
                        @Override
                        public boolean onDlgConfirm(BottomDlgFragment dlg) {

                            ((StbFragment) fragment).onUnbindTv();

                            return false;
                        }
                    });
                    // Clicking only opens a confirm dialog; the unbind itself runs from the
                    // dialog's confirm callback.
                    builder.show(fragment.getChildFragmentManager(), "unbingtvdlg");

                    return false;
                }
            });
        } else {
            menu.removeItem(R.id.action_unbind_tv);
        }

        //切换设备
        popmenu.setOnMenuItemClickListener(menu.findItem(R.id.action_change), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no device the click does nothing. A device with a group id returns to the
                // camera match result; any other device goes to remote change and the test tips.
                if (device == null) return false;
                if (fragment.getActivity() instanceof RemoteActivity) {
                    RemoteActivity activity = (RemoteActivity) fragment.getActivity();
                    //若　　匹配到的遥控器设备by group
                    if (!TextUtils.isEmpty(device.getGroupId())) {
                        gotoCameraMatchRePick((RemoteActivity) fragment.getActivity());
                    } else {
                        //1 若 已生成 test
                        activity.changeRemote();

                        //2  显示 是否 test
                        fragment.showTestTips();
                    }

                }
                return false;
            }
        });

        //普通模式
        MenuItem mSimpleMode = menu.findItem(R.id.action_simple_mode);
        // Both mode items are hidden for air conditioners and humidifiers. For other devices they
        // go to the popup, because NEVER and COLLAPSE_ACTION_VIEW both lack the ALWAYS bit.
        if (menuFlag || fragment instanceof HumidifierFragment) menu.removeItem(mSimpleMode.getItemId());
        mSimpleMode.setShowAsAction(menuFlag ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        popmenu.setOnMenuItemClickListener(mSimpleMode, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                fragment.setMode(BaseRemoteFragment.MODE_REPLACE);
                return false;
            }
        });

        //拓展模式？
        MenuItem mExpertMode = menu.findItem(R.id.action_expert_mode);
        mExpertMode.setShowAsAction(menuFlag ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        if (menuFlag || fragment instanceof HumidifierFragment) menu.removeItem(mExpertMode.getItemId());

        popmenu.setOnMenuItemClickListener(mExpertMode, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Expert mode maps to MODE_REPAIR, as simple mode maps to MODE_REPLACE.
                fragment.setMode(BaseRemoteFragment.MODE_REPAIR);
                return false;
            }
        });

        //分享
        popmenu.setOnMenuItemClickListener(menu.findItem(R.id.action_share), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ShareQRCodeActivity.start(fragment.getContext(), device);
                return false;
            }
        });

        // The share item is removed unless remote sharing is switched on in the config.
        if (!KKConfig.isRemoteShareOn()) {
            menu.removeItem(R.id.action_share);
        }
        // Third-party UI devices lose both mode items whatever the device type.
        if (device != null && device.getUiType() == KKNavigator.UI_TYPE_THIRD) {
            // 隐藏普通、拓展模式
            menu.removeItem(R.id.action_simple_mode);
            menu.removeItem(R.id.action_expert_mode);
        }

        //帮助和反馈
        popmenu.setOnMenuItemClickListener(menu.findItem(R.id.action_help), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                RemoteActivity activity = ViewUtil.getActivity(fragment.getActivity(), RemoteActivity.class);
                if (activity != null) {
                    // Opens the help report screen for the current device type and brand, with the
                    // tutorial class, and waits for a CODE_HELP result.
                    ReportRemoteActivity.start(fragment.getContext(), activity.getDtypeObj(), activity.getBrandName(), UsingTutorialHelpActivity.class)
                            .startForResult(RemoteActivity.CODE_HELP);
                }
                return false;
            }
        });

        //空调设置 隐藏 界面
        MenuItem mAcSettings = menu.findItem(R.id.action_ac_settings);
        // Kept only when menuFlag is set, so the AcFragment cast in the listener below only runs
        // for air-conditioner menus.
        if(!menuFlag)menu.removeItem(mAcSettings.getItemId());
        popmenu.setOnMenuItemClickListener(mAcSettings, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((AcFragment) fragment).startACSettings();
                return false;
            }
        });

    }


    /**
     * Unlike addMenus, this takes no popmenu argument and wires no popup listeners here.
     */
    public static void addTvWallMenu(final Menu menu, final TVWallFragment fragment, final MenuInflater inflater) {
        tran(fragment, menu, new OnTran() {
            @Override
            public void onTran(KKPopmenu popmenu, Menu scratchMenu) {
                addTvWallMenu2(scratchMenu, fragment, inflater);
            }
        });
    }

    /**
     * Listeners are set on the scratch items themselves. Toolbar copies made in tran reach them
     * through impl.invoke(), which calls the item's own click listener.
     */
    private static void addTvWallMenu2(final Menu menu, final TVWallFragment fragment, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_tvwall, menu);
        //队列查询
        menu.findItem(R.id.action_search).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The cast requires the fragment's host to be a RemoteActivity.
                        SearchActivity.startTvwall((RemoteActivity) fragment.getActivity()).start();
                        return false;
                    }
                });
        //更换节目单
        menu.findItem(R.id.action_lineup_change).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                UserDevice device = fragment.getDevice();
                if (device == null) return false;
                // Opens the lineup change screen for the device id, expecting a
                // CODE_REFRESH_DEVICE_DATA result.
                LineupChangeActivity.starter(fragment.getActivity(), device.getDid())
                        .startForResult(RemoteActivity.CODE_REFRESH_DEVICE_DATA);

                return false;
            }
        });
        //隐藏编辑
        menu.findItem(R.id.action_lineup_edit).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                UserDevice device = fragment.getDevice();
                if (device == null) return false;
                LineupEditActivity.start(fragment.getActivity(),device);
                return false;
            }
        });
        //节目播放时间
        menu.findItem(R.id.action_change_time).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ProgramTimeDlgFragment dlg = new ProgramTimeDlgFragment();
                dlg.setLisener(new BaseListDlgFragment.OnChooseLisener() {
                    public void onChoose(BaseListDlgFragment dialog, int which, int position) {
                        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        // Position 0 sends "0" for both arguments, meaning the current time.
                        if (position == 0) {//当前时间
                            fragment.updateTVWall("0", "0");
                        } else if (position == 1) { //20:00
                            // Position 1 gives today at 20:00:00. The compact form is 14 digits
                            // ending in 200000, and the display form ends in "20:00:00";
                            // milliseconds are left unset but neither pattern prints them.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(new Date());

                            calendar.set(Calendar.HOUR_OF_DAY, 20);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);

                            fragment.updateTVWall(compactFormat.format(calendar.getTime()), displayFormat.format(calendar.getTime()));
                        } else {
                            //需要使用 选择时间
                            fragment.showChooseTimeDlg();
                        }
                    }
                });
                dlg.show(fragment.getChildFragmentManager(), "ProgramTimeDlgFragment");

                return false;
            }
        });
        //帮助
        menu.findItem(R.id.action_help).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                TVWallHelpActivity.start(fragment.getActivity(), 1);
                return false;
            }
        });
    }


    /**
     * Looks only at direct children and needs an exact class match, so subclasses are skipped. It
     * returns the first match, or null for a null parent or no match.
     */
    private static  <T> T getChildByClass(Class<T> type, ViewGroup parent) {
        T ret = null;
        if (parent == null) return ret;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.equals(child.getClass())) { // 若类类型相同
                ret = (T) child;
                break;
            }

        }
        return ret;
    }

    /**
     * 跳转到识别结果
     */
    private void gotoCameraMatchRePick(RemoteActivity act) {
        // Reads the device from the activity's share data, so the device captured by the menu
        // listener is not used here.
        UserDevice device = act.getShareData().getDevice();
        if (device == null) return;

        String groupId = device.getGroupId();
        MatchRemoteGroupControl control = new MatchRemoteGroupControl(act);
        // Loads the JSON saved for this group, which is passed on to the result screen.
        String appJson = control.getByGroupId(groupId);

        // finish() is called before the result screen is started; the finishing activity is still
        // used to start it for result.
        act.finish();
        MatchResultActivity.start(act,
                device.getRid(),
                device.getName(),
                device, groupId, null, appJson
        ).startForResult(RemoteActivity.CODE_CHOOSE_CHANGE_CAMERA);

    }

    private static void tran(Fragment fragment, Menu menu, OnTran tran) {
        // The fragment's host must be a BaseActivity, whose toolbar anchors the scratch popup.
        tran(((BaseActivity) fragment.getActivity()).getToolbar(), menu, tran);
    }

    /**
     * Only MODE_TEST_IR gets items: the test menu goes straight into the real menu with help
     * always on the toolbar. In any other mode the menu is left empty.
     */
    public void addOtherTestMode(MenuInflater inflater, Menu menu, int dtype, UserDevice device) {
        menu.clear();
        if (fragment.getMode() == BaseRemoteFragment.MODE_TEST_IR) {
            inflater.inflate(R.menu.menu_fragment_test, menu);
            MenuItem mHelp = menu.findItem(R.id.action_help);
            mHelp.setIcon(R.drawable.action_help);
            mHelp.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mHelp.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    RemoteActivity activity = ViewUtil.getActivity(fragment.getActivity(), RemoteActivity.class);
                    if (activity != null) {
                        ReportRemoteActivity.start(fragment.getContext(), activity.getDtypeObj(), activity.getBrandName(), UsingTutorialHelpActivity.class)
                                .startForResult(RemoteActivity.CODE_HELP);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Runs against the scratch menu before tran sorts it; the popmenu is passed so listeners can
     * be registered on it.
     */
    public interface OnTran {
        void onTran(KKPopmenu popmenu, Menu scratchMenu);
    }

    /**
     * A PopupMenu is used to obtain a MenuBuilder whose items are MenuItemImpl, which exposes
     * requiresActionButton(). The returned popup lets callers register listeners after the split.
     */
    @SuppressLint("RestrictedApi")
    public static KKPopmenu tran(final Toolbar toolbar, Menu menu, OnTran tran) {
        menu.clear();
        final KKPopmenu popmenu = new KKPopmenu();
        PopupMenu fakeMenu = new PopupMenu(toolbar.getContext(), toolbar);
        MenuBuilder mb = (MenuBuilder) fakeMenu.getMenu();

        // With a null callback the scratch menu stays empty, and the toolbar gets only the
        // overflow icon.
        if (tran != null) tran.onTran(popmenu, mb);


        // items that always show as action go to the toolbar, the rest to the popup
        for (int i = 0; i < mb.size(); i++) {

            final MenuItem item = mb.getItem(i);
            final MenuItemImpl impl = (MenuItemImpl) item;
            // True only when ALWAYS is in showAsAction. An IF_ROOM item therefore goes to the
            // popup, not the toolbar.
            if (impl.requiresActionButton()) {
                // The copy keeps group, id, order, title and icon, so id lookups on the real menu
                // still match.
                MenuItem actionItem = menu.add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
                actionItem.setIcon(item.getIcon());
                actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                actionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Forwards the click to the scratch item, which runs that item's own click
                        // handling.
                        return impl.invoke();
                    }
                });
            } else {
                popmenu.addItem(item);
            }
        }


        // The overflow icon is added last with an empty title; the tooltip reuses the AppCompat
        // overflow description on API 26 and later.
        MenuItem item = menu.add("");
        item.setIcon(R.drawable.action_more);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            item.setTooltipText(toolbar.getContext().getResources().getString(R.string.abc_action_menu_overflow_description));
        }

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Activity act = ViewUtil.getActivity(toolbar);
                if (act instanceof RemoteActivity && !((RemoteActivity) act).isInTestMode()) {
                    // Opens the popup anchored to the toolbar.
                    popmenu.show(toolbar);
                } else {
                    popmenu.show(toolbar);
                }

                return false;
            }
        });

        return popmenu;
    }

    public static void setRidToast(final RemoteActivity activity) {

        // Waits 300 ms before looking up the toolbar's action views, which may not exist yet when
        // this is called.
        KKTask.uiPost(new Runnable() {
            @Override
            public void run() {
                ActionMenuView actionMenuView = getChildByClass(ActionMenuView.class, activity.getToolbar());


                if (actionMenuView != null && actionMenuView.getChildCount() > 0) {
                    // Takes the first action view, which is the leftmost toolbar item, and gives
                    // it the activity's long-click handler.
                    ActionMenuItemView menuItemView = (ActionMenuItemView) actionMenuView.getChildAt(0);
                    menuItemView.setOnLongClickListener(RemoteActivity.getLongClick(activity));
                } else {
                    // Logs the view and its child count, or -1 when no ActionMenuView was found.
                    Log.e("MenuHelper","ActionMenuView:" + actionMenuView + ",size:" + (actionMenuView != null ? actionMenuView.getChildCount() : -1));
                }
            }
        }, 300);
    }
}
