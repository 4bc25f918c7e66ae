/*
 * Lists device types for the user to choose. With type 0 the rows are every device type the SDK
 * supports, each with its icon, and a tap goes to country selection when that is required, or else
 * to toBrand. With any other type there are two fixed rows, dids 2 and 1, and a tap starts the BLE
 * permission check. Display names come from a string array, handed out in ascending did order with
 * the last name kept for did 100.
 */
package com.seldeno.app.adapter.match;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.activity.ChooseBrandActivity;
import com.seldeno.app.activity.ChooseCountryActivity;
import com.seldeno.app.activity.ChooseOtherBrandActivity;
import com.seldeno.app.activity.ChooseSTBActivity;
import com.seldeno.app.activity.ble.PermisstionCheckActivity;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.adapter.RemoteListAdapter;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.model.DbgControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.sdk.bean.SupportDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseDeviceAdapter extends MyRecyclerBaseAdapter2<ChooseDeviceAdapter.Info> {
    private int code;
    private int type;
    private String[] dtypes;

    public static class Info {
        private SupportDevice dev;
        private int res;

        public Info(SupportDevice dev, int res) {
            this.dev = dev;
            this.res = res;
        }
    }

    private AdapterUtil adapterUtil = new AdapterUtil();

    public ChooseDeviceAdapter(Context context, int code, int type) {
        this.code = code;
        this.type = type;

        if (type == 0) {
            this.setList(ListUtil.map(KookongSDK.getSupportDevices(null), new OnMapListener<SupportDevice, Info>() {
                @Override
                public Info onMap(SupportDevice dev, int position) {
                    return new Info(dev, RemoteListAdapter.getIcon(dev.getDid()));
                }
            }));
        } else {
            this.add(new Info(new SupportDevice(2, ""), RemoteListAdapter.getIcon(2)));
            this.add(new Info(new SupportDevice(1, ""), RemoteListAdapter.getIcon(1)));
        }
        // Names are assigned on a sorted copy that holds the same Info objects, so setName changes
        // what the rows show while row order stays as built above. The first length-1 names go to
        // the rows by ascending did, and the last name then goes to the did-100 row. Example: dids
        // 1, 2, 3, 100 with five names: names 0 to 3 go in order, then did 100 is renamed to name
        // 4. The list must hold at least length-1 entries.
        this.dtypes = context.getResources().getStringArray(R.array.as_dtype_names);
        // sorted copy, only used to assign the display names
        List<Info> list = new ArrayList<>(this.getList());
        Collections.sort(list, new Comparator<Info>() {
            @Override
            public int compare(Info lhs, Info rhs) {
                return Integer.compare(lhs.dev.getDid(), rhs.dev.getDid());
            }
        });
        for (int i = 0; i < dtypes.length - 1; i++) {
            list.get(i).dev.setName(dtypes[i]);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).dev.getDid() == 100) {
                list.get(i).dev.setName(dtypes[dtypes.length - 1]);
                break;
            }
        }
    }

    /**
     * True only for dtype 1 outside intl mode while the stbChooseBrand debug switch is off; the
     * switch is read only outside intl mode.
     */
    public static boolean isCnStbFlow(int dtype) {
        boolean intl = SettingControl.isIntlMode();
        boolean stbChooseBrand = false;
        if (!intl) {
            stbChooseBrand = DbgControl.stbChooseBrand(new SpMgr()).get(false);
        }
        return dtype == 1 && !intl && !stbChooseBrand;
    }

    /**
     * Sends the set-top-box flow to its own picker, did 100 to the other-brand picker, and every
     * other dtype to the brand picker, each started for result with code.
     */
    public static void toBrand(Context context, int dtype, int code) {
        if (isCnStbFlow(dtype)) {
            ChooseSTBActivity.starter(context).startForResult(code);
            return;
        }
        if (dtype != 100) {
            ChooseBrandActivity.starter(context, dtype).startForResult(code);
        } else {
            ChooseOtherBrandActivity.start(context, code);
        }
        return;
    }

    @Override
    public void setViewData(ViewGroup parent, View convertView, final Info info, SparseViewHolder holder, int position) {
        super.setViewData(parent, convertView, info, holder, position);
        // Applies left and right margins of 16 dp through AdapterUtil for this position.
        this.adapterUtil.applyItemLRMargin(3, position, holder.view, ViewUtil.dp2px(16));
        holder.setText(R.id.tv_title, info.dev.getName());
        holder.display(R.id.ivIcon, info.res);
        if (this.type == 0) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean needContry = SettingControl.needChooseContry();
                    if (needContry) {
                        ChooseCountryActivity.start(v.getContext(), 1, info.dev.getDid())
                                .startForResult(code);
                    } else {
                        toBrand(v.getContext(), info.dev.getDid(), code);
                    }
                }
            });
        } else {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's context is cast to Activity, so the list must be hosted in one.
                    PermisstionCheckActivity.checkBlePermisstion((Activity) v.getContext(), code, 1, null);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_device_type;
    }
}
