/*
 * Base screen for choosing a remote key to replace. A tap on a tagged key view is resolved into a
 * function key, a display name and an icon, and startReplace sends these as a RemoteKeyRequest for
 * the current device, with RemoteListCallback handling the reply. Each setContentView overload
 * re-enables all leaf views, so keys disabled in a layout can still be chosen.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.request.RemoteKeyRequest;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.hzy.tvmao.view.fragment.RemoterBaseFragment;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

public abstract class BaseChooseBrokenKeyActivity extends BaseActivity {

    /**
     * Icon of the key last passed to startReplace. It is overwritten by every request, including
     * with null on the NavView and replaceKey paths.
     */
    public static Drawable tagDrawable;

    /**
     * Walks the tree depth first and enables only non-group views; nested ViewGroups keep their
     * own enabled state.
     */
    void setChildrenEnabled(ViewGroup viewGroup) {
        int i = 0;
        int count = viewGroup.getChildCount();
        while (i < count) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child);
            } else if (!child.isEnabled()) {
                child.setEnabled(true);
            }
            i++;
        }
    }

    public void enableAllViews() {
        setChildrenEnabled((ViewGroup) findViewById(android.R.id.content));
    }

    /**
     * Shows the numpad only when the panel's keys include a numeric key. With no IR data or no
     * numpad in the layout, visibility is left alone. The panel is used without a null check, so
     * it must exist.
     */
    public final void updateNumpadVisibility() {
        IRPannel iRPannel = DeviceManager.getInstance().getPannel();
        IrData irData = iRPannel.getIrData();
        View view = findViewById(R.id.remote_numpad);
        View extPad = findViewById(R.id.remoter_extpad);
        if (irData != null && view != null) {
            view.setVisibility(new KeyPanelHelper(irData.keys).hasNumericKey() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.broken_key_replace);
    }

    public void onFragmentClick(View view) {
        toTestKeyActivityByTagedView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null RemoterBaseFragment.hintKey closes this screen whenever it returns to the
        // foreground.
        if (RemoterBaseFragment.hintKey != null) {
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        enableAllViews();
    }

    public final void toTestKeyActivityByTagedView(View view) {
        // Only views tagged with a String count as keys; other taps are ignored.
        if (!(view.getTag() instanceof String)) {
            return;
        }
        String tag = (String) view.getTag();
        Logger.logDebug("fkey before filter custome:" + tag);
        String customTag = null;
        String fkey;
        Drawable tagDrawable;

        // Custom slot tags are looked up in the device's key map. A slot mapped to a remote key
        // sends that key as fkey and keeps the slot tag as customTag, while an unmapped slot sends
        // its raw tag.
        if (tag.startsWith(RemoteKeyUtils.tagPrefix)) {
            Logger.logDebug("fkey fixable:" + tag);
            Device device = DeviceManager.getInstance().getOrCreateDevice();
            DualKeyMap<String, String, CustomRemoteKey> deviceKeyMap = RemoteKeyUtils.buildKeyMap(device, false);
            CustomRemoteKey customRemoteKey = deviceKeyMap.lookup(tag);
            if (customRemoteKey != null && customRemoteKey.getRemoteKey() != null) {
                fkey = customRemoteKey.getRemoteKey();
                customTag = tag;
            } else {
                fkey = tag;
            }
            Logger.logDebug("fkey ater filter custome:" + fkey);
        } else {
            fkey = tag;
        }

        String realName = null;
        tagDrawable = null;
        // The name comes from the text, or from the content description when the text is empty.
        // The icon is the top compound drawable, index 1 of left, top, right, bottom.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty()) {
                text = charSequenceToString(tv.getContentDescription());
            }
            realName = text;
            Drawable[] drawables = tv.getCompoundDrawables();
            tagDrawable = drawables == null ? tagDrawable : drawables[1];
            startReplace(fkey, realName, customTag, tagDrawable);
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            CharSequence charSequence = null;
            // A TouchImageView's own text takes precedence and then no icon is sent. Otherwise the
            // content description is used, with the image as icon, or the background when there is
            // no image.
            if (iv instanceof TouchImageView) {
                charSequence = ((TouchImageView) iv).getText();
            }
            if (TextUtils.isEmpty(charSequence)) {
                charSequence = iv.getContentDescription();
                tagDrawable = iv.getDrawable();
                if (tagDrawable == null) {
                    tagDrawable = iv.getBackground();
                }
            }
            startReplace(fkey, charSequenceToString(charSequence), customTag, tagDrawable);
        } else if (view instanceof NavView) {
            // NavView buttons are matched by fkey. An unknown key starts no request, and this path
            // sends no slot tag or icon.
            NavView.Btn btn = NavView.Btn.findByFkey(fkey);
            if (btn != null) {
                startReplace(fkey, getResources().getString(btn.keyName), null, null);
            }
        }
    }

    String charSequenceToString(CharSequence cs) {
        return cs == null ? null : cs.toString();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        enableAllViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        enableAllViews();
    }

    private final void startReplace(String fkey, String fname, String customTag, Drawable drawable) {
        Logger.logDebug("fkey:" + fkey + ",fanme:" + fname);
        // Progress is shown before the request, whose result arrives later through the callback.
        // The device must have an IR panel with IR data, as neither is null-checked.
        showProgress();
        BaseChooseBrokenKeyActivity.tagDrawable = drawable;
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        IRPannel pannel = device.findIrPannel();
        IrData irData = pannel.getIrData();
        int rid = irData.rid;
        int kind = device.getKind();
        AnalyticsUtils.logRemoteStringEvent(rid, fkey);

        RemoteKeyRequest remoteKeyRequest = new RemoteKeyRequest();
        String remoteFid = DeviceManager.keyFid(fkey);
        Logger.logDebug("find fid by fkey:" + fkey + "," + remoteFid);
        // The request is keyed by device kind, rid and the fid that DeviceManager.keyFid maps fkey
        // to, all as strings. The callback gets name, key, slot tag, kind and rid.
        remoteKeyRequest.execute(kind + "", rid + "", remoteFid, new RemoteListCallback(this, fname, fkey, customTag, kind, rid));
    }

    /**
     * Entry point for keys picked from a list rather than a view. It sends no slot tag and no
     * icon, which also clears tagDrawable.
     */
    public final void replaceKey(IrData.IrKey key) {
        startReplace(key.fkey, key.fname, null, null);
    }
}
