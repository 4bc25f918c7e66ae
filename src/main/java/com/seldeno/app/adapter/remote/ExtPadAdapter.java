/*
 * Lays out remote keys in a grid of numCol columns and sends a key's IR code through
 * RemoteFragmentHelper when it is tapped. When the helper yields an AC manager, each key is
 * labelled and styled from its expand-key state. Otherwise keys get the plain style, or the power
 * style when highlightPower is set and the key is a power key. A single mode value drives the mode
 * flag on every key and is reset to 0 by any tap. pressHelper is protected so PowerExtPadAdapter
 * can share the same press handling.
 */
package com.seldeno.app.adapter.remote;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.click.PressHelper;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.view.panel.util.KKBtnUtil;
import com.seldeno.app.view.panel.util.ModeUtil;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

/**
 * 遥控器去掉电源之后的布局， @See PowerExtPadAdapter
 */
public class ExtPadAdapter extends MyRecyclerBaseAdapter2<RemoteKey> {
    /**
     * Column count that applyItemLRMargin uses with the position to choose each cell's left and
     * right margins.
     */
    private int numCol;
    private RemoteFragmentHelper helper = new RemoteFragmentHelper();
    protected final PressHelper pressHelper = new PressHelper(this);
    /**
     * Read only on the non-AC path. The one-argument constructor leaves it false.
     */
    private boolean highlightPower;

    public ExtPadAdapter(int numCol, boolean highlightPower) {
        super();
        this.numCol = numCol;
        this.highlightPower = highlightPower;
    }

    public ExtPadAdapter(int numCol) {
        this(numCol, false);
    }

    /**
     * Lets another adapter send a key through this adapter's RemoteFragmentHelper.
     */
    public void performSendIr(RemoteKey key) {
        helper.trySendIrByFragment(key);
    }

    @Override
    public void setViewData(ViewGroup parent, final View convertView, final RemoteKey remoteKey, SparseViewHolder holder, final int position) {
        super.setViewData(parent, convertView, remoteKey, holder, position);
        final TextView textView = holder.getTextView(R.id.tv);
        // Runs on every bind with the row view, before the helper is asked for an AC manager or to
        // send IR.
        helper.initOnce(convertView);

        // adapterUtil is declared further down but, as a field initializer, already exists before
        // any bind.
        adapterUtil.applyItemLRMargin(numCol, position, convertView, ViewUtil.dp2px(10.0F));  //设置边距
        // region expand_key
        final BaseACManager kkac = helper.tryGetKkacManagerV2();
        if (kkac != null) {
            int expandKeyState = kkac.getExpandKeyState(remoteKey.getFid());
            List<Integer> expandKeyAllStates = kkac.getExpandKeyAllStates(remoteKey.getFid());
            StringBuilder keyName = new StringBuilder().append(remoteKey.getFname());
            // The state number is appended only when the state is positive and the state list is
            // non-null, has more than one entry and is not a two-entry list starting with 0. For
            // example, states [1,2,3] with state 2 show the name plus "2", while [0,1] with state
            // 1 shows the bare name.
            if (expandKeyState > 0 && expandKeyAllStates != null && expandKeyAllStates.size() != 1
                    && !(expandKeyAllStates.size() == 2 && expandKeyAllStates.get(0) == 0)) {
                keyName.append(expandKeyState);
            } else {
                keyName.append("");
            }
            textView.setText(keyName.toString());

            // The active look needs a positive state and more than one possible state. A negative
            // state dims the key to 30%. A zero state, or a positive state with a null or
            // single-entry list, gets the normal look.
            if (expandKeyState > 0 && expandKeyAllStates != null && expandKeyAllStates.size() > 1) {
                textView.setBackgroundResource(R.drawable.ext_key_bg_active);
                textView.setTextColor(0xFF000000);
                textView.setAlpha(1.0f);
            } else if (expandKeyState < 0) {
                textView.setAlpha(0.3f);
                textView.setTextColor(0xFF000000);
                textView.setBackgroundResource(R.drawable.ext_key_bg_off);
            } else {
                textView.setAlpha(1.0f);
                textView.setBackgroundResource(R.drawable.ext_key_bg_normal);
                textView.setTextColor(convertView.getContext().getResources().getColor(R.color.ext_key_text_active));
            }

            // The row and its label are enabled or disabled together from the AC manager's answer
            // for this key id.
            boolean expandCanUse = kkac.isExpandCanUse(remoteKey.getFid());
            convertView.setEnabled(expandCanUse);
            textView.setEnabled(expandCanUse);
            // tvId shows the raw state, including 0 and negative values.
            holder.setText(R.id.tvId, "" + expandKeyState);
        } else {
            // endregion
            textView.setText(remoteKey.getFname());

            // Each branch sets gravity, padding, text colour and drawables explicitly because
            // recycled views move between power and plain keys.
            if (KKBtnUtil.isPower(remoteKey.getFkey()) && highlightPower) {
                textView.setTextColor(convertView.getResources().getColor(R.color.white));
                pressHelper.setBackgroundResource(textView, position, R.drawable.power_key_bg_pressed, R.drawable.power_key_bg_disabled, R.drawable.power_key_bg_normal);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablePadding(ViewUtil.dp2px(6));
                textView.setPadding(ViewUtil.dp2px(12), 0, 0, 0);
                Drawable drawable = ResourcesCompat.getDrawable(convertView.getResources(), R.drawable.ic_power_key, null);
                if (drawable != null) {
                    drawable.setBounds(0, 0, ViewUtil.dp2px(24), ViewUtil.dp2px(24));
                }
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                textView.setGravity(Gravity.CENTER);
                textView.setCompoundDrawablePadding(0);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextColor(convertView.getResources().getColor(R.color.ext_key_text));
                pressHelper.setBackgroundResource(textView, position, R.drawable.ext_key_bg_pressed, R.drawable.ext_key_bg_disabled, R.drawable.ext_key_bg_normal);
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
        // Applied on both paths, so every key shows the same mode flag.
        ModeUtil.setMode(holder.getImageView(R.id.flag_mode), mode);

        Utils.setOnItemListener(pressHelper, convertView, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap resets mode to 0 before sending. The grid redraws only when an AC manager
                // exists, the only path whose labels are read from per-key state at bind time.
                mode = 0;
                helper.trySendIrByFragment(remoteKey);
                if (kkac != null) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    private AdapterUtil adapterUtil = new AdapterUtil();

    @Override
    public int getLayoutId() {
        return R.layout.adapter_ext_pad;
    }

    private int mode;

    /**
     * Sets the flag shown on every key and redraws the grid.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
