/*
 * Lists a remote's keys on the learning screen and runs at most one IR learning session at a time.
 * learningPosition marks the row being learned, or -1 when idle. startLearning sets it, starts a
 * repeating timer whose LearnSelectListener ticks redraw the rows so the key blinks, and registers
 * a LearnResultCallback with IrManager. That callback ends the session through resetLearning. The
 * listeners made in bindItem (learn, cancel, test and long-press delete) call back into this
 * adapter. The modified flag records learned or deleted keys, and isModified exposes it.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.KeyMapStore;
import com.hzy.tvmao.utils.ListFilter;
import com.hzy.tvmao.utils.TimerUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;

import java.util.HashMap;

public class KeyAdapter extends LayoutListAdapter<RemoteKeyItem> {
    public boolean isModified() {
        return modified;
    }

    protected void onReset() {
        throw null;
    }

    public int findModifiedIndex() {
        // Returns how many keys are learned, not an index.
        return ListFilter.count(getItems(), new KeyAvailableFilter(this));
    }

    boolean modified;
    /**
     * -1 means no session. Any value of 0 or more is the row being learned.
     */
    private int learningPosition = -1;
    /**
     * The last tick count from the blink timer. Only whether it is even or odd is read.
     */
    int blinkCount;
    /**
     * Icon pairs keyed by key name. Keys missing from the map are drawn as a text label.
     */
    HashMap<String, KeyMapStore.IconPair> icons;
    int mode;

    public KeyAdapter(int mode) {
        this.mode = mode;
        icons = KeyMapStore.loadIcons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_learn_device_keys;
    }

    @Override
    public void bindItem(ViewGroup parent, View convertView, RemoteKeyItem key,
                         SparseViewHolder holder, final int position) {
        convertView.setOnLongClickListener(new KeyLongClickListener(this, key, position));

        holder.getViewGroup(R.id.ll_key_info);
        KeyMapStore.IconPair icon = icons.get(key.getName());
        ImageView iv = holder.getImageView(R.id.iv_key_icon);
        TextView tv = holder.getTextView(R.id.tv_key_icon);
        TextView tvLearn = holder.getTextView(R.id.tv_learn);
        TextView tvName = holder.getTextView(R.id.tv_key_name);
        // The learning row's button becomes cancel, and every other row's button starts learning.
        // LearnClickListener refuses to start while a session runs.
        if (position == learningPosition) {
            tvLearn.setText(R.string.learn_device_cancel_learn);
            tvLearn.setOnClickListener(new CancelLearnClickListener(this));
        } else {
            tvLearn.setText(R.string.learn_device_learn);
            tvLearn.setOnClickListener(new LearnClickListener(this, key, position, tvName));
        }

        // A key with a pulse shows its active icon or blue/white text. A key without one shows the
        // inactive icon or grey text.
        if (icon != null) {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(key.hasPulse() ? icon.activeIcon : icon.inactiveIcon);
        } else {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            tv.setText(key.getLabel());
            tv.setTextColor(key.hasPulse() ? getColor(R.color.selector_text_color_blue_white) :
                    getColor(R.color.text_color_grey));
        }

        // blink the key being learned on alternate timer ticks
        if (position == learningPosition) {
            // This overrides the look set above on alternate ticks. Even counts show the inactive
            // look and odd counts the active one, so count 4 is grey and count 5 is blue.
            if (icon == null) {
                tv.setTextColor(getColor(blinkCount % 2 == 0 ? R.color.text_color_grey : R.color.selector_text_color_blue_white));
            } else {
                iv.setImageResource(blinkCount % 2 == 0 ? icon.inactiveIcon : icon.activeIcon);
            }
        }
        holder.getTextView(R.id.tv_key_name).setText(key.getLabel());
        // Test is shown only for keys with a pulse and only when no session runs. INVISIBLE keeps
        // its space, so the row layout does not shift.
        holder.getTextView(R.id.tv_test).setVisibility(key.hasPulse() && !isLearning() ? View
                .VISIBLE : View.INVISIBLE);
        holder.getTextView(R.id.tv_test).setOnClickListener(new TestClickListener(this, key));

    }

    public boolean isLearning() {
        return learningPosition >= 0;
    }

    void startLearning(RemoteKeyItem key, int position) {
        // Without a learning engine this returns with a toast and learningPosition stays -1.
        // LearnClickListener checks that through isLearning.
        if (false == IrManager.getInstance().isLearningEngine()) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_learnir_sorry));
            return;
        }

        // Set before the timer and the callback start, because both read isLearning.
        learningPosition = position;

        notifyDataSetChanged();

        // The timer's listener stops it on the first tick after learningPosition goes back to -1.
        TimerUtils.schedule(0, 300, new LearnSelectListener(this));

        IrManager.getInstance().registerCallback(new LearnResultCallback(this, key));
    }

    final void resetLearning() {
        learningPosition = -1;
        notifyDataSetChanged();
    }

    public boolean stopLearning(boolean showDialog) {
        // Cancelling works only when the engine reports ready. Otherwise the session goes on, a
        // wait toast is shown if asked for, and false is returned.
        if (IrManager.getInstance().isEngineReady()) {
            resetLearning();
            return true;
        }
        if (showDialog) {
            DialogUtils.showToast("请等待学习完成");
        }
        return false;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
