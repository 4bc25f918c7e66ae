/*
 * Lineup settings screen for one device, found by the "did" extra. initData loads the device, then
 * initByDevice shows its lineup name, sets the HD and paid checkboxes from the stored channels,
 * and asks KookongSDK for every lineup in the device's area to fill a radio list. The click
 * listeners only record that something was edited. The edits are applied in onWindowExit: on a new
 * lineup, the chosen lineup's channels are fetched, the device's lineup id is stored, and hidden
 * flags are rewritten in the background; if only the checkboxes changed, the stored lineup is
 * rewritten the same way; if only HD-preferred changed, a tv-wall refresh message is posted.
 */
package com.seldeno.app.activity.tvwall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.KKMessageCenter;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.List;

public class LineupChangeActivity extends BaseActivity {

    private CheckBox    mLineup_type_hd;
    private CheckBox    mLineup_type_pay;
    private RadioButton mLineup_setting_currentLineup;
    //直接子类的控件，RadioButton
    private RadioGroup  mLineup_setting_lineups;
    private CheckBox    mLineup_type_prefer_hd;
    private UserDevice  mDevice;

    /**
     * Device id from the starting intent; -1 when the extra is absent.
     */
    private int     did;
    //标识频道类型的显示隐藏是否有编辑，在退出页面的时候触发频道更新
    private boolean isChannelTypeEdited = false;
    //标识高清设置状态，在退出页面时，若设置了优先播放就触发直播列表刷新
    private boolean isHdPreferEdited    = false;

    public static ActivityStarter starter(Context ctx, int did) {
        ActivityStarter starter = new ActivityStarter(ctx,
                LineupChangeActivity.class);
        starter.putExtra("did", did);
        return starter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup_setting);
        setTitle(MyApp.getContext().getResources().getString(R.string.lineup_setting));
    }

    @Override
    public void initView() {
        did = getIntent().getIntExtra("did", -1);
        mLineup_setting_lineups = (RadioGroup) findViewById(R.id.lineup_setting_lineups);
        mLineup_setting_currentLineup = (RadioButton) findViewById(R.id
                .lineup_setting_currentLineup);
        mLineup_type_hd = (CheckBox) findViewById(R.id.lineup_type_hd);
        mLineup_type_pay = (CheckBox) findViewById(R.id.lineup_type_pay);
        mLineup_type_prefer_hd = (CheckBox) findViewById(R.id.lineup_type_prefer_hd);

        // HD-preferred defaults to checked when no value has been saved yet.
        mLineup_type_prefer_hd
                .setChecked(SPUtil.getInstance().getBoolean("KEY_LINEUPSETTING_PREFER_HD",
                        true));
    }

    @Override
    public void initData() {
        RemoteControl.getDevice(this, did, new UICallback<UserDevice>() {
            @Override
            public void onPostUI(UserDevice device) {
                mDevice = device;
                // initByDevice reads mDevice, so it must run only after the device has arrived
                // here.
                initByDevice();
            }
        });
    }

    // 通过Device的信息更新界面
    private void initByDevice() {
        // 更新lineup
        if (!TextUtils.isEmpty(mDevice.getBrandName())) {
            mLineup_setting_currentLineup.setText(mDevice.getBrandName());
        }

        //检测此设备是否有显示中的高清频道和收费频道，据此设置勾选状态
        LineupControl.getLineupByDeviceId(this, did, new UICallback<LineupData>() {
            @Override
            public void onPostUI(LineupData lineupData) {
                // Each box ends up checked when at least one channel of its type is visible.
                // Example: one HD channel with hidden 1 and another with hidden 0 checks the HD
                // box.
                boolean hd = false; //hidden表示隐藏状态，1为隐藏，0为显示
                boolean fee = false;
                for (int i = 0; i < lineupData.list.size(); i++) {
                    LineupData.Chnnum chnnum = lineupData.list.get(i);

                    if (1 == chnnum.hd && 0 == chnnum.hidden) {
                        hd = true;
                    }
                    if (1 == chnnum.fee && 0 == chnnum.hidden) {
                        fee = true;
                    }
                }

                if (hd) {
                    mLineup_type_hd.setChecked(true);
                } else {
                    mLineup_type_hd.setChecked(false);
                }

                if (fee) {
                    mLineup_type_pay.setChecked(true);
                } else {
                    mLineup_type_pay.setChecked(false);
                }
            }
        });

        // 获取此地区所有支持的直播列表
        KookongSDK.getLineUpsList(mDevice.getStbExtra().getAreaid(), mDevice.getStbExtra().getSpid
                (), new
                KKRequestListener<LineupList>(this) {
                    @Override
                    public void onSuccess(String statusMsg, LineupList data) {
                        showLineups(data.lineupList); //展示列表
                    }

                    // On failure the radio group keeps its layout content and shows no fetched
                    // lineups.
                    @Override
                    public void onFail(Integer code, String msg) {

                    }
                });
    }

    /**
     * The tv-wall refresh message is queued before the background work starts; the page finishes
     * only once the channels have been rewritten.
     */
    private void processChannels(boolean setHd, boolean setFee, LineupData lineupData) {
        KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL); //消息中心添加
        new KKTask<LineupData>(this).setBackgroudTask(new BackgroudTask<LineupData>() {
            @Override
            public LineupData doInBackgroud() {
                return processChannelsSync(setHd, setFee, lineupData);
            }
        }).setUICallback(new UICallback<LineupData>() {
            @Override
            public void onPostUI(LineupData data) {
                LogUtil.d("processChannels finished");
                finish();
            }
        }).exec();
    }

    /**
     * Runs off the UI thread and writes the lineup back through LineupControl.
     */
    private LineupData processChannelsSync(boolean setHd, boolean setFee, LineupData lineupData) {

        // A null argument means the lineup is unchanged, so the stored one for this device is
        // edited instead.
        if (null == lineupData) { // 没传的话，去DB里获取
            lineupData = LineupControl.getLineupByDeviceIdSync(did);
        }

        //设置频道的隐藏状态
        int count = lineupData.list.size();
        // Channels that are neither HD nor paid keep their hidden value.
        for (int i = 0; i < count; i++) {
            LineupData.Chnnum chnnum = lineupData.list.get(i);

            if (1 == chnnum.hd) { //如果为高清频道
                if (setHd) {
                    chnnum.hidden = 0;
                } else {
                    chnnum.hidden = 1;
                }
            }
            // This runs after the HD rule, so for a channel that is both HD and paid the paid
            // setting decides. Example: setHd true and setFee false gives hidden 1.
            if (1 == chnnum.fee) { //如果为付费频道
                if (setFee) {
                    chnnum.hidden = 0;
                } else {
                    chnnum.hidden = 1;
                }
            }
        }
        //更新
        LineupControl.updateLineupDataSync(did, lineupData, false, false);

        return lineupData;
    }

    //展示Lineup Group的单选列表
    private void showLineups(List<LineupList.Lineup> lineups) {
        // 空 或者 空list 则不展示
        if (lineups == null || lineups.isEmpty()) {
            return;
        }

        // Clearing the group also removes the current-lineup button from the layout, leaving only
        // the fetched lineups.
        mLineup_setting_lineups.removeAllViews();
        LinearLayout.LayoutParams rdoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, ViewUtil.dp2px(50));
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, ViewUtil.dp2px(0.7f));

        for (int i = 0; i < lineups.size(); i++) {
            LineupList.Lineup lineup = lineups.get(i);
            RadioButton rdo = createRadioButton(lineup);

            mLineup_setting_lineups.addView(rdo, rdoParam);

            // A divider goes between buttons but not after the last one.
            if (i < lineups.size() - 1) {
                View divider = new View(this);
                divider.setBackgroundColor(0xffe6e6e6);
                mLineup_setting_lineups.addView(divider, viewParam);
                // The 27dp left margin is set after addView, on the layout params the divider
                // holds once it is in the group.
                ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
                dividerParams.setMargins(ViewUtil.dp2px(27), 0, 0, 0);
            }

            // Pre-checks the device's current lineup, which is why each button's id is its lid.
            if (mDevice.getStbExtra().getLineupid() == lineup.lid) { //是当前的lineup
                rdo.setChecked(true);
            }
        }
    }

    //创建lineup对应的单选按钮
    private RadioButton createRadioButton(LineupList.Lineup lineup) {
        int paddingLeft = 27;
        int leftDrawableSize = 20;
        // Not applied in the end: the second setPadding call below overrides the first, giving
        // 27dp left and 20dp right padding.
        int rightPadding = ViewUtil.dp2px(leftDrawableSize);

        RadioButton rdo = new RadioButton(this);
        // The default radio circle is replaced by a transparent drawable, so a checked row shows
        // only the right-hand done icon from the next line.
        rdo.setButtonDrawable(android.R.color.transparent);
        rdo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_xx_done, 0);
        rdo.setBackgroundResource(R.drawable.white_bg_selector);// 背景
        rdo.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);// 左对齐
        rdo.setTextColor(0xff222222);
        rdo.setText(lineup.lname);
        // Using lid as the view id lets onWindowExit compare the checked id to the device's lineup
        // id and look the button up again.
        rdo.setId(lineup.lid);
        // The tag carries the Lineup so the checked row can be turned back into its data on exit.
        rdo.setTag(lineup);
        rdo.setPadding(0, 0, rightPadding, 0);
        rdo.setPadding(ViewUtil.dp2px(paddingLeft), 0, ViewUtil.dp2px(leftDrawableSize), 0);

        rdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return rdo;
    }

    @Override
    public boolean onWindowExit() {

        LogUtil.d(" >>>>> onWindowExit");
        final int checkedId = mLineup_setting_lineups.getCheckedRadioButtonId();
        // A lineup switch needs the device loaded, the fetched buttons present, and a checked id
        // that differs from both the current lineup id and the static current-lineup button.
        if (mDevice != null && mLineup_setting_lineups.getChildCount() > 0 && checkedId != mDevice.getStbExtra
                ().getLineupid() && checkedId != R.id.lineup_setting_currentLineup) {
            //切换lineup， 因为checkedId与当前Lineupid有变化。
            //获取当前选中的这个lineup的详细信息
            KookongSDK.getLineupData(checkedId, mDevice.getRid(), new KKRequestListener<LineupData>
                    (this) {
                @Override
                public void onFail(Integer code, String msg) {
                    TipsUtil.toast(MyApp.getContext().getResources().getString(R.string
                            .lineup_setting_get_channels_fail));
                    // On a failed fetch the page closes with no lineup change and no channel
                    // update.
                    finish();  //结束当前页面
                }

                @Override
                public void onSuccess(String statusMsg, LineupData data) {
                    //获取当前选中节点
                    View checkedView = mLineup_setting_lineups.findViewById(checkedId);

                    // 更新Device的StbExtra中的内容
                    if (checkedView.getTag() instanceof LineupList.Lineup) {
                        LineupList.Lineup checkedLineup = (LineupList.Lineup) checkedView.getTag();
                        // The device keeps the new lineup id only once the chosen lineup's
                        // channels have loaded.
                        mDevice.getStbExtra().setLineupid(checkedLineup.lid);
                        //更新机顶盒Lineup
                        RemoteControl.updateStbExtra(mDevice.getStbExtra());
                    }

                    //经过线程处理，去更新频道状态中的“hidden”
                    processChannels(mLineup_type_hd.isChecked(), mLineup_type_pay.isChecked(), data);
                }
            });
            // Both paths that return true close the page later from a callback: after the fetch
            // fails, or after the channel update finishes.
            return true;
        } else if (isChannelTypeEdited) { //未切换lineup, 但是频道类型的显示隐藏有编辑
            processChannels(mLineup_type_hd.isChecked(), mLineup_type_pay.isChecked(), null);
            return true;
        } else if (isHdPreferEdited) { //若设置了高清优先，刷新电视墙
            // The preference was already saved on click, so only the refresh message is needed,
            // and this path returns false.
            KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
        }
        return false;
    }

    @Override
    public void setListener() {
        mLineup_type_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only recorded here; the checkbox values are applied to the channels in
                // onWindowExit.
                isChannelTypeEdited = true;
            }
        });
        mLineup_type_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChannelTypeEdited = true;
            }
        });

        mLineup_type_prefer_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is saved as soon as it is clicked, while the tv-wall refresh
                // waits until the page exits.
                isHdPreferEdited = true;
                if (mLineup_type_prefer_hd.isChecked()) {
                    SPUtil.getInstance().putBoolean("KEY_LINEUPSETTING_PREFER_HD", true);
                } else {
                    SPUtil.getInstance().putBoolean("KEY_LINEUPSETTING_PREFER_HD", false);
                }
            }
        });
    }
}
