/*
 * Lists the keys of a remote being taught, one row per RemoteKey, and drives IR learning for one
 * key at a time through IrScanner. A tap on a row's learn button starts a capture whose callback
 * stores the pulse and frequency in that key, then stops learning and redraws. leaningIndex is
 * shared by every row: while it points at a row, that row offers "stop" and the other rows hide
 * their learn and test buttons. Long press asks before removing a key, and isEdited records any
 * change so the owning screen can tell whether the list was modified.
 */
package com.seldeno.app.activity.learn.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seldeno.app.R;
import com.seldeno.app.activity.learn.LearnDeviceActivity;
import com.seldeno.app.activity.learn.util.BaseKeyLoader;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.sdk.ircompat.engine.IRLearnable;

public class LearnDeviceKeysAdapter extends MyRecyclerBaseAdapter2<RemoteKey> {

    private BaseKeyLoader loader;
    private int deviceType;
    /**
     * Position of the key being learned, or -1 when no capture is running; isLearning and every
     * row's buttons depend on it.
     */
    private int leaningIndex = -1;
    private boolean isEdited;

    /**
     * Only its parity is read: it picks which of two colours or alphas the learning row shows.
     */
    private int tick;

    public LearnDeviceKeysAdapter(int deviceType, BaseKeyLoader loader) {
        this.deviceType = deviceType;
        this.loader = loader;
    }


    /**
     * Shared end of every learning path (success, failure, user cancel): stops the scanner, clears
     * the index and redraws all rows so their buttons come back.
     */
    private void setLearnFinished() {
        IrScanner.stopLearn();
        leaningIndex = -1;
        notifyDataSetChanged();
    }

    private void startLearning2(final View view, final RemoteKey key, int position) {


        // Returns before touching leaningIndex, so the caller can test isLearning afterwards to
        // see whether a capture really started.
        if(!IrScanner.canLearn()) {
            TipsUtil.toast( R.string.dlg_msg_can_not_learn );
            return;
        }

        // Set before the redraw so the row at position shows "stop" and every other row hides its
        // learn button.
        leaningIndex = position;
        // 开启学习
        notifyDataSetChanged();

        final FragmentActivity activity = (FragmentActivity) ViewUtil.getActivity(view);

        IrScanner.startLearn(new IRLearnable.IRLearnCallback() {
            @Override
            public void onSuccess(IRLearnable.IRLearntkey learntkey) {
                isEdited = true;
                key.setPulse(learntkey.pulse);
                key.setIsLearn(1);
                key.setFre(learntkey.frenquency);
                // The toast ends with the number of comma-separated pulse values; a pulse
                // "9000,4500,560" gives 3.
                TipsUtil.toast(view.getResources().getString(R.string.toast_learn_succeed) + learntkey.pulse.split(",").length);
                LogActivity.writeLog("learnir", learntkey.pulse);

                if(activity instanceof LearnDeviceActivity) {
                    ((LearnDeviceActivity)activity).setHintText(R.string.device_key_learn_encode_succeed);
                }

                setLearnFinished();
            }

            @Override
            public void onFail(String msg) {
                // Learning state is cleared before the toast and hint, so the list is usable again
                // even if the failure message cannot be shown.
                setLearnFinished();
                TipsUtil.toast( R.string.dlg_msg_learn_failed );

                if(activity instanceof LearnDeviceActivity) {
                    ((LearnDeviceActivity)activity).setHintText(R.string.dlg_msg_learn_failed);
                }
            }
        });
    }

    /**
     * 取消学习
     *
     * @return 是否取消成功
     */
    public boolean cancelLearn(boolean isToast) {


        // setLearnFinished runs only when the hardware reports the stop worked; otherwise
        // leaningIndex stays set and the row keeps its stop button.
        boolean cancel = IrScanner.stopLearn();
        if (cancel) {
            setLearnFinished();
        } else if (isToast) {
            // Toast text: the hardware could not cancel, wait for learning to finish.
            TipsUtil.toast("硬件设备取消失败，请等待学习完成");
        }

        return cancel;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public boolean isLearning() {
        // Any index of 0 or more means a capture is in progress.
        return leaningIndex >= 0;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }


    /**
     * Empty hook called after a confirmed delete, for subclasses to react to removals.
     */
    public void onDeleteItem() {
    }

    @Override
    public void setViewData(ViewGroup parent, View item, final RemoteKey key, SparseViewHolder holder, final int position) {


        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                builder.setMessage(v.getContext().getResources().getString(R.string.device_key_delete_hint)+"\""+key.getFname() + "?\"");
                builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener() {
                            @Override
                            public boolean onDlgConfirm(ConfirmDialogFragment dialog) {
                                // Removes by the position captured when the row was bound, then
                                // marks the list edited.
                                LearnDeviceKeysAdapter.this.remove(position);
                                onDeleteItem();
                                isEdited = true;
                                return false;
                            }
                        });
                builder.show(((FragmentActivity) ViewUtil.getActivity(v)).getSupportFragmentManager(), "learn_dev_keys");
                return false;
            }
        });
        holder.getViewGroup(R.id.container_learn_keys);

        int icon_id = loader.getIcon(key.getFkey());

        final ImageView iv_key = holder.getImageView(R.id.iv_learn_key);
        final TextView tv_noicon = holder.getTextView(R.id.tv_learn_key);
        final TextView btn_learnk = holder.getTextView(R.id.btn_learn_key);
        final TextView tvKeyName = holder.getTextView(R.id.tv_f_name_key);

        // The learning row gets a stop button that cancels the capture and shows a toast if the
        // hardware refuses.
        if( position==leaningIndex ) {
            btn_learnk.setVisibility(View.VISIBLE);
            btn_learnk.setText(R.string.dlg_btn_stop_learning);
            btn_learnk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelLearn(true );
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the row's layout fixed while another key is
            // learning.
            btn_learnk.setVisibility( isLearning()?View.INVISIBLE : View.VISIBLE);
            btn_learnk.setText(R.string.dlg_btn_learn);
            btn_learnk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    if( !isLearning()) {
                        startLearning2(v, key, position);


                        // isLearning is checked again because startLearning2 may have returned
                        // early; the hint is only shown when a capture began.
                        if(isLearning() && v.getContext() instanceof LearnDeviceActivity ) {

                            //切换时 设置提示文案
                            LearnDeviceActivity learnDeviceActivity = (LearnDeviceActivity) v.getContext();

                            String keyName = tvKeyName.getText().toString();
                            learnDeviceActivity.setHintText(
                                    String.format( v.getContext().getResources().getString(R.string.device_key_learning_hint), keyName)
                            );
                        }

                    }  else  {
                        // Toast text: another learning process is in progress.
                        TipsUtil.toast("另一个学习过程正在进行");
                    }
                }
            });
        }

        Resources res = item.getContext().getResources();
        boolean has_pluse = !TextUtils.isEmpty(key.getPulse());

        // A positive id means the loader has an icon for this key; otherwise the key name is shown
        // as text instead.
        if (icon_id > 0) {
            tv_noicon.setVisibility(View.GONE);
            iv_key.setVisibility(View.VISIBLE);
            iv_key.setImageResource(icon_id);
            // Keys without a learned pulse are drawn at half alpha, or in the secondary text
            // colour when shown as text.
            iv_key.setAlpha(has_pluse ? 1.0f : 0.5f);

        } else {
            tv_noicon.setVisibility(View.VISIBLE);
            iv_key.setVisibility(View.GONE);
            tv_noicon.setText(key.getFname());
            tv_noicon.setTextColor(has_pluse ? res.getColor(R.color.white) : res.getColor(R.color.color_main_txt2));
        }

        // The learning row overrides the dim or bright look by tick parity: an even tick gives the
        // secondary colour or alpha 0.5, an odd tick gives white or full alpha.
        if (position == leaningIndex) {
            if (icon_id <= 0) {


                tv_noicon.setTextColor(tick % 2 == 0 ? res.getColor( R.color.color_main_txt2) : res.getColor(R.color.white));

            } else {

                iv_key.setAlpha((tick % 2 == 0) ? 0.5f : 1.0f);
            }
        }


        holder.getTextView(R.id.tv_f_name_key).setText(key.getFname());
        // The test button appears only for keys that hold a pulse, and it is hidden on every row
        // while a capture runs.
        holder.getTextView(R.id.tv_function_test).setVisibility(has_pluse && !isLearning() ? View.VISIBLE : View.INVISIBLE);
        holder.getTextView(R.id.tv_function_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Sends the stored frequency and pulse, so the user can check a learned key right
                // away.
                IrUtil.getInstance().sendIr(key.getFre(), key.getPulse(), v.getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_learn_key_item;
    }
}
