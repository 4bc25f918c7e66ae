/*
 * Lets the user add one channel to a device's channel lineup by hand, then returns it to the
 * calling screen. startForResult splits the caller's channels into parallel number and name lists.
 * As the user types, each number is checked against the number list; a duplicate shows a warning
 * and two opposing choices, repeat or auto-increase. The channel name is either typed or picked on
 * a second screen, whose result arrives in onActivityResult. upateConfrimButtonState runs after
 * every change and gates the confirm button. Confirm packs a Chnnum plus the auto-increase flag
 * into the result, which getActivityResult unpacks on the caller's side.
 */
package com.seldeno.app.activity.tvwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.entity.UserDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 自建频道，手动添加频道
 */
public class LineupAddChActivity extends BaseActivity {

    public static final String PARARM_CHANNEL_NUM_LIST  = "channel num list";
    public static final String PARARM_CHANNEL_NAME_LIST = "channel name list";

    public static final String RESULT_CHOOSEN_CHANNEL = "choosen channel";
    public static final String RESULT_AUTO_INCREASE   = "auto increase";

    private TextView et_choose_or_input_channel;
    private TextView tv_repeat_channel_hint;
    private EditText et_input_channel_number;
    private CheckBox cb_repeat_channel;
    private CheckBox cb_auto_increase;
    private Button   btn_confirm;
    private CheckBox cb_hd;

    private UserDevice device;

    /**
     * Null until a channel is picked on the choose screen or confirm builds one from the typed
     * name.
     */
    private LineupData.Chnnum mChoosedChannelInfo; //包含num、name等信息
    /**
     * Parallel to mChannelNameList: index i in both lists refers to the same channel, as built in
     * startForResult.
     */
    private List<Integer>     mChannelNumList;
    private List<String>      mChannelNameList;

    public static void startForResult(Activity context, List<LineupData.Chnnum> channelList,
            UserDevice device,
            int requestCode) {
        // Both lists are filled in the same loop so their indexes stay aligned; the name lookup in
        // onTextChanged relies on this.
        ArrayList<Integer> numList = new ArrayList<>();
        ArrayList<String> nameList = new ArrayList<>();
        for (LineupData.Chnnum chnnum : channelList) {
            numList.add(chnnum.num);
            nameList.add(chnnum.name);
        }

        Intent intent = new Intent(context, LineupAddChActivity.class);
        intent.putIntegerArrayListExtra(PARARM_CHANNEL_NUM_LIST, numList);
        intent.putStringArrayListExtra(PARARM_CHANNEL_NAME_LIST, nameList);
        intent.putExtra("device", device);
        context.startActivityForResult(intent, requestCode);
    }

    public static ChannelInfoWrapper getActivityResult(Intent data) {
        LineupData.Chnnum chnnum = (LineupData.Chnnum) data
                .getSerializableExtra(RESULT_CHOOSEN_CHANNEL);
        // A result without the flag reads as false, meaning no auto-increase.
        boolean autoIncreate = data.getBooleanExtra(RESULT_AUTO_INCREASE, false);
        return new ChannelInfoWrapper(chnnum, autoIncreate);
    }

    /**
     * Pairs the returned channel with the auto-increase choice so the caller gets both from one
     * call.
     */
    public static class ChannelInfoWrapper {
        public final LineupData.Chnnum channelInfo;
        public final boolean           autoIncrease;

        public ChannelInfoWrapper(LineupData.Chnnum channelInfo, boolean autoIncrease) {
            this.channelInfo = channelInfo;
            this.autoIncrease = autoIncrease;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one passed to LineUpEditChooseChActivity.startForResult when the
        // channel name field is clicked.
        if (RESULT_OK == resultCode && 2 == requestCode) {
            mChoosedChannelInfo = LineUpEditChooseChActivity.getActivityResultChannelInfo(data);
            et_choose_or_input_channel.setText(mChoosedChannelInfo.name);

            //选择后，显示hd选项
            cb_hd.setVisibility(View.VISIBLE);
            // The HD box is only ever checked here, never cleared, so a pick without HD keeps
            // whatever state the box already had.
            if (mChoosedChannelInfo.hd == 1) { //还是选中高清，对应选了高清频道
                cb_hd.setChecked(true);
            }
            upateConfrimButtonState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup_add_ch);
    }

    @Override
    public void initView() {
        setTitle(R.string.add_channel);
        device = getIntent().getParcelableExtra("device");

        mChannelNumList = getIntent().getIntegerArrayListExtra(PARARM_CHANNEL_NUM_LIST);
        mChannelNameList = getIntent().getStringArrayListExtra(PARARM_CHANNEL_NAME_LIST);
        et_input_channel_number = (EditText) findViewById(R.id.et_input_channel_number);
        et_choose_or_input_channel = (TextView) findViewById(R.id.et_choose_or_input_channel);
        tv_repeat_channel_hint = (TextView) findViewById(R.id.tv_repeat_channel_hint);
        cb_repeat_channel = (CheckBox) findViewById(R.id.cb_repeat_channel);
        cb_auto_increase = (CheckBox) findViewById(R.id.cb_auto_increase);
        cb_hd = (CheckBox) findViewById(R.id.cb_hd);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        // Runs once with all inputs empty, so the confirm button starts disabled.
        upateConfrimButtonState();
    }

    CompoundButton.OnCheckedChangeListener autoIncreaseCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The partner's listener is detached first so that changing its checked state here
            // does not fire its callback back into this one.
            cb_repeat_channel.setOnCheckedChangeListener(null);

            // Keeps the two boxes opposite each other: if auto-increase becomes checked while
            // repeat is checked, repeat is cleared; if auto-increase becomes unchecked while
            // repeat is also unchecked, repeat becomes checked.
            if (isChecked == cb_repeat_channel.isChecked()) {
                cb_repeat_channel.setChecked(!isChecked);
            }

            cb_repeat_channel.setOnCheckedChangeListener(repeatChannelCheckListener);
            upateConfrimButtonState();
        }
    };

    CompoundButton.OnCheckedChangeListener repeatChannelCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            cb_auto_increase.setOnCheckedChangeListener(null);

            // Mirror of autoIncreaseCheckListener, keeping the two boxes opposite. For example,
            // unchecking repeat while auto-increase is unchecked checks auto-increase.
            if (isChecked == cb_auto_increase.isChecked()) {
                cb_auto_increase.setChecked(!isChecked);
            }

            cb_auto_increase.setOnCheckedChangeListener(autoIncreaseCheckListener);
            upateConfrimButtonState();
        }
    };

    /**
     * Returns nothing and only sets btn_confirm. Example: number "5" and the name "News" with the
     * duplicate hint visible keeps the button disabled until one of the two boxes is checked; with
     * the hint gone it is enabled.
     */
    private void upateConfrimButtonState() {
        //1、经检查首先频道号不能为空
        //2、频道名称和选择频道至少一个有值
        //3、若频道号重复则，重复选项和自增选项必须有一个勾选
        if (!et_input_channel_number.getText().toString().isEmpty()
                && (mChoosedChannelInfo != null || !et_choose_or_input_channel.getText()
                .toString().isEmpty())) {
            // The hint's visibility stands for "this number already exists", as set in
            // onTextChanged.
            if (LineupAddChActivity.this.tv_repeat_channel_hint.getVisibility() == View.VISIBLE
                    && !(cb_auto_increase.isChecked() || cb_repeat_channel.isChecked())) {
                btn_confirm.setEnabled(false);
            } else {
                btn_confirm.setEnabled(true);
            }
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        cb_auto_increase.setOnCheckedChangeListener(autoIncreaseCheckListener);
        cb_repeat_channel.setOnCheckedChangeListener(repeatChannelCheckListener);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enabled state only guarantees non-empty text. A number beyond int range is
                // ignored.
                int chNum;
                try {
                    chNum = Integer.parseInt(et_input_channel_number.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                Intent intent = new Intent();

                if (mChoosedChannelInfo == null) {
                    // Without a picked channel, a new Chnnum is built that carries only the typed
                    // name plus the hd and num set below.
                    mChoosedChannelInfo = new LineupData.Chnnum();
                    mChoosedChannelInfo.name = et_choose_or_input_channel.getText().toString();
                }

                //不管是选的还是输入的，添加有玩后都是显示用户手动选择是否为高清频道，而不是选择之前原频道为是否高清
                mChoosedChannelInfo.hd = (short)(cb_hd.isChecked() ? 1 : 0);
                // The number typed in the field always overrides any number the picked channel
                // carried.
                mChoosedChannelInfo.num = chNum;
                intent.putExtra(RESULT_CHOOSEN_CHANNEL, mChoosedChannelInfo);
                // The caller reads this flag through getActivityResult.
                intent.putExtra(RESULT_AUTO_INCREASE, cb_auto_increase.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // This sets a new listener on cb_repeat_channel, so checking it from now on only
        // re-evaluates the confirm button.
        cb_repeat_channel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                upateConfrimButtonState();
            }
        });

        //当点击的频道名称，显示选择自建频道页面
        et_choose_or_input_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LineUpEditChooseChActivity.startForResult(LineupAddChActivity.this, device,
                        2);
            }
        });

        // Each edit re-checks the number against the existing channels and updates the hint and
        // the two checkboxes before gating the button.
        et_input_channel_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With empty text the hint and checkbox visibility are left as they were; only the
                // button state is refreshed.
                if (!TextUtils.isEmpty(charSequence)) {
                    int inputChannelNum;
                    try {
                        inputChannelNum = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                        // Text that does not parse as an int leaves the views unchanged and skips
                        // the button refresh.
                        return;
                    }
                    int idx = -1;
                    if (mChannelNumList.contains(inputChannelNum)) {
                        tv_repeat_channel_hint.setText(
                                String.format(getString(R.string
                                        .add_channel_hint_repeat_info), charSequence));
                        // Takes the first position whose number is at least the input. Example:
                        // list [1, 3, 5] and input 3 gives idx 1, so the auto-increase label shows
                        // the name at index 1.
                        for (int j = 0; j < mChannelNumList.size(); j++) {
                            if (mChannelNumList.get(j) >= inputChannelNum) {
                                idx = j;
                                break;
                            }
                        }
                        tv_repeat_channel_hint.setVisibility(View.VISIBLE);
                        cb_repeat_channel.setVisibility(View.VISIBLE);
                    } else {
                        tv_repeat_channel_hint.setVisibility(View.GONE);
                        cb_repeat_channel.setVisibility(View.GONE);
                    }

                    // idx stays -1 unless the number is a duplicate, so the auto-increase option
                    // only appears for duplicates.
                    if (-1 != idx) {
                        cb_auto_increase.setVisibility(View.VISIBLE);
                        cb_auto_increase.setText(String.format(getString(R.string
                                        .add_channel_hin_auto_increase),
                                mChannelNameList.get
                                        (idx)));
                    } else {
                        // Clearing the box before hiding it keeps a hidden option from being
                        // returned as checked on confirm.
                        cb_auto_increase.setChecked(false);
                        cb_auto_increase.setVisibility(View.GONE);
                    }
                }
                upateConfrimButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
