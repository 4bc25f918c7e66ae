/*
 * Debug screen that keeps a small text log in the app cache and lets a tester query the SDK,
 * printing every result into one shared text view. initView wires buttons that all read the same
 * inputs: the edit text, a device spinner that is filled only after getSupportDevices succeeds,
 * and two spinners that choose compressed data and the debug or user interface. The options menu
 * adds one-off tools that write into that text view, flip global config flags, export or share
 * text files, or wipe app data. The static writeLog, clearLog and readLog methods share one file
 * path and a static counter, so lines written by any caller are what this screen reloads on
 * resume.
 */
package com.seldeno.app.activity.log;

import apkinfo.AppInfoHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.adapter.base.L2RAdapter;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.adapter.match.ChooseBrandAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.dialog.base.InputDialogFragment;
import com.seldeno.app.dialog.bean.ShareInfo;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.FileUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.qrcode.QRCodeActivity;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.KKNavigator;
import com.seldeno.config.SDKConfig;
import com.seldeno.sdk.bean.SupportDevice;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LogActivity extends BaseActivity {

    TextView textView;
    private TextView tvShowLog;
    private Spinner spCompress;
    private Spinner sp_iface;
    private TextView tvClearLog;
    private TextView tvDecode;
    private TextView tvIface;
    private Spinner spinner;
    private EditText editText;
    private Button btn;
    private TextView tvLoadState;
    private TextView tvGetState;
    /**
     * Air-conditioner state text passed with each test-code request. tvLoadState copies the shown
     * text into it when it is empty and clears it otherwise, so an empty value means no state is
     * loaded.
     */
    private String acState;
    /**
     * Passed to getTestIrCode. When true, pressing btn also sets noShowLog, so the next onResume
     * leaves the text view alone instead of reloading the log.
     */
    private boolean getState;
    private TextView btn_get_lineup;
    /**
     * Holds the "str" extra from start(). While it is non-empty, onResume never replaces the shown
     * text with the log.
     */
    private String extra;

    /**
     * One-shot flag set before leaving for the QR scanner, or before a test request with getState
     * on. It makes the following onResume keep the current text, and onResume clears it every
     * time.
     */
    private boolean noShowLog;

    /**
     * On an OK result, the raw scan text is appended first and then a ShareInfo filled from it by
     * des, so both forms appear below the existing text. A null result only appends a note.
     */
    ActivityStarter2 scan = new ActivityStarter2(this) {
        @Override
        public void onActivityResultOK(Intent data) {
            String raw = QRCodeActivity.getResult(data);
            if (raw == null) {
                textView.append("\n\n scan result null");
            } else {
                ShareInfo des = new ShareInfo();
                des.des(raw);
                textView.append("\n\n" + raw);
                textView.append("\n\n" + des);
            }
        }
    };


    /**
     * Both option spinners use this factory. initView adds their entries, and the entry order
     * fixes what a position means: compress position 1 means compressed (isCompress), and
     * interface position 0 means the debug interface (isTestIface).
     */
    private KKSimpleListAdapter<String> adapterComress = newAdapter();

    private KKSimpleListAdapter<String> adpterIface = newAdapter();


    /**
     * Backs the device spinner and shows each device name at 12sp. getSelectDevice reads from it
     * by spinner position.
     */
    KKSimpleListAdapter<SupportDevice> adapter = new KKSimpleListAdapter<SupportDevice>() {
        @Override
        public String getString(SupportDevice item, int position) {
            return item.getName();
        }

        @Override
        public SparseViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
            SparseViewHolder holder = super.onCreateViewHolder2(parent, viewType);
            holder.getTextView(R.id.item).setTextSize(12);
            return holder;
        }
    };

    /**
     * Only an OK result with request code 12345 is handled. Its AC state, read by
     * TestRemoteActivity.getAcState, replaces the text. Every other result only reaches the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 12345) {
            textView.setText(TestRemoteActivity.getAcState(data));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_log);
        setTitle("调试模式");
        // Turns SDK debug mode on as soon as the screen is created. Nothing in this class turns it
        // back off.
        KookongSDK.setDebugMode(true);
    }

    @Override
    public void initView() {
        super.initView();

        textView = findViewById(R.id.tv);
        tvShowLog = findViewById(R.id.tvShowLog);
        tvDecode = findViewById(R.id.tvDecode);
        tvClearLog = findViewById(R.id.tvClearLog);
        tvIface = findViewById(R.id.tv_iface);
        spCompress = findViewById(R.id.sp_compress);
        tvLoadState = findViewById(R.id.tvLoadState);
        tvGetState = findViewById(R.id.tvGetState);
        btn_get_lineup = findViewById(R.id.btn_get_lineup);
        sp_iface = findViewById(R.id.sp_iface);
        String str = getIntent().getStringExtra("str");
        // Keeping the extra here is what later stops onResume from overwriting this text with the
        // log.
        extra = str;
        textView.setText(str);

        spinner = findViewById(R.id.spinner);

        editText = findViewById(R.id.ed);

        btn = findViewById(R.id.btn);

        // Reordering these entries would flip the meaning of isCompress and isTestIface, because
        // both read fixed positions.
        adapterComress.add("非压缩", "压缩");
        adpterIface.add("调试接口", "用户接口");

        setToSp(spCompress, adapterComress);
        setToSp(sp_iface, adpterIface);

        // The device spinner gets its adapter only here, on success. After a failure it stays
        // without an adapter, its selected position is -1, getSelectDevice returns null, and every
        // device-based action returns early.
        KookongSDK.getSupportDevices(new KKRequestListener<List<SupportDevice>>(this) {
            @Override
            public void onSuccess(String msg, List<SupportDevice> devices) {
                adapter.refresh(devices);
                setToSp(spinner, adapter);
            }

            @Override
            public void onFail(Integer code, String msg) {

            }
        });

        // Empties the log file and then re-reads it, so the view shows the now-empty log.
        tvClearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLog();
                textView.setText(readLog());
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editText.getText().toString().isEmpty()) {
                    return;
                }

                if (getSelectDevice() == null) {
                    return;
                }

                // With getState on, noShowLog keeps the next onResume from replacing the current
                // text with the log.
                if (getState) {
                    noShowLog = true;
                }

                // The label is the device type name, then a word separator, then the input. For
                // input "123" it reads as the type name, the separator, and "123". The raw input
                // is passed again as the next argument, together with the interface choice, the
                // loaded AC state and the getState flag.
                ChooseBrandAdapter.getTestIrCode(v.getContext(),
                        DType.from(getSelectDevice().getDid()),
                        0,
                        ConstsDeviceType.getName(getSelectDevice().getDid()) + StringUtil.getWordSep() + editText.getText().toString(),
                        editText.getText().toString(),
                        isTestIface(),
                        acState, getState
                );
            }
        });


        tvShowLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText(readLog());
            }
        });

        tvIface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectDevice() == null) {
                    return;
                }
                // Queries code data for the input under the selected device's id, with -1 and both
                // spinner choices. The whole result is shown as JSON; a failure shows
                // "code,message".
                IrControl.fetchIrDataAutoSwitch(
                        editText.getText().toString(), -1, getSelectDevice().getDid(), isCompress(), isTestIface(),
                        new KKRequestListener<IrDataList>(v.getContext()) {
                            @Override
                            public void onFail(Integer code, String msg) {
                                textView.setText(code + "," + msg);
                            }

                            @Override
                            public void onSuccess(String msg, IrDataList irDataList) {
                                textView.setText(KookongSDK.getJsonProxy().toJson(irDataList));
                            }
                        }
                );
            }
        });

        tvDecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same query as tvIface, but always with the AC device type, so it works
                // even while the device spinner is empty.
                IrControl.fetchIrDataAutoSwitch(
                        editText.getText().toString(), -1, ConstsDeviceType.AC, isCompress(), isTestIface(),
                        new KKRequestListener<IrDataList>(v.getContext()) {
                            @Override
                            public void onFail(Integer code, String msg) {
                                textView.setText(code + "," + msg);
                            }

                            @Override
                            public void onSuccess(String msg, IrDataList irDataList) {

                                // Only the first IrData of the returned list is decoded.
                                IrData irData = irDataList.getIrDataList().get(0);

                                String acStateString = "";

                                // The compression choice picks the manager. Position 0 builds the
                                // plain manager from rid, exts and keys; the zipped manager also
                                // takes the frequency. Each is given an empty state string and
                                // then asked for its state string, which is what gets shown.
                                if (spCompress.getSelectedItemPosition() == 0) {
                                    KKACManagerV2 manager = new KKACManagerV2();
                                    manager.initIRData(irData.rid, irData.exts, irData.keys);
                                    manager.setACStateV2FromString("");
                                    acStateString = manager.getACStateV2InString();
                                } else {
                                    KKACZipManagerV2 manager = new KKACZipManagerV2();
                                    manager.initIRData(irData.rid, irData.fre, irData.exts, irData.keys);
                                    manager.setACStateV2FromString("");
                                    acStateString = manager.getACStateV2InString();
                                }
                                textView.setText(acStateString);
                            }
                        }
                );
            }
        });


        tvLoadState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: the first press loads the shown text as state, the next press
                // clears it. The button label follows whichever state results.
                if (TextUtils.isEmpty(acState)) {
                    acState = textView.getText().toString();
                } else {
                    acState = "";
                }
                tvLoadState.setText(TextUtils.isEmpty(acState) ? "加载状态" : "清空状态");
            }
        });

        tvGetState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips getState and relabels the button, so every press switches between asking
                // and not asking.
                getState = !getState;
                tvGetState.setText(getState ? "取消获取状态" : "获取状态");
            }
        });

        btn_get_lineup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is parsed with Integer.parseInt, so it must be digits only. Empty or
                // non-numeric text sends nothing.
                int lineupId;
                try {
                    lineupId = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // The second argument is a fixed number. Only onSuccess is overridden here, so the
                // text view changes only when the request succeeds.
                KookongSDK.getLineupData(lineupId, 6547,
                        new KKRequestListener<LineupData>(LogActivity.this) {

                            @Override
                            public void onSuccess(String msg, LineupData data) {
                                textView.setText(KookongSDK.getJsonProxy().toJson(data));
                            }
                        });
            }
        });

    }

    ;

    /**
     * The spinner only gets this adapter after getSupportDevices succeeds. The selected position
     * indexes that device list; null is returned while nothing is selected.
     */
    private SupportDevice getSelectDevice() {
        int position = spinner.getSelectedItemPosition();
        if (position < 0) {
            return null;
        }
        return adapter.getItem(position);
    }

    private boolean isCompress() {
        return spCompress.getSelectedItemPosition() == 1;
    }

    private boolean isTestIface() {
        return sp_iface.getSelectedItemPosition() == 0;
    }

    /**
     * Builds a list adapter with the same 12sp row text as the device adapter, but without a
     * getString override, so it serves the plain string option lists.
     */
    private <T> KKSimpleListAdapter<T> newAdapter() {
        return new KKSimpleListAdapter<T>() {
            @Override
            public SparseViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
                SparseViewHolder holder = super.onCreateViewHolder2(parent, viewType);
                holder.getTextView(R.id.item).setTextSize(12);
                return holder;
            }
        };
    }

    ;

    /**
     * The spinner does not take the list adapter directly. Each call wraps it in a new L2RAdapter
     * through setRecyclerAdapter and gives that wrapper to the spinner.
     */
    private void setToSp(Spinner sp, KKSimpleListAdapter sa) {
        L2RAdapter wrapper = new L2RAdapter();
        wrapper.setRecyclerAdapter(sa);
        sp.setAdapter(wrapper);
    }

    ;

    /**
     * Opens this screen with text to show. A non-empty str stays on screen across resumes instead
     * of the log.
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("str", str);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("清空数据").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Passing true makes clearCache kill the process after deleting app data.
                clearCache(true);
                return false;
            }
        });

        menu.add("空调状态编辑").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Makes the view with id ll visible. Nothing in this class hides it again.
                findViewById(R.id.ll).setVisibility(View.VISIBLE);
                return false;
            }
        });

        menu.add("扫码").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Set before launching, so returning from the scanner does not overwrite the
                // appended scan result with the log.
                noShowLog = true;
                QRCodeActivity.start(LogActivity.this).launch(scan);
                return false;
            }
        });

        menu.add("退出调试").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only changes the config debug mode and notes it in the text. The SDK debug mode
                // set in onCreate stays on.
                KKConfig.setDebug(KKConfig.DbgMode.Normal);
                textView.append("\n\n退出调试");
                return false;
            }
        });

        menu.add("手机参数").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Resources res = getResources();

                int width = res.getDisplayMetrics().widthPixels;
                int height = res.getDisplayMetrics().heightPixels;
                float dp = res.getDisplayMetrics().density;
                int toolbarHeight = getToolbar().getHeight();

                // getIdentifier returns 0 when no such resource exists. The status height then
                // stays 0 and drops out of the content height.
                int statusH = res.getIdentifier("status_bar_height", "dimen", "android");
                if (statusH > 0) {
                    statusH = res.getDimensionPixelSize(statusH);
                }


                textView.append("MODEL:" + Build.MODEL + "\n");
                textView.append("MANF:" + Build.MANUFACTURER + "\n");
                textView.append("VERSION:" + Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT + "\n");

                // Dp values are pixels divided by density, truncated by the int cast. For example,
                // 1080 px at density 2.75 gives 392 dp. The content line subtracts toolbar and
                // status heights from screen height: 2340 - 147 - 84 = 2109 px.
                textView.append("width:" + width + "px," + (int) (width / dp) + "dp\n");
                textView.append("height:" + height + "px," + (int) (height / dp) + "dp\n");
                textView.append("desity:" + dp + "\n");
                textView.append("status:" + statusH + "px," + ViewUtil.px2dp(statusH) + "dp\n");
                textView.append("toolbar:" + toolbarHeight + "px," + ViewUtil.px2dp(toolbarHeight) + "dp\n");
                textView.append("content:" + (height - toolbarHeight - statusH) + "px," + ViewUtil.px2dp(height - toolbarHeight - statusH) + "dp\n");

                return false;
            }
        });

        menu.add("切换国际版").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only ever sets the flag to true. No item in this menu sets it back.
                KKConfig.isIntl = true;
                return false;
            }
        });

        menu.add("更新版本").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The address is a fixed Base64-encoded prefix, then the current version name,
                // then ".apk". The VIEW intent hands it to whichever app handles it.
                Uri content_url = Uri.parse(new String(Base64.decode("aHR0cDovL3BrLmtvb2tvbmcuY29tL2tvb2tvbmcvc2RrL2Fway9ray0=", 0))
                                + Utils.getVersionName() + ".apk");
                intent.setData(content_url);
                startActivity(intent);
                return false;
            }
        });
        menu.add("导出按键码").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (getSelectDevice() == null) {
                    return false;
                }
                // Queries the same way as tvIface and needs a selected device. The result is
                // formatted, shown, written to a temp file and opened.
                IrControl.fetchIrDataAutoSwitch(
                        editText.getText().toString(), -1, getSelectDevice().getDid(), isCompress(), isTestIface(),
                        new KKRequestListener<IrDataList>(LogActivity.this) {
                            @Override
                            public void onFail(Integer code, String msg) {
                                textView.setText(code + "," + msg);
                            }

                            @Override
                            public void onSuccess(String msg, IrDataList irDataList) {
                                try {
                                    // The file comes from createTempFile in the default temp
                                    // directory. It is created before formatting starts, so a
                                    // failure here leaves the text view unchanged.
                                    File target = File.createTempFile("txt", ".txt");

                                    IrData irData = irDataList.getIrDataList().get(0);

                                    // Produces a header with the code id and frequency, a column
                                    // title line, and then one line per key. A digit-only name
                                    // such as "5" gets the digit-key label prepended, and an empty
                                    // name gets the label alone, since isDigitsOnly is true for
                                    // "".
                                    StringBuilder builder = new StringBuilder("红外码ID:" + irData.rid + "\n发码频率:" + irData.fre + "\n");
                                    builder.append("按键名称(fname) 按键id(fid) 红外波形(pulse)\n");

                                    for (int i = 0; i < irData.keys.size(); i++) {
                                        IrData.IrKey key = irData.keys.get(i);
                                        builder.append((TextUtils.isDigitsOnly(key.fname) ? "数字键" + key.fname : key.fname) + " " + key.fid + " " + key.pulse + "\n");
                                    }
                                    textView.setText(builder.toString());

                                    // Writes the text view's content, which equals the builder
                                    // output just set, with append off so the file holds only this
                                    // export.
                                    FileUtil.writeFile(target.getAbsolutePath(), textView.getText().toString(), false);

                                    KKNavigator.openFile(LogActivity.this, target);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );

                return false;
            }
        });
        menu.add("分享文本").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String info = textView.getText().toString();
                // The file lives in the cache dir and is named after the input text, or "1.txt"
                // when the input is empty. Append is off, so an earlier file with the same name is
                // replaced.
                File target = new File(getCacheDir() + "/" + (TextUtils.isEmpty(editText.getText().toString()) ? "1" : editText.getText().toString()) + ".txt");
                FileUtil.writeFile(target.getAbsolutePath(), info, false);
                KKNavigator.openFile(LogActivity.this, target);
                return false;
            }
        });

        menu.add("查看内存").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Acts as a toggle on the shared timer. A running timer is cancelled; otherwise it
                // is set, given a UI callback and started. getTotalPss is in kilobytes, so
                // dividing by 1024.0 gives megabytes: 153600 KB shows "150.00MB".
                if (timerUtil.isRunning()) {
                    timerUtil.cancel();
                    TipsUtil.toast("取消");
                } else {
                    timerUtil.set(3000, 5 * 1000);
                    timerUtil.setUiCallback(new UICallback<TimerUtil>() {
                        @Override
                        public void onPostUI(TimerUtil timerUtil) {
                            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
                            Debug.getMemoryInfo(memoryInfo);
                            TipsUtil.toast(String.format("%.2fMB", memoryInfo.getTotalPss() / 1024.0));
                        }
                    });
                    timerUtil.startOnce();
                }
                return false;
            }
        });

        menu.add("设置Host").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The dialog opens prefilled with the current host, and the text view shows that
                // host at once. Confirming blank or whitespace-only input returns true with no
                // change. Otherwise the untrimmed input becomes the SDK host, is stored through
                // SettingControl and is echoed.
                InputDialogFragment.Builder builder = new InputDialogFragment.Builder(null);

                builder.setInputText(SDKConfig.getHOST());

                builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
                    @Override
                    public boolean onDlgConfirm(BottomDlgFragment dlg) {
                        InputDialogFragment inputDlg = (InputDialogFragment) dlg;
                        if (inputDlg.getInputText().trim().isEmpty()) {
                            return true;
                        }
                        SDKConfig.setHost(inputDlg.getInputText());
                        SettingControl.sdkHost(new SpMgr()).set(inputDlg.getInputText());
                        textView.setText("set host:" + SDKConfig.getHOST());

                        return false;
                    }
                });
                builder.show(getSupportFragmentManager(), "setHostDlg");
                textView.setText("host:" + SDKConfig.getHOST());
                return false;
            }
        });

        menu.add("Apk Info").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getApkInfo runs on a new thread. Its result is posted back with runOnUiThread
                // because only the UI thread may touch the text view, and a null map shows "null".
                new Thread() {
                    @Override
                    public void run() {
                        final Map apkInfo = AppInfoHelper.getApkInfo(LogActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(apkInfo != null ? apkInfo.toString() : "null");
                            }
                        });
                    }
                }.start();
                return false;
            }
        });

        menu.add("机顶盒到市").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Flips the static stbCity flag. The toast then shows what stbToCity() reports
                // after the flip.
                KKConfig.stbCity = !KKConfig.stbCity;
                TipsUtil.toast(KKConfig.stbToCity() ? "on" : "off");
                return false;
            }
        });

        menu.add("参数配置").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // ConfigActivity (Compose) is outside the build: see README; the intent names it by class name.
                // No activity answers it, so a toast says so and the app goes on.
                Intent intent = new Intent().setClassName(LogActivity.this, "com.seldeno.app.activity.log.ConfigActivity");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    TipsUtil.toast("ConfigActivity is not in this build");
                }
                return false;
            }
        });

        // Every item returns false from its click listener, and the base class still gets to add
        // its own entries after these.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Deletion runs on a new thread so file I/O stays off the UI thread. explord decides whether
     * the process is killed once all paths are deleted.
     */
    private void clearCache(final boolean explord) {
        final File cacheDir = getCacheDir();
        new Thread() {
            @Override
            public void run() {
                // Derives the app data root by removing "/cache" from the cache path, so
                // "/data/user/0/pkg/cache" becomes "/data/user/0/pkg". replace removes every
                // occurrence of that text, not only the last one.
                String path = cacheDir.getAbsolutePath().replace("/cache", "");

                String[] deletePathArray = new String[]{path + "/databases", path + "/files", path + "/cache", path + "/shared_prefs"};
                for (int i = 0; i < deletePathArray.length; i++) {
                    FileUtil.deleteFile(deletePathArray[i]);
                }
                // The kill comes only after all four deletes finish, so the data directories,
                // files, cache and preferences are gone before the process ends.
                if (explord) Process.killProcess(Process.myPid());
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log is reloaded only when noShowLog is off and no extra text was passed in.
        if (!noShowLog) {
            if (TextUtils.isEmpty(extra)) {
                textView.setText(readLog());
            }
        }
        // Cleared on every resume, so noShowLog suppresses at most one reload.
        noShowLog = false;
    }

    public static void writeLog(String s, String flag) {
        // Passes a single 0 time, which the loop skips because only positive times are printed.
        writeLog(s, flag, 0);
    }

    /**
     * A static counter shared by every writeLog caller. It decides whether each write appends to
     * the log file or replaces it.
     */
    private static int count = 0;

    /**
     * Each line holds the current time as HH:mm:ss.SSS, a space, the flag, then each positive time
     * in the same pattern followed by a space, and finally a newline.
     */
    public static void writeLog(String s, String flag, long... times) {
        String file = MyApp.getContext().getCacheDir() + "/kktestlog.txt";
        StringBuilder sBuilder = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        sBuilder.append(format.format(new Date()));
        sBuilder.append(" ").append(flag);
        for (int i = 0; i < times.length; i++) {
            long time = times[i];
            if (time > 0) {
                sBuilder.append(format.format(time)).append(" ");
            }
        }

        // Append is on only while count < 20. Calls 1 to 20 (count 0 to 19) append. Call 21 (count
        // 20) overwrites and count becomes 21. Call 22 overwrites again, count resets to 0 and
        // becomes 1. From call 23 on the file grows again from that single line.
        FileUtil.writeFile(file, sBuilder.append("\n").toString(), count < 20);
        if (count > 20) {
            count = 0;
        }
        count++;
    }

    /**
     * Truncates the file and resets the counter, so the next 20 writes append from empty.
     */
    public static void clearLog() {
        String file = MyApp.getContext().getCacheDir() + "/kktestlog.txt";
        FileUtil.writeFile(file, "", false);
        count = 0;
    }

    public static String readLog() {
        // Uses the same cache path as writeLog and clearLog. A null from readFile, such as when
        // nothing has been written yet, becomes an empty string.
        String file = MyApp.getContext().getCacheDir() + "/kktestlog.txt";
        StringBuilder builder = FileUtil.readFile(file, "utf-8");
        return builder != null ? builder.toString() : "";
    }

    /**
     * One timer created with null and kept for the activity's lifetime, so repeated memory menu
     * choices toggle the same instance.
     */
    TimerUtil timerUtil = new TimerUtil(null);

}
