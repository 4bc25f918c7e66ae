/*
 * Walks the user through candidate IR codes for one malfunctioning remote key and replaces the
 * saved key with the candidate that makes the device respond. initView asks the Kookong SDK for
 * the remote ids matching the device type, local remote, function key and brand, then keeps a
 * position-parallel cache, irDataList, that starts all null and fills as IR data arrives.
 * loadPositionWithSlibling serves a position from that cache or the network and preloads up to two
 * neighbours on each side, while the arrows and the No button move curIndex. Pressing the key
 * panel transmits the current candidate; Yes copies its signal data into the saved RemoteKey
 * through RemoteControl.updateKey and returns its rkid as the activity result.
 */
package com.seldeno.app.activity.badkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.List;

/** 测试异常按键时用到的页面,通过遍历整个品牌下所有相关码库,找到正确的按键,进行替换 */
public class TestReplaceBrokenKeyActivity extends BaseActivity {
    /**
     * Intent extra keys shared by startForResult and initView; the rkid, key_fid, dtype and
     * brandId extras use literal keys instead, which must stay identical on both sides.
     */
    public static final String KEY_LOCAL_REMOTE_ID            = "key_rid";
    public static final String KEY_KEY_NAME                   = "key_name";
    public static final String KEY_KEY_FKEY                   = "key_key";
    public static final String KEY_DEVICE_ID                  = "key_did";
    public static final String KEY_KEY_ICON_RES_ID            = "key_res_id";
    public static final String KEY_CUSTOM_KEY_POSITION        = "key_custom_key_position";
    public static final String KEY_REPLACE_KEY_REMOTE_ID_LIST = "key_replace_rid_list";
    private FrameLayout         mFlPressTestBrokenKey;
    private View                mVCenterBlackView;
    private View                mLlIsTvResponsePopup;
    private TextView            mTvPleasePointToToDevToTest;
    private TextView            mTvIsDeviceResponse;
    private ImageView           mIvPressTestBrokenKey;
    private TextView            mTvPressTestBrokenKey;
    private TextView            mBtnIsResponseNo;
    private TextView            mBtnIsResponseYes;
    private TextView            mTvTestKeyIndex;
    private ImageView           mIvReplaceBrokenKeyNext;
    private LinearLayout        mLlReplaceKey;
    private ImageView           mIvReplaceBrokenKeyLast;

    /** 本地rid */
    int                         localRid;
    /** 按键名称 */
    String                      keyName;
    /** 按键id */
    int                         fid;
    /** 按键键值 */
    String                      fkey;
    /** 遥控器按键的rkid */
    int                         rkid;
    /** 自定义按键的位置 */
    String                      keyCustomKeyPosition;
    /** 品牌ID */
    int                         brandId;
    /** 按键图标 */
    int                         keyIcon;
    /** 码库rid集合 */
    List<Integer>               ridList;
    /** 红外数据集合 */
    List<IrData>                irDataList;
    /**
     * Zero-based position of the candidate under test, indexing both ridList and irDataList; the
     * arrow handlers clamp it to 0..getKeyCount()-1.
     */
    int                         curIndex;

    /**
     * Shows the one-based position over the total, e.g. curIndex 2 with 10 candidates gives
     * "(3/10)".
     */
    private void updateIndexText() {
        mTvTestKeyIndex.setText("(" + (curIndex + 1) + "/" + getKeyCount() + ")");
    }

    /**
     * Zero until the rid list arrives, so before then Yes and No only show the no-code toast and
     * the arrows load nothing.
     */
    public int getKeyCount() {
        return ridList != null? ridList.size() : 0;
    }

    @Override
    public void initView() {
        localRid = getIntent().getIntExtra(KEY_LOCAL_REMOTE_ID, -1);
        keyName = getIntent().getStringExtra(KEY_KEY_NAME);
        keyIcon = getIntent().getIntExtra(KEY_KEY_ICON_RES_ID, -1);
        fkey = getIntent().getStringExtra(KEY_KEY_FKEY);
        keyCustomKeyPosition = getIntent().getStringExtra(KEY_CUSTOM_KEY_POSITION);
        // Function key id; it selects both the rid list and the IR data fetched for each rid.
        fid = getIntent().getIntExtra("key_fid",0);
        // Identifies the saved key that Yes overwrites; -1 if the extra is absent.
        rkid = getIntent().getIntExtra("rkid", -1);
        brandId = getIntent().getIntExtra("brandId", -1);
        setTitle(String.format(getString(R.string.remote_key_error_correction_title), keyName));
        mTvPleasePointToToDevToTest = (TextView) findViewById(R.id.tv_please_point_to_to_dev_to_test);
        mLlReplaceKey = (LinearLayout) findViewById(R.id.ll_replace_key);
        mIvReplaceBrokenKeyLast = (ImageView) findViewById(R.id.iv_replace_broken_key_last);
        mIvPressTestBrokenKey = (ImageView) findViewById(R.id.iv_press_test_broken_key);
        mTvPressTestBrokenKey = (TextView) findViewById(R.id.tv_press_test_broken_key);
        mIvReplaceBrokenKeyNext = (ImageView) findViewById(R.id.iv_replace_broken_key_next);
        mTvTestKeyIndex = (TextView) findViewById(R.id.tv_test_key_index);
        mVCenterBlackView = findViewById(R.id.place_holder_iv);
        mLlIsTvResponsePopup = findViewById(R.id.ll_is_tv_response_popup);
        mBtnIsResponseNo = (TextView) findViewById(R.id.btn_is_response_no);
        mBtnIsResponseYes = (TextView) findViewById(R.id.btn_is_response_yes);
        mTvIsDeviceResponse = (TextView) findViewById(R.id.tv_is_device_response);
        keyName = getIntent().getStringExtra(KEY_KEY_NAME);
        mFlPressTestBrokenKey = (FrameLayout) findViewById(R.id.fl_press_test_broken_key);
        int dtype = getIntent().getIntExtra("dtype", -1);
        String deviceTypeName = ConstsDeviceType.getName(dtype);
        ViewUtil.setText(mTvPleasePointToToDevToTest,R.string.please_point_to_to_dev_to_test, deviceTypeName);
        ViewUtil.setText(mTvIsDeviceResponse,R.string.is_device_response, deviceTypeName);
        // Digit keys and the "-/--" key are labelled by text alone, so the icon view's drawable is
        // cleared; other keys keep it and also get the name as text.
        if (TextUtils.isDigitsOnly(keyName) || "-/--".equals(keyName)) {
            mIvPressTestBrokenKey.setImageDrawable(null);
            mTvPressTestBrokenKey.setText(keyName);
        } else {
            mTvPressTestBrokenKey.setText(keyName);
        }

        // Tapping the key shows the did-it-respond prompt and transmits the current candidate,
        // fetching it first if it is not cached.
        mFlPressTestBrokenKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlIsTvResponsePopup.setVisibility(View.VISIBLE);
                // 发射
                loadPositionWithSlibling(curIndex, true);
            }
        });

        mIvReplaceBrokenKeyLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays at 0 on the first candidate; the reload with sendIr false never transmits,
                // it only serves or warms the cache.
                if (curIndex > 0) {
                    curIndex--;
                }
                loadPositionWithSlibling(curIndex, false);
                updateIndexText();
                // Hiding the prompt after a move means the user must press the key again to send
                // the new candidate before answering.
                mLlIsTvResponsePopup.setVisibility(View.GONE);
            }
        });
        mIvReplaceBrokenKeyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped to the last index; with an empty list getKeyCount()-1 is -1, so curIndex
                // stays 0.
                if (curIndex < getKeyCount() - 1) {
                    curIndex++;
                }

                loadPositionWithSlibling(curIndex, false);
                updateIndexText();
                mLlIsTvResponsePopup.setVisibility(View.GONE);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////
        ///////////////////////  根据一系列参数，获取这个遥控器下的所有rid
        //////////////////////////////////////////////////////////////////////////////////
        KookongSDK.getRemoteIdListByFunctionKey(
                dtype, localRid, fid, brandId, new KKRequestListener<RemoteList>(this) {
                    // A failed rid-list request only shows the SDK message; ridList stays null and
                    // the page stays open with nothing to test.
                    @Override
                    public void onFail(Integer errCode, String msg) {
                        TipsUtil.toast(msg);
                    }

                    @Override
                    public void onSuccess(String msg, RemoteList remoteList) {
                        List<Integer> rids = remoteList.rids;
                        // 没有码库
                        if (rids == null || rids.size() == 0) {
                            // With no candidates a bottom dialog is shown with
                            // setCancelable(false), and both its cancel and confirm handlers
                            // finish the page.
                            BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(
                                    TestReplaceBrokenKeyActivity.this);
                            builder.setMessage(R.string.no_code_to_replace);
                            builder.setCancelable(false);
                            builder.setOnCancelListener(new BottomDlgFragment.OnCancelListener() {
                                @Override
                                public boolean onDlgCancel(BottomDlgFragment dlg) {
                                    // 页面关闭
                                    finish();
                                    return false;
                                }
                            });
                            builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
                                @Override
                                public boolean onDlgConfirm(BottomDlgFragment dlg) {
                                    finish();
                                    return false;
                                }
                            });
                            builder.show(
                                    TestReplaceBrokenKeyActivity.this.getSupportFragmentManager(),
                                    "no_code_to_replace");
                            return;
                        }
                        // ridList and irDataList are assigned only here, together and with equal
                        // size; irDataList is padded with nulls so set(position, ...) works for
                        // any index, a null slot meaning not loaded yet. Position 0 is then
                        // fetched without transmitting, which also preloads positions 1 and 2
                        // before the first press.
                        ridList = remoteList.rids;
                        int size = ridList.size();
                        irDataList = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            irDataList.add(null);
                        }
                        // 更新索引
                        updateIndexText();
                        // 开始加载
                        loadPositionWithSlibling(0, false);
                    }
                });
    }

    /** 测试指定位置的数据,并且提前加载 */
    public void loadPositionWithSlibling(int position, final boolean sendIr) {
        // Adapter over the listener overload: sendIr true transmits the fetched data through
        // sendRawIr, false only fills the cache, as the arrows and the first load use it.
        loadPositionWithSlibling(position, new OnGetIrDataListener() {
            @Override
            public void onGetIrData(IrData irData) {
                if (sendIr) {
                    sendRawIr(irData);
                }
            }
        });
    }

    /** 测试指定位置的数据,并且提前加载 */
    public void loadPositionWithSlibling(int position, OnGetIrDataListener listener) {
        // Out-of-range positions and the not-yet-loaded state return without calling the listener;
        // the ridList null check also keeps irDataList from being read before the rid request has
        // filled it.
        if (position < 0) {
            return;
        }
        if (ridList == null || position >= ridList.size()) {
            return;
        }

        // A null slot means no fetch has succeeded yet; this request shows a progress dialog
        // because the listener waits on it, unlike the silent preloads.
        if (irDataList.get(position) == null) {
            int rid = ridList.get(position);
            showProgressDialog(true);
            LogUtil.d("load cur from net:" + position);
            KookongSDK.getIrDataByFunctionKey(
                    rid, fid ,false,
                    new KKRequestListener<IrData>(this) {
                        @Override
                        public void onSuccess(String msg, IrData irData) {
                            showProgressDialog(false);
                            // The position is captured per request, so responses arriving out of
                            // order still land in their own slot.
                            irDataList.set(position, irData);
                            LogUtil.d("cur add:" + position);
                            if (listener != null) {
                                listener.onGetIrData(irData);
                            }
                            printCache();
                        }

                        @Override
                        public void onFail(Integer errCode, String msg) {
                            // On failure the slot stays null and the listener is not called, so a
                            // press neither transmits nor replaces; the next load of this position
                            // requests it again.
                            showProgressDialog(false);
                            TipsUtil.toast(msg);
                        }
                    });
        } else {
            // Cache hits call the listener synchronously, before the preloads below start.
            LogUtil.d("load cur from cache:" + position);
            if (listener != null) {
                listener.onGetIrData(irDataList.get(position));
            }
        }
        // 预加载前后各两个位置
        preloadPosition(position + 1);
        // Preloads run whether or not the current position was cached, e.g. position 5 of 10
        // prefetches 6, 7, 4 and 3; preloadPosition drops indices outside 0..size-1.
        preloadPosition(position + 2);
        preloadPosition(position - 1);
        preloadPosition(position - 2);
    }

    /** 预加载位置,如果没有缓存,就会去请求.用于加速 */
    private void preloadPosition(final int position) {
        // Only bounds are checked here; ridList is non-null because the only caller has already
        // returned when it was null.
        if (position < 0 || position >= ridList.size()) {
            return;
        }
        // Only empty slots are requested, without a progress dialog and with failures ignored, so
        // a failed preload just leaves the slot for a later foreground load.
        if (irDataList.get(position) == null) {
            int rid = ridList.get(position);
            LogUtil.d("preload:" + position);
            KookongSDK.getIrDataByFunctionKey(
                    rid, fid, false,
                    new KKRequestListener<IrData>(this) {
                        @Override
                        public void onSuccess(String msg, IrData irData) {
                            irDataList.set(position, irData);
                            LogUtil.d("preload finished:" + position);
                            printCache();

                        }

                        @Override
                        public void onFail(Integer errCode, String msg) {
                        }
                    });
        }
    }

    /**
     * Debug dump of the cache: rids [101,102,103] with only the first loaded log
     * "[101,null,null]". It also toasts when a cached entry's rid differs from the rid requested
     * for that slot, showing data stored at the wrong position.
     */
    private void printCache() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int i = 0;
        for (IrData irData : irDataList) {
            if (irData != null) {
                sb.append(irData.rid);
                if (irData.rid != ridList.get(i)) {
                    TipsUtil.toast("rid not matched!");
                }
            } else {
                sb.append("null");
            }
            sb.append(",");
            i++;
        }
        // Replaces the trailing comma with the closing bracket; this is reached only from success
        // callbacks, when the list has at least one entry.
        sb.replace(sb.length() - 1, sb.length(), "]");
        LogUtil.d("irdatas:" + sb.toString());

    }

    @Override
    public void setListener() {
        // Yes accepts the current candidate: its IR data comes from the cache or is fetched, and
        // its first key replaces the saved key.
        mBtnIsResponseYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("curIndex:" + curIndex + ",keyCount:" + getKeyCount());
                if (getKeyCount() > curIndex) {

                    loadPositionWithSlibling(curIndex, new OnGetIrDataListener(){
                        public void onGetIrData(IrData irData) {
                            ArrayList<IrData.IrKey> keys = irData.keys;
                            // Only the first IrKey is used, the same one sendRawIr transmitted; a
                            // blank fkey stops with a toast and leaves the saved key unchanged.
                            if (keys != null && keys.size() > 0) {
                                IrData.IrKey key = keys.get(0);
                                LogUtil.d("replace to fkey:" + key.fkey);
                                if(StringUtil.isBlank(key.fkey)){
                                    TipsUtil.toast("fkey is empty");
                                    return;
                                }
                                // The update callback overwrites the signal fields of the
                                // RemoteKey it receives for rkid: the carrier frequency from the
                                // IrData, and the pulse, codes, exts and format from the chosen
                                // key.
                                RemoteControl.updateKey(TestReplaceBrokenKeyActivity.this, rkid, new RemoteControl.OnUpdateKey(){
                                    public void onUpdate(RemoteKey updateKey) {
                                        updateKey.setFre(irData.fre);
                                        updateKey.setPulse(key.pulse);
                                        updateKey.setDcode(key.dcode);
                                        updateKey.setScode(key.scode);
                                        updateKey.setExts(key.exts);
                                        updateKey.setFormat(key.format);
                                    }
                                }, new UICallback<RemoteKey>(){
                                    @Override
                                    public void onPostUI(RemoteKey ret) {
                                        // The rkid of the updated key goes back to the caller,
                                        // which reads it with getActivityResultRkid.
                                        Intent data = new Intent();
                                        data.putExtra("rkid", ret.getRkid());
                                        setResult(Activity.RESULT_OK, data);
                                        finish();
                                    }
                                });
                            } else {
                                // With no keys nothing is replaced and the page stays open; only a
                                // log entry records it.
                                LogUtil.d("irdata.keys:" + irData.keys + ",irdata.keys.size():" + (irData.keys!=null?irData.keys.size():0));
                                
                            }
                        }
                    });
                } else {
                    TipsUtil.toast(R.string.no_code_to_replace);
                }
            }
        });
        mBtnIsResponseNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No moves to the next candidate by reusing the Next arrow's handler, which also
                // hides the prompt; at the last candidate it only shows a toast.
                if (curIndex < getKeyCount() - 1) {
                    mIvReplaceBrokenKeyNext.performClick();
                } else {
                    TipsUtil.toast(R.string.no_code_to_replace);
                }
            }
        });
    }

    /**
     * Transmits the first key's pulse pattern at the data's carrier frequency through IrUtil; data
     * with no keys is only logged.
     */
    private void sendRawIr(IrData irData) {
        if (irData.keys != null && irData.keys.size()>0) {
            LogUtil.d("irdata size:" + irData.keys.size());
            IrData.IrKey key = irData.keys.get(0);
            IrUtil.getInstance().sendIr(irData.fre, key.pulse, this);
        } else {
            LogUtil.d(irData.keys==null ? "null":"size 0");
            
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_replace_broken_key);
    }

    /** 返回的rkid */
    public static int getActivityResultRkid(Intent data) {
        // Returns -1 when there is no result intent or no rkid extra.
        int defVal = -1;
        return data == null ? defVal : data.getIntExtra("rkid", defVal);
    }

    /**
     * Packs the key and device fields that initView reads; the icon extra falls back to 0 when btn
     * or its icon is null. The caller gets the updated rkid back as an activity result.
     */
    public static ActivityStarter startForResult(
            Activity activity, UserDevice device, RemoteKey key,
            IrViewInfo btn, int requestCode) {
        ActivityStarter starter = new ActivityStarter(
                activity, TestReplaceBrokenKeyActivity.class);
        // 遥控器rid
        starter.putExtra(KEY_LOCAL_REMOTE_ID, key.getRid());
        // 按键名
        starter.putExtra(KEY_KEY_NAME, key.getFname());
        // 按键图标
        starter.putExtra(KEY_KEY_ICON_RES_ID,
                btn != null && btn.icon != null ? btn.icon.normal : 0);
        // 遥控器key的rkid
        starter.putExtra("rkid", key.getRkid());
        // 按键的id
        starter.putExtra("key_fid", key.getFid());
        // 按键的fkey
        starter.putExtra("key_key", key.getFkey());
        // 设备类型
        starter.putExtra("dtype", device.getDtype());
        // 品牌id
        starter.putExtra("brandId", device.getBrandId());
        return starter;
    }

    @Override
    public void initData() {

    }

    /**
     * Called with the IrData once it is available, either synchronously from the cache or after a
     * network success; it is not called when the fetch fails.
     */
    public interface OnGetIrDataListener {
        public void onGetIrData(IrData irData);
    }
}
