/*
 * Lists user devices as radio-style rows where at most one is checked: the row whose did equals
 * curBindDid. A row tap stores that device's did and position and redraws, so the check moves to
 * it. setCurBindDid lets callers preselect a device by did. getCurItem reports only a tapped row.
 */
package com.seldeno.app.adapter.remote;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ViewUtil;

/**
 * 绑定设备列表
 */
public class BindTvListAdapter extends MyRecyclerBaseAdapter2<UserDevice> {

    private int curBindDid;
    /**
     * Set only by a row tap and left at -1 by setCurBindDid, so getCurItem returns null until the
     * user taps a row.
     */
    private int curIndex = -1;

    public int getCurBindDid() {
        return curBindDid;
    }

    public UserDevice getCurItem() {
        if (curIndex != -1) {
            return getDataItem(curIndex);
        }
        return null;
    }

    public void setCurBindDid(int curBindDid) {
        this.curBindDid = curBindDid;
        notifyDataSetChanged();
    }

    public BindTvListAdapter() {
    }

    @Override
    public void setViewData(ViewGroup parent, final View convertView, final UserDevice userDevice, SparseViewHolder holder, final int position) {
        super.setViewData(parent, convertView, userDevice, holder, position);

        RadioButton rb = (RadioButton) holder.getView(R.id.rb);
        // Moves the radio drawable from the button slot to the right-hand compound slot at 24dp
        // square, then clears the button slot. A later bind of the same recycled view gets null
        // here and skips this block.
        Drawable drawable = rb.getButtonDrawable();
        if (drawable != null) {
            drawable.setBounds(0, 0, ViewUtil.dp2px(24), ViewUtil.dp2px(24));
            rb.setCompoundDrawables(null, null, drawable, null);
            rb.setButtonDrawable(null);
        }

        rb.setChecked(curBindDid == userDevice.getDid());
        rb.setText(userDevice.getName());
        // The button is made non-clickable so taps fall through to the row listener below, which
        // owns the selection.
        rb.setClickable(false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curBindDid = userDevice.getDid();
                curIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_bind_tv;
    }
}
