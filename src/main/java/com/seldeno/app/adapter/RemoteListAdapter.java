/*
 * Binds each saved remote device to a row that shows its name, a type icon and a Bluetooth badge,
 * and wires the row's gestures. A tap opens either the BLE remote screen or the ordinary remote
 * screen through startRemote. A long press opens a pop-up menu whose choices rename, delete,
 * re-rank, install a shortcut for, or share the device as a QR code. The delete and re-rank
 * actions go through RemoteControl, and their UI callbacks ask the hosting MainActivity to reload
 * its list. getIcon is static and needs no adapter instance.
 */
package com.seldeno.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.MainActivity;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.ble.BleRemoteActivity;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.dialog.MainPopMenuFragment;
import com.seldeno.app.dialog.base.BaseListDlgFragment;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.remote.SaveRemoteDlgFragment;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ShortcutUtils;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.qrcode.ShareQRCodeActivity;
import com.seldeno.app.utils.task.UICallback;

public class RemoteListAdapter extends MyRecyclerBaseAdapter2<UserDevice> {

    private boolean isInEdit;

    public RemoteListAdapter() {
    }
    /**
     * Chooses the screen by the device's bleid. Any value above zero goes to the BLE remote
     * activity through its checking entry point; zero or a negative value opens RemoteActivity
     * through its starter object.
     */
    public static void startRemote(Activity a, UserDevice device) {
        if (device.getBleid() > 0) {
            BleRemoteActivity.startWitchCheck(a, device, -1);
        } else {
            RemoteActivity.starterRemote(a, device, false).start();
        }
    }

    /**
     * Stores the edit flag and calls notifyDataSetChanged, so every visible row is bound again
     * under the new mode.
     */
    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        notifyDataSetChanged();
    }

    @Override
    public void setViewData(ViewGroup rv, View view,
                                 final UserDevice bean, SparseViewHolder vh, final int position) {
        super.setViewData(rv, view, bean, vh, position);
        TextView txtName = vh.getTextView(R.id.txt_name);
        txtName.setText(bean.getName());
        vh.display(R.id.iv_icon, getIcon(bean.getDtype()));
        // The badge uses the same bleid > 0 test as startRemote, so a row shows the badge exactly
        // when a tap would open the BLE screen.
        vh.getView(R.id.iv_ble_icon).setVisibility(
                bean.getBleid() > 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the row's context is an Activity; any other context makes this cast
                // throw.
                Activity a = (Activity) v.getContext();
                startRemote (a, bean);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // The menu is built from the bind-time position and the bean captured by this
                // listener, so every later choice acts on the row as it was when it was bound.
                MainPopMenuFragment menu = MainPopMenuFragment
                        .newInstance(position, -1, bean.getName(), bean);
                menu.setLisener(new BaseListDlgFragment.OnChooseLisener() {

                            @Override
                            public void onChoose(BaseListDlgFragment f, int labelIndex, int choice) {
                                // The host must be a MainActivity, because the delete and re-rank
                                // paths call its updateList to reload the list.
                                final MainActivity a = (MainActivity) ViewUtil.getActivity(v);
                                if (choice == MainPopMenuFragment.OP_EDIT) {
                                    SaveRemoteDlgFragment.newInstance(bean)
                                            .show(a.getSupportFragmentManager(), "remte_list_rename");
                                } else if (choice == MainPopMenuFragment.OP_DEL) {
                                    BottomDlgFragment.Builder b = new BottomDlgFragment.Builder(a);
                                    b.setMessage(String.format(v.getContext().getString(R.string.del_remote_dlg_msg), bean.getName()));
                                    b.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
                                        @Override
                                        public boolean onDlgConfirm(BottomDlgFragment dlg) {
                                            // One ShortcutUtils for this device is shared by the
                                            // delete call and the shortcut removal below.
                                            ShortcutUtils su = new ShortcutUtils(a, bean);
                                            RemoteControl.deleteDevice(a, bean, su, new UICallback<UserDevice>() {
                                                        @Override
                                                        public void onPostUI(UserDevice userDevice) {
                                                            // After the device is deleted, the host list is
                                                            // reloaded and the row at the captured position is
                                                            // dropped from this adapter.
                                                            a.updateList();
                                                            RemoteListAdapter.this.remove(position);
                                                        }
                                                    });
                                            // Called here rather than in onPostUI, so it does not
                                            // depend on the delete callback having run.
                                            su.deleteShortCut();
                                            return false;
                                        }
                                    });
                                    b.show(a.getSupportFragmentManager(), "confirm_delete");
                                } else if (choice == MainPopMenuFragment.OP_TOP) {
                                    // Using the current time in milliseconds as the rank gives
                                    // this device a larger rank than any set earlier by this
                                    // action. The stored device is then updated and the list
                                    // reloaded.
                                    bean.setRank(System.currentTimeMillis());
                                    RemoteControl.updateDevice(a,bean,new UICallback<UserDevice>() {
                                        @Override
                                        public void onPostUI(UserDevice userDevice) {
                                            a.updateList();
                                        }
                                    });
                                } else if (choice == MainPopMenuFragment.OP_SHORTCUT){
                                    ShortcutUtils.installAuato(a, bean);
                                } else if (choice == MainPopMenuFragment.OP_SHARE) {
                                    ShareQRCodeActivity.start(a, bean);
                                }
                            }
                        });
                // The menu is shown from the view's context, which therefore has to be a
                // BaseActivity for this cast to succeed.
                menu.show(((BaseActivity) v.getContext()).getSupportFragmentManager(),
                                "MainPopMenuFragment");
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_main;
    }

    /**
     * Maps each device type code from 1 to 17 to its own icon. Codes 18 and 19 share one icon, and
     * every other code, including 0 and negatives, falls back to the 'other' icon.
     */
    public static int getIcon(int t) {
        switch (t) {
            case 1:
                return R.mipmap.tv;
            case 2:
                return R.mipmap.tv_box;
            case 3:
                return R.mipmap.aircon;
            case 4:
                return R.mipmap.stb;
            case 5:
                return R.mipmap.dvd;
            case 6:
                return R.mipmap.cd;
            case 7:
                return R.mipmap.amp;
            case 8:
                return R.mipmap.radio;
            case 9:
                return R.mipmap.vcd;
            case 10:
                return R.mipmap.curtain;
            case 11:
                return R.mipmap.cam;
            case 12:
                return R.mipmap.tr;
            case 13:
                return R.mipmap.po;
            case 14:
                return R.mipmap.fridge;
            case 15:
                return R.mipmap.prj;
            case 16:
                return R.mipmap.water;
            case 17:
                return R.mipmap.exp;
            case 18:
            case 19:
                return R.mipmap.rec;
            default:
                return R.mipmap.other;
        }
    }

}
