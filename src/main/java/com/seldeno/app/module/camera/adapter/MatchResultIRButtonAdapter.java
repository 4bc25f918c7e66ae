/*
 * Supplies up to three test keys for one matched remote and fires each key's IR signal when it is
 * tapped. setIRdata has to run before the list is displayed. For air conditioners it builds fixed
 * power, mode and temperature-up keys backed by a KKACManagerV2 state object. For other types it
 * takes the first three keys of the IR data. Each row shows an icon when getIcon finds one,
 * otherwise the key name as text.
 */
package com.seldeno.app.module.camera.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrData;
import com.seldeno.app.utils.IrUtil;

public class MatchResultIRButtonAdapter extends MyRecyclerBaseAdapter2<IrData.IrKey> {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_match_ir_button;
    }


    /**
     * Returns the icon of a key that has one for the current device type, or 0.
     *
     * @param fkey key name
     * @return drawable resource id, or 0
     */
    private int  getIcon(String fkey) {

        // The device-specific keys are checked first. A key with no match there falls through to
        // the shared keys below, e.g. "power" on a DVD gives ic_key_power, while "play" on a FAN
        // gives 0.
        if(deviceType == ConstsDeviceType.DVD){
            if("play".equals(fkey)) return R.drawable.ic_key_play;
            if("pause".equals(fkey)) return R.drawable.ic_key_pause;
            if("stop".equals(fkey)) return R.drawable.ic_key_stop;
        }
        else if(deviceType == ConstsDeviceType.PROJECTOR){
            if("signal".equals(fkey)) return R.drawable.ic_key_signal;
            if("mute".equals(fkey)) return R.drawable.ic_key_mute;
        }

        else if(deviceType == ConstsDeviceType.AIR_CLEANER){
            if("auto".equals(fkey)) return R.drawable.ic_key_auto;
            if("timing".equals(fkey)) return R.drawable.ic_key_timing;
        }
        else if(deviceType == ConstsDeviceType.FAN){
            if("fan_speed".equals(fkey)) return R.drawable.ic_key_fan_speed;
            if("timing".equals(fkey)) return R.drawable.ic_key_timing;
            if("swing".equals(fkey)) return R.drawable.ic_key_swing;
            if("swing_mode".equals(fkey)) return R.drawable.ic_key_swing_mode;
        }
        else if(deviceType == ConstsDeviceType.AC){
            if("temperature_up".equals(fkey)) return R.drawable.ic_key_temp_up;
            if("mode".equals(fkey)) return R.drawable.ic_key_mode;
            if("temperature_down".equals(fkey)) return R.drawable.ic_key_temp_down;

        }

        // These shared keys get an icon for every device type, including types with no branch
        // above.
        if("back".equals(fkey)) return R.drawable.ic_key_back;
        if("power".equals(fkey)) return R.drawable.ic_key_power;
        if("menu".equals(fkey)) return R.drawable.ic_key_menu;
        if("volume_up".equals(fkey)) return R.drawable.ic_key_vol_up;
        if("volume_down".equals(fkey)) return R.drawable.ic_key_vol_down;

        return 0;
    }

    /**
     * Only created for air conditioners with non-null IR data, and the click handler uses it only
     * in that case.
     */
    private KKACManagerV2 kkacManagerV2;
    private int deviceType;
    private IrData irData;
    /**
     * Both fields are stored before the null check, so a null irData leaves the list empty while
     * deviceType is still recorded.
     */
    public void setIRdata(int deviceType, IrData irData) {
        this.irData = irData;
        this.deviceType = deviceType;
        if(irData == null) return;

        // air conditioner: keys are built locally and driven by the AC state manager
        if(deviceType == ConstsDeviceType.AC){
            kkacManagerV2 = new KKACManagerV2();
            kkacManagerV2.initIRData(this.irData.rid, this.irData.exts, this.irData.keys);
            // This runs once before any key press, so the first tap changes the state set up here.
            kkacManagerV2.setACStateV2FromString(null);
            IrData.IrKey powerKey = new IrData.IrKey();
            powerKey.fkey = "power";
            powerKey.fname = MyApp.getContext().getString(R.string.ac_key_power);
            // Keys are appended straight to the backing list. The page adapter attaches this
            // adapter only after setIRdata, so the rows appear on first layout.
            getList().add(powerKey);
            IrData.IrKey modeKey = new IrData.IrKey();
            modeKey.fkey = "mode";
            modeKey.fname = MyApp.getContext().getString(R.string.ac_key_mode);
            getList().add(modeKey);
            IrData.IrKey tempUpKey = new IrData.IrKey();
            tempUpKey.fkey = "temperature_up";
            tempUpKey.fname = MyApp.getContext().getString(R.string.ac_key_temp_up);
            getList().add(tempUpKey);
        }else {
            // Caps the keys at three, e.g. five keys give the first three and two keys give both.
            addAll(this.irData.keys.size() > 3 ? this.irData.keys.subList(0,3) : this.irData.keys);
        }
    }

    @Override
    public void setViewData(ViewGroup parent, View contentView, final IrData.IrKey item, SparseViewHolder viewHolder, int position) {

        int iconId = getIcon(item.fkey);

        // When no icon exists, the image is hidden and tv_icon shows the key name in its place, so
        // each row shows either a picture or text.
        viewHolder.getView(R.id.iv_ir_icon).setVisibility(iconId == 0 ? View.GONE : View.VISIBLE);
        if (iconId > 0) {
            viewHolder.getImageView(R.id.iv_ir_icon).setImageResource(iconId);
        }
        viewHolder.getView(R.id.tv_icon).setVisibility(iconId == 0 ? View.VISIBLE : View.GONE);

        viewHolder.getTextView(R.id.tv_ir_name).setText(item.fname);
        viewHolder.getTextView(R.id.tv_icon).setText(item.fname);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager's state changes before getACIRPattern is read, so the sent pattern
                // reflects that press. For example, each temperature-up tap raises the temperature
                // once more before sending.
                if(deviceType == ConstsDeviceType.AC){
                    if("temperature_up".equals(item.fkey)){
                        kkacManagerV2.increaseTmp();
                    }else if("power".equals(item.fkey))     kkacManagerV2.changePowerState();
                    else if("mode".equals(item.fkey))       kkacManagerV2.changeACModel();
                    IrUtil.getInstance().sendIr(irData.fre, kkacManagerV2.getACIRPattern(), v.getContext());
                }else{
                    // Other device types send the key's own stored pulse at the remote's
                    // frequency.
                    IrUtil.getInstance().sendIr(irData.fre, item.pulse, v.getContext());
                }
            }
        });

    }

}
