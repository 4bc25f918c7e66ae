/*
 * Shows a set-top box remote panel and adapts four of its keys to the IR key list in irData. The
 * constructor inflates the layout into the container and calls postClickEvent, which finds the
 * views and hides the number pad toggle, drawer and power key. It then calls refresh, which does
 * nothing while irData is null. Otherwise it scans the list once per key group. The alternate text
 * is relabelled, tagged and enabled for "last" or "look back", and the menu view is tagged and
 * enabled for "menu" or "homepage". Mute shows only when a "mute" key exists, and back is tagged
 * "back" or "exit" and shown or removed.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData.IrKey;

import java.util.ArrayList;

public class StbRemote extends BaseRemoteFragment {

    /** 返回 */
    private View backView;

    private TextView lastText;
    /** 静音 */
    private View muteView;
    /** 音量增减 */
    private TwoKeyView volumeKeys;
    /** 主页/菜单 */
    private View menuView;

    /** 开关机 */
    private TextView powerText;
    /** 数字键 */
    private RadioButton numpadButton;
    /** 数字键面板 */
    private SlidingDrawer drawer;
    /** 数字键的点 */
    private TextView numDotText;
    /**
     * Holds the inflated panel, which postClickEvent and refresh search for views.
     */
    private View rootView;

    private Context context;

    public StbRemote(Context context, LinearLayout container) {
        this.context = context;

        rootView = View.inflate(context, R.layout.fragment_remote_stb2, null);
        container.addView(rootView);
        postClickEvent();
        refresh();
    }

    /**
     * Tags the view with the first key, in list order, that is either back or exit, so keys [exit,
     * back] tag it "exit". A null list or no match returns false and leaves any earlier tag in
     * place.
     */
    private boolean bindBackKey(ArrayList<IrKey> keyList) {
        boolean result = false;
        if (null != keyList) {
            for (IrKey key : keyList) {
                if (StringUtils.equalsString(key.fkey, "back")) {
                    backView.setTag("back");
                    result = true;
                    break;
                } else if (StringUtils.equalsString(
                        key.fkey, "exit")) {
                    backView.setTag("exit");
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The first "last" or "look back" key in list order decides both the label and the tag; with
     * no match, the text and tag from an earlier refresh remain.
     */
    private boolean bindLastKey(ArrayList<IrKey> keyList) {
        boolean result = false;
        if (null != keyList) {
            for (IrKey key : keyList) {
                if (StringUtils.equalsString(key.fkey, "last")) {
                    lastText.setText(TmApp.getInstance().getResources().getString(R.string.content_text_alternate));
                    lastText.setTag("last");
                    result = true;
                    break;
                }
                else if (StringUtils.equalsString(key.fkey, "look back")) {
                    lastText.setText(TmApp.getInstance().getResources().getString(R.string.text_teststb_lookback));
                    lastText.setTag("look back");
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void refresh() {
        if (irData == null) {
            return;
        }
        // Disabled rather than hidden, so the label keeps its place in the layout.
        if (bindLastKey(irData.keys)) {
            lastText.setEnabled(true);
        } else {
            lastText.setEnabled(false);
        }

        // 初始化主页/菜单 View
        if (hasMenuKey(irData.keys)) {
            menuView.setEnabled(true);
        } else {
            menuView.setEnabled(false);
        }
        
        // 初始化静音 View
        if (hasMuteKey(irData.keys)) {
            // GONE removes mute from the layout when there is no mute key, unlike the INVISIBLE
            // used for the drawer.
            muteView.setVisibility(View.VISIBLE);
        } else {
            muteView.setVisibility(View.GONE);
        }
        
        // 初始化返回 View
        if (bindBackKey(irData.keys)) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
        
    }

    public void postClickEvent() {
        powerText = (TextView) rootView.findViewById(R.id.stb_remoter_tv_power);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
        numpadButton = (RadioButton) rootView.findViewById(R.id.remoter_numpad_btn);
        volumeKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_vol);
        menuView = rootView.findViewById(R.id.remote_menu);
        lastText = (TextView) rootView.findViewById(R.id.remote_last);
        muteView = rootView.findViewById(R.id.remoter_mute);
        numDotText = (TextView) rootView.findViewById(R.id.remoter_num_dot);
        backView = rootView.findViewById(R.id.remoter_back);

        // INVISIBLE keeps the number pad controls' space; the power key uses GONE, so it takes
        // none.
        numpadButton.setVisibility(View.INVISIBLE);
        drawer.setVisibility(View.INVISIBLE);
        powerText.setVisibility(View.GONE);
    }

    private boolean hasMuteKey(ArrayList<IrKey> keyList) {
        boolean result = false;
        if (null != keyList) {
            for (IrKey key : keyList) {
                if (StringUtils.equalsString(key.fkey, "mute")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Tags menuView as a side effect, choosing the first of menu or homepage in list order. The
     * menu branch returns directly and the homepage branch breaks, and both give true.
     */
    private boolean hasMenuKey(ArrayList<IrKey> keyList) {
        boolean result = false;
        if (null != keyList) {
            for (IrKey key : keyList) {
                if (StringUtils.equalsString(key.fkey, "menu")) {
                    menuView.setTag("menu");
                    return true;
                } else if (StringUtils.equalsString(
                        key.fkey, "homepage")) {
                    menuView.setTag("homepage");
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
