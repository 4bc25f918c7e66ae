/*
 * Drives the three bottom buttons of the remote test flow, where candidate remotes are tried one
 * by one and the user saves, retests, moves on or asks for help. switchLayout picks a mode (SAVE,
 * LAST or NEXT); NEXT delegates to updateCurrentIndex, which lays out the buttons from curIndex,
 * irCount and showHelpAtLast. Button presses go to the Callback host through clicker listeners,
 * and each of them also cancels a running auto test. In debug builds a long press on btn2 starts
 * that auto test: a TimerUtil sends the current test key and then advances to the next remote
 * every two seconds.
 */
package com.seldeno.app.dialog.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.help.IRFeedbackHelpActivity;
import com.seldeno.app.activity.help.ReportRemoteActivity;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.click.SingleClick;
import com.seldeno.app.utils.task.UICallback;

public class TestTipsFragment extends Fragment {
    /**
     * SAVE, LAST and NEXT are layout modes for switchLayout; SINGLE is only a click action.
     */
    private static final int SAVE = 0;
    private static final int LAST = 1;
    private static final int NEXT = 2;
    private static final int SINGLE = 3;

    /**
     * -1 means no layout has been applied yet, so the first switchLayout call is never skipped.
     */
    private int curType = -1;
    /**
     * irCount is -1 while the number of candidate remotes is unknown.
     */
    private int curIndex, irCount = -1;
    private boolean showHelpAtLast = true;
    private TextView btn0, btn1, btn2;

    private TimerUtil timerUtil;
    private Callback callback;
    private String curTestFkey;

    private View.OnLongClickListener lclick() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String callbackFkey = TestTipsFragment.this.callback.getCurTestFkey();
                // A null key from the host keeps the previously stored key.
                curTestFkey = null != callbackFkey ? callbackFkey : curTestFkey;
                // Returning false leaves the long press unconsumed when there is nothing to test
                // or no count is known.
                if (TextUtils.isEmpty(curTestFkey) || irCount < 0) {
                    return false;
                }
                // One tick for each remaining remote: with irCount 5 and curIndex 2, the timer
                // runs 3 times, 2000 ms apart.
                int remainCount = irCount - curIndex;
                TipsUtil.toast("auto test start:" + curTestFkey + "," + remainCount);

                // Any auto test that is already running is stopped first, so only one timer sends
                // keys at a time.
                if (null != timerUtil) {
                    timerUtil.cancel();
                }

                timerUtil = new TimerUtil(TestTipsFragment.this);
                timerUtil.setCount(remainCount);
                timerUtil.setInterval(2000L);
                timerUtil.setUiCallback(new UICallback<TimerUtil>() {
                    public void onPostUI(TimerUtil tu) {
                        // 发送遥控器
                        callback.sendTestFkeyIr(curTestFkey);

                        // 停顿一秒进入下个页面
                        tu.postUI(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNextRemote(curIndex + 1);
                            }
                        }, 1000L);
                    }
                });
                timerUtil.startOnce();
                return true;
            }
        };
    }

    private View.OnClickListener clicker(int action) {
        return new SingleClick() {
            @Override
            public void onClick2(View view) {
                // A manual press stops the auto test so it cannot advance the index as well.
                if (null != timerUtil) {
                    timerUtil.cancel();
                    timerUtil = null;
                    TipsUtil.toast("auto test cancel");
                }

                if (null != callback) {
                    switch (action) {
                        case SAVE: {
                            callback.onSaveRemote();
                            break;
                        }
                        case NEXT: {
                            callback.onNextRemote(curIndex + 1);
                            break;
                        }
                        case LAST: {
                            callback.onLastRemote(curIndex - 1);
                            break;
                        }
                        case SINGLE: {
                            callback.onToSingleKeyTest();
                            break;
                        }
                    }
                }
            }
        };
    }

    public void setShowHelpAtLast(boolean showHelpAtLast) {
        this.showHelpAtLast = showHelpAtLast;
    }

    /**
     * Forces a relayout in the current mode so the buttons reflect the new count.
     */
    public void setIrCount(int irCount) {
        this.irCount = irCount;
        switchLayout(curType, true);
    }

    /**
     * Replaces btn2's action with opening the IR feedback report (request code 124), only when the
     * host is a RemoteActivity showing its test fragment. Unlike clicker listeners, it does not
     * cancel an auto test.
     */
    private void setBtnNextToHelp() {
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteActivity activity = ViewUtil.getActivity(v.getContext(), RemoteActivity.class);
                if (null != activity && null != activity.getCurrentFragment(RemoteActivity.Mode.Test)) {
                    ReportRemoteActivity.start(v.getContext(), activity.getDtypeObj(),
                            activity.getBrandName(), IRFeedbackHelpActivity.class)
                            .startForResult(124);
                }
            }
        });
    }

    /**
     * The index is always stored, but the buttons change only in NEXT mode.
     */
    public void updateCurrentIndex(int curIndex) {
        this.curIndex = curIndex;
        if (curType != NEXT) {
            return;
        }

        btn0.setVisibility(curIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        // With irCount 3 and curIndex 2, isLast is true; btn2 then stays visible as a help button
        // only if showHelpAtLast is set. With an unknown count (-1), btn2 always shows.
        boolean showNext = (curIndex < irCount || irCount == -1);
        boolean isLast = curIndex == irCount - 1;
        showNext = showNext && (showHelpAtLast || !isLast);
        btn2.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
        btn0.setText(R.string.test_btn_not_work);
        btn1.setText(R.string.remote_save);
        btn0.setTextAppearance(R.style.testTextViewStyle);
        btn0.setBackgroundResource(R.drawable.test_btn_no_work);

        btn0.setOnClickListener(clicker(LAST));
        btn1.setOnClickListener(clicker(SAVE));

        if (curIndex == irCount - 1) {
            setBtnNextToHelp();
            btn2.setText(R.string.test_btn_help);
        } else {
            btn2.setOnClickListener(clicker(NEXT));
            btn2.setText(R.string.test_btn_work);
        }
        if (KKConfig.isDebug()) {
            btn2.setOnLongClickListener(lclick());
        }
    }

    /**
     * Without force, asking for the mode already shown does nothing.
     */
    public void switchLayout(int type, boolean force) {
        if (!force && curType == type) {
            return;
        }

        // 根据 type 来设置按钮背景及显示与否
        curType = type;
        switch (type) {
            case SAVE: {
                btn0.setVisibility(View.GONE);
                btn1.setText(R.string.remote_save);
                btn2.setText(R.string.test_btn_retest);

                btn1.setOnClickListener(clicker(SAVE));
                btn2.setOnClickListener(clicker(NEXT));

                // With a single candidate there is nothing to retest, so btn2 opens help while
                // keeping the retest label.
                if (irCount == 1) {
                    setBtnNextToHelp();
                }

                if (KKConfig.isDebug()) {
                    btn2.setOnLongClickListener(lclick());
                }
                break;
            }
            case LAST: {
                btn0.setVisibility(View.GONE);
                btn1.setText(R.string.remote_save);
                btn2.setText(R.string.single_key_test);
                btn1.setOnClickListener(clicker(SAVE));
                btn2.setOnClickListener(clicker(SINGLE));

                // At the last candidate, the single-key-test button opens help instead.
                if (curIndex == irCount - 1) {
                    setBtnNextToHelp();
                }
                break;
            }
            case NEXT: {
                updateCurrentIndex(curIndex);
                break;
            }
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof Callback) {
            this.callback = (Callback) ctx;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_test_tips, container, false);
        btn0 = root.findViewById(R.id.btn0);
        btn1 = root.findViewById(R.id.btn1);
        btn2 = root.findViewById(R.id.btn2);
        // The first layout is SAVE; curType is still -1 here, so the call is not skipped.
        switchLayout(SAVE, false);
        return root;
    }

    public interface Callback {
        void onSaveRemote();

        void onNextRemote(int index);

        void onLastRemote(int index);

        void onToSingleKeyTest();

        void sendTestFkeyIr(String fkey);

        String getCurTestFkey();
    }
}
