/*
 * Binds a number pad where a null RemoteKey is an empty placeholder cell: it keeps its place in
 * the grid but is invisible, shows mode 0 and sends nothing. A tap on any cell resets the shared
 * mode to 0 and redraws the pad. For a real key, the tap also sends its IR code through
 * RemoteFragmentHelper. setMode sets the flag for all real keys.
 */
package com.seldeno.app.adapter.remote;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.click.PressHelper;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.view.panel.util.ModeUtil;

public class NumpadAdapter extends MyRecyclerBaseAdapter2<RemoteKey> {
    private RemoteFragmentHelper helper = new RemoteFragmentHelper();
    private final PressHelper pressHelper = new PressHelper(this);

    @Override
    public void setViewData(ViewGroup parent, final View convertView, final RemoteKey remoteKey, SparseViewHolder holder, final int position) {
        super.setViewData(parent, convertView, remoteKey, holder, position);

        helper.initOnce(convertView);

        TextView textView = holder.getTextView(R.id.tv);
        // The "-/--" key uses 15sp, and every other key, including placeholders, uses 26.6sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (remoteKey != null && "-/--".equals(remoteKey.getFkey())) ? 15f : 26.6f);
        // INVISIBLE keeps the text view's space in the cell, which GONE would not.
        textView.setVisibility(remoteKey != null ? View.VISIBLE : View.INVISIBLE);

        pressHelper.setBackgroundResource(textView, position, R.drawable.numpad_bg_pressed, R.drawable.numpad_bg_disabled, R.drawable.numpad_bg_normal);
        ModeUtil.setMode(holder.getImageView(R.id.flag_mode), remoteKey != null ? mode : 0);
        if (remoteKey != null) {
            // Text is set only for real keys. A recycled placeholder may keep old text, but it is
            // hidden.
            textView.setText(remoteKey.getFname());
        }

        Utils.setOnItemListener(pressHelper, convertView, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode reset and redraw happen for every tap, including taps on placeholders.
                mode = 0;
                notifyDataSetChanged();
                if (remoteKey != null) {
                    helper.trySendIrByFragment(remoteKey);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_numpad;
    }

    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

}
