/*
 * Renders a fixed two-tab indicator whose items are string resource ids added in the constructor.
 * curIdx marks the selected tab: its text and indicator view get the highlight colours, while the
 * other tab gets the second text colour and a background of 0, which is transparent. A tap updates
 * curIdx, redraws both tabs and then informs the listener. setIndex changes the selection from
 * outside without calling the listener.
 */
package com.seldeno.app.adapter.remote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;

public class AcIndicatorAdapter extends MyRecyclerBaseAdapter2<Integer> {

    private int curIdx;

    public AcIndicatorAdapter() {
        getList().add(R.string.ac_tab_main);
        getList().add(R.string.ac_tab_ext);
    }

    public void setIndex(int idx) {
        this.curIdx = idx;
        notifyDataSetChanged();
    }

    /**
     * 设置TAB变化的监听器
     */
    private AdapterView.OnItemClickListener listener;

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 指示条和文字颜色的切换
     */
    @Override
    public void setViewData(ViewGroup parent, final View convertView, Integer data, SparseViewHolder holder, final int position) {
        super.setViewData(parent, convertView, data, holder, position);
        TextView tv = holder.getTextView(R.id.tv);
        // data is a string resource id, so this setText overload loads the string rather than
        // showing the number.
        tv.setText(data);
        boolean isCur = curIdx == position;
        tv.setTextColor(isCur ? 0xFF1A1A1A : 0xFF737373);

        holder.getView(R.id.v).setBackgroundColor(isCur ? 0xFFFF8B00 : 0);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is set before notifying so the redraw already shows the new tab.
                // The listener then gets a null parent and the position as the id.
                curIdx = position;
                //更新文字和显示条的状态
                notifyDataSetChanged();
                //执行监听器
                if (listener != null) {
                    listener.onItemClick(null, convertView, position, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_ac_indicator;
    }
}
