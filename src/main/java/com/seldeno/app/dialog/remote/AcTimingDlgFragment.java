/*
 * Shows a bottom dialog for setting an air conditioner's on/off timer, built on the shared
 * bottom-sheet dialog. When the view is created, the timing layout is inflated into the base
 * dialog's extra frame, the AC manager is taken from the remote fragment helper, and the last
 * stored timing value for that remote is restored. Each tap or held repeat on the plus/minus
 * buttons steps the manager's timer, redraws the duration, saves it and updates the tip.
 * Confirming applies the timer on the manager, builds the matching IR key and sends it through the
 * helper.
 */
package com.seldeno.app.dialog.remote;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.ACTimeKey;
import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.utils.ACManagerWrapper;
import com.seldeno.app.utils.DateUtil;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.view.AddMinusView;
import com.hzy.tvmao.view.widget.LongTextView;

import java.text.SimpleDateFormat;

public class AcTimingDlgFragment extends BottomDlgFragment {

    /**
     * 24-hour clock pattern, used only in updateTime to show when the timer fires.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");

    private AddMinusView addMinusView;
    private TextView timeing_display_tip;
    private LongTextView timeing_decrease;
    private LongTextView timeing_increase;
    private TextView timeing_time;

    private RemoteFragmentHelper remoteFragmentHelper = new RemoteFragmentHelper();
    private SpMgr spMgr = new SpMgr();

    public static class Builder extends BottomDlgFragment.Builder{
        public Builder(Activity context) {
            super(context);
        }

        @Override
        public BottomDlgFragment newOne() {
            return new AcTimingDlgFragment();
        }
    }

    /**
     * Builds the key that is sent when the timer is confirmed, so the manager's power state must
     * already reflect the AC's current state when this is called.
     */
    public static RemoteKey buildTimingKey(BaseRemoteFragment fragment,BaseACManager manager){
        RemoteKey key = new RemoteKey();
        key.setFre(fragment.getIrDataWrapper().getFre());
        // A fragment with no device yields a did of -1.
        key.setDid(fragment.getDevice()==null?-1:fragment.getDevice().getDid());
        // A running AC gets the "timing off" key and a stopped one gets "timing on"; the name, fid
        // and fkey below all follow this same test.
        String name = manager.getPowerState()==ACStateV2.POWER_ON?fragment.getResources().getString(R.string.timing_off):fragment.getResources().getString(R.string.timing_on);
        int id = manager.getPowerState()==ACStateV2.POWER_ON? ACTimeKey.FID_TIMING_OFF:ACTimeKey.FID_TIMING_ON;
        String fkey = manager.getPowerState()==ACStateV2.POWER_ON?"timing_off":"timing_on";
        key.setFid(id);
        key.setFname(name);
        key.setFkey(fkey);
        return key;
    }

    /**
     * Docks the dialog window at the bottom, full screen width, at the given height, with the
     * rounded gray background.
     */
    public static void setWindow(Dialog dialog, int height) {
       
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.horizontalMargin = 0;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_style_gray_letf_right_rounded);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dirlg_room_timeing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the common dialog and, through getLayoutId, the timing layout
        // into its extra frame, so the lookups below find the add/minus view.
        View view  = super.onCreateView(inflater, container, savedInstanceState);

        addMinusView = view.findViewById(R.id.addMinusView);
        timeing_decrease = addMinusView.getDecreaseView();
        timeing_time = addMinusView.getDisplayView();
        timeing_increase = addMinusView.getIncreaseView();
        timeing_display_tip = view.findViewById(R.id.timeing_display_tip);

        // The helper must be initialised with this view before it can hand out the AC manager used
        // in every step below.
        remoteFragmentHelper.initOnce(view);
        final BaseACManager kkacManagerV2 = remoteFragmentHelper.tryGetKkacManagerV2();

        // The timing value is stored per remote id, with -1 as the default; only a positive stored
        // value is pushed back into the manager.
        int lastTimingNum = SettingControl.lastTimingNum(spMgr, kkacManagerV2.getRemoteId()).get(-1);
        if(lastTimingNum>0){
            ACManagerWrapper.setTimintTo(kkacManagerV2,lastTimingNum);
        }

        // The manager's display time is read after the restore, so the first shown value already
        // includes it.
        int curTimingNum = kkacManagerV2.getDisplayTime();
        timeing_time.setText(DateUtil.getMinuteToHourString(curTimingNum,true));

        // Assigning the field here works because the base confirm click handler reads it when the
        // click happens; it replaces any listener set through the Builder.
        onConfrimListener  = new OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment f) {
                kkacManagerV2.operateTimeing();
                RemoteKey key = buildTimingKey(remoteFragmentHelper.tryGetBaseFragment(), kkacManagerV2);
                remoteFragmentHelper.trySendIrByFragment(key);
                dismiss();
                // Returning false also lets the base click handler call dismiss.
                return false;
            }
        };

        // Each repeat asks the manager to step the time up and redraws with the value it returns.
        LongTextView.LongClickRepeatListener increaseL = new LongTextView.LongClickRepeatListener() {
            @Override
            public void repeatAction() {
                int cur = kkacManagerV2.increaseTime();
                updateTime(kkacManagerV2,cur);
            }
        };

        LongTextView.LongClickRepeatListener decreaseL = new LongTextView.LongClickRepeatListener() {
            @Override
            public void repeatAction() {
                int cur = kkacManagerV2.decreaseTime();
                updateTime(kkacManagerV2,cur);
            }
        };

        timeing_increase.setLongClickRepeatListener(increaseL);
        timeing_decrease.setLongClickRepeatListener(decreaseL);

        // A single tap runs the same listener as one long-press repeat, so a tap moves exactly one
        // step.
        timeing_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseL.repeatAction();
            }
        });
        timeing_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseL.repeatAction();
            }
        });

        return view;
    }

    /**
     * Takes cur in minutes, as both the duration text and the millisecond offset below assume.
     */
    private void updateTime(BaseACManager kkacManagerV2,int cur) {
        timeing_time.setText(DateUtil.getMinuteToHourString(cur,true));
        // Stores the manager's display time rather than cur, so the value restored on the next
        // opening is whatever the manager reports.
        SettingControl.lastTimingNum(spMgr,kkacManagerV2.getRemoteId()).set(kkacManagerV2.getDisplayTime());
        // Minutes become milliseconds for the future-time text, for example 90 gives 90*60*1000 =
        // 5,400,000 ms, formatted with HH:mm and the given day labels.
        String futureTimeString = DateUtil.getFutureTimeString(cur*60*1000, format, new String[]{"", getString(R.string.tomorrow), getString(R.string.today)});
        // A stopped AC is labelled to turn on when the timer fires, and a running one to turn off.
        String stateText = kkacManagerV2.getPowerState()==ACStateV2.POWER_OFF?getString(R.string.label_on):getString(R.string.label_off);
        timeing_display_tip.setText(String.format(getResources().getString(R.string.timing_display_tip),futureTimeString,stateText));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Runs after the base onViewCreated so that these window settings replace the ones it
        // applied.
        setWindow(getDialog(),WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
