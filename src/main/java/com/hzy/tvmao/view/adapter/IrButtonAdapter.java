/*
 * Grid adapter for the few test keys shown under a match result, each of which sends an IR pattern
 * when tapped. bindData fills the item list from IrData: for remote type 5 it builds three fixed
 * keys and sets up an AC state manager that produces their patterns; for other types it shows the
 * first three keys of the remote. bindItem then shows each key as an icon when getKeyIconRes finds
 * one for the current type, or as its name text otherwise. It also attaches an IrKeyClickListener
 * that reads this adapter's fields.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

public class IrButtonAdapter extends LayoutListAdapter<IrData.IrKey> {
    /**
     * Read by IrKeyClickListener for the frequency and the stored pulses; when it is null the
     * adapter gets no items.
     */
    IrData irData;
    /**
     * Selects both the icon set and the click behaviour; acManager is only created when this is 5
     * and the data is non-null.
     */
    int remoteType;
    KKACManagerV2 acManager;

    /**
     * The type 5 branch appends to getItems(), so calling this twice on one adapter would add the
     * three keys again.
     */
    public void bindData(int remoteTye, IrData data) {
        irData = data;
        this.remoteType = remoteTye;
        if (irData == null) {
            return;
        }
        // type 5 keys are driven through the AC state manager
        if (remoteTye == 5) {
            acManager = new KKACManagerV2();
            acManager.initIRData(irData.rid, irData.exts, irData.keys);
            acManager.setACStateV2FromString(null);

            // These keys are built here instead of being taken from irData.keys; their fkey values
            // are the ones IrKeyClickListener and getKeyIconRes match on.
            IrData.IrKey keyPower = new IrData.IrKey();
            keyPower.fkey = "power";
            keyPower.fname = "电源";
            getItems().add(keyPower);

            IrData.IrKey keyMode = new IrData.IrKey();
            keyMode.fkey = "mode";
            keyMode.fname = "模式";
            getItems().add(keyMode);

            IrData.IrKey keyTempAdd = new IrData.IrKey();
            keyTempAdd.fkey = "temperature_up";
            keyTempAdd.fname = "温度加";
            getItems().add(keyTempAdd);
        } else {
            List<IrData.IrKey> keys = irData.keys;
            // Example: a remote with 10 keys shows keys 0, 1 and 2; one with 2 keys shows both.
            addAll(keys.size() > 3 ? keys.subList(0, 3) : keys); //只显示前3个键
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_match_result_ir_button;
    }

    @Override
    public void bindItem(ViewGroup container, View convertView, final IrData.IrKey irKey, SparseViewHolder holder, int position) {
        int iconRes = getKeyIconRes(irKey.fkey);
        // Exactly one of the image and the text label is visible: iconRes 0 means no drawable was
        // found, so the key name is shown in tv_key_icon instead.
        holder.findView(R.id.iv_key_icon).setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        holder.getImageView(R.id.iv_key_icon).setImageResource(iconRes);
        holder.findView(R.id.tv_key_icon).setVisibility(iconRes != 0 ? View.GONE : View.VISIBLE);
        holder.getTextView(R.id.tv_key_name).setText(irKey.fname);
        holder.getTextView(R.id.tv_key_icon).setText(irKey.fname);
        // A new listener is set on every bind because a recycled row view may have held a
        // different key.
        convertView.setOnClickListener(new IrKeyClickListener(this, irKey));
    }

    /**
     * Type-specific keys are checked first, then the common keys shared by all types, and 0 means
     * no icon. Example: with remoteType 8, "timing" returns the fan timer icon, while "power"
     * falls through to the common power icon. Type 11 maps "timing" to the same fan timer
     * drawable.
     */
    private int getKeyIconRes(String key) {
        if (remoteType == 4) {
            if ("play".equals(key)) {
                return R.drawable.test_dvd_play;
            } else if ("pause".equals(key)) {
                return R.drawable.test_dvd_pause;
            } else if ("stop".equals(key)) {
                return R.drawable.test_dvd_stop;
            }
        } else if (remoteType == 6) {
            if ("signal".equals(key)) {
                return R.drawable.test_touyingyi_singal;
            } else if ("mute".equals(key)) {
                return R.drawable.test_touyingyi_mute;
            }
        } else if (remoteType == 11) {
            if ("auto".equals(key)) {
                return R.drawable.test_air_auto;
            } else if ("timing".equals(key)) {
                return R.drawable.test_fan_time;
            }
        } else if (remoteType == 8) {
            if ("fan_speed".equals(key)) {
                return R.drawable.test_fan_speed;
            } else if ("timing".equals(key)) {
                return R.drawable.test_fan_time;
            } else if ("swing".equals(key)) {
                return R.drawable.test_fan_baifeng;
            } else if ("swing_mode".equals(key)) {
                return R.drawable.test_fan_fenglei;
            }
        } else if (remoteType == 5) {
            if ("temperature_up".equals(key)) {
                return R.drawable.test_ac_add;
            } else if ("mode".equals(key)) {
                return R.drawable.test_ac_mode;
            } else if ("temperature_down".equals(key)) {
                return R.drawable.test_ac_low;
            }

        }
        if ("back".equals(key)) {
            return R.drawable.test_common_back;
        } else if ("power".equals(key)) {
            return R.drawable.test_common_power;
        } else if ("menu".equals(key)) {
            return R.drawable.test_common_menu;
        } else if ("volume_up".equals(key)) {
            return R.drawable.test_common_volume_big;
        } else if ("volume_down".equals(key)) {
            return R.drawable.test_common_volume_small;
        }

        return 0;
    }
}
