/*
 * Builds several dialogs: a nickname prompt for users whose name contains a given string resource,
 * an edit-channel dialog for tuning to a number or batch-adding channels, and an add-number
 * dialog. Each dialog's behavior lives in listener classes that receive this helper as owner. The
 * nickname listeners reach user, store and dialog through it. user and dialog are overwritten by
 * each show call, so listeners see the most recent ones.
 */
package com.hzy.tvmao.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.dao.UserDao;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;

public class DialogHelper {

    /**
     * Set by showRegisterIfNeeded; NicknameResultCallback renames it after a successful change.
     */
    ChinaUser user;
    /**
     * The last AlertDialog shown; NicknameConfirmListener dismisses it through this field.
     */
    public AlertDialog dialog;
    UserDao store;

    public static DialogHelper create() {
        return new DialogHelper();
    }

    /**
     * Shows the prompt and returns true only when the user's name is non-empty and contains the
     * resource string. It also stores firstShowName as true, which NicknameConfirmListener sets
     * back to false on confirm.
     */
    public boolean showRegisterIfNeeded(Context context, String title) {
        user = UserApi.getUserInfo();
        if (!TextUtils.isEmpty(user.name)
                && user.name.contains(TmApp.getInstance().getResources().getString(R.string.tetxt_showdialog_kkuser))) {
            showRegisterDialog(context, user, title);
            PreferenceStore.getInstance().putBoolean(PreferenceKeys.firstShowName, true);
            Logger.logDebug("对话框执行");
            return true;
        }
        return false;
    }

    public void showRegisterDialog(Context activity, ChinaUser user,
                                                String title) {
        dialog = new AlertDialog.Builder(activity).create();
        final View panel = View.inflate(activity, R.layout.cn_register_first, null);
        TextView str = (TextView) panel.findViewById(R.id.dialog_title);
        str.setText(title);

        final EditText input = (EditText) panel.findViewById(R.id.nickname);
        Button confirmButton = (Button) panel
                .findViewById(R.id.register_sure);
        // The current name is only a hint, so the field itself starts empty and the confirm button
        // begins disabled.
        if (user != null && !TextUtils.isEmpty(user.name)) {
            input.setHint(user.name);
        }
        confirmButton.setEnabled(false);

        input.addTextChangedListener(new ButtonEnableWatcher(this, confirmButton, input));
        confirmButton.setOnClickListener(new NicknameConfirmListener(this, input));
        dialog.setView(panel);
        dialog.show();
    }

    /**
     * The new name is sent through CommentManager, and NicknameResultCallback handles the reply.
     */
    public void submitNickname(String nickname) {
        CommentManager mgr = new CommentManager();
        mgr.changeNickName(nickname, new NicknameResultCallback(this, nickname));

    }

    /**
     * Uses a local Dialog, not the dialog field, so the nickname listeners never dismiss this one.
     */
    public void showEditChannelDialog(Context context, final ChannelInfo channel) {
        final Dialog dialog = new Dialog(context, R.style.common_trans_dialog);
        final View layout = UiUtils.inflateFromContext(R.layout.dialog_showeditchannel, context);

        TextView newChannel = (TextView) layout
                .findViewById(R.id.new_channel_info);
        newChannel.setGravity(Gravity.CENTER_VERTICAL);

        TextView showWatchDialog = (TextView) layout.findViewById(R.id.new_channel_show_w);
        final EditText inputChannel = (EditText) layout.findViewById(R.id.new_channel_edit);
        ImageView watchSet = (ImageView) layout.findViewById(R.id.new_channel_watch);
        LinearLayout createBottom = (LinearLayout) layout
                .findViewById(R.id.create_new_channel_bottom);
        Button createChannel = (Button) layout
                .findViewById(R.id.create_new_channel);

        newChannel.setText(TmApp.getInstance().getResources().getString(R.string.text_showdialog_bzd)
                + channel.name
                + TmApp.getInstance().getResources().getString(R.string.text_showdialog_gzwm));
        watchSet.setEnabled(false);
        showWatchDialog.setVisibility(View.GONE);

        // A per-device-type count of how often this dialog has appeared. The first two showings
        // raise it from 0 to 1 and from 1 to 2. From the third on, nums is 2, the batch-add bar is
        // made visible and the count stops growing.
        int nums = PreferenceStore.getInstance().getInt(PreferenceKeys.createChannelDialog
                + DeviceManager.getInstance().getOrCreateDevice().getType(), 0);
        if (nums > 1) {
            AnalyticsUtils.logEvent(EventKeys.newChannelShowBatchAdd);
            createBottom.setVisibility(View.VISIBLE);
        } else {
            AnalyticsUtils.logEvent(EventKeys.newChannelDialog);
            PreferenceStore.getInstance().putInt(
                    PreferenceKeys.createChannelDialog
                            + DeviceManager.getInstance()
                            .getOrCreateDevice().getType(), ++nums);
        }

        inputChannel.setOnClickListener(new InputFocusListener(this, inputChannel));
        inputChannel.addTextChangedListener(new InputWatcher(this, watchSet, newChannel));
        watchSet.setOnClickListener(new ChannelWatchListener(this, watchSet, inputChannel, channel));
        createChannel.setOnClickListener(new CreateChannelListener(this, dialog, context));

        dialog.setContentView(layout);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        final Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The dialog is 90% of the display width; for example, 1080 px gives 972.
        params.width = (int) (disp.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
        dialog.show();

    }

    public interface DialogCallback {
        void onDone();
    }

    public void showAddNumberDialog(final Context context,
                                    final ChannelInfo channel,
                                    final DialogCallback callback) {
        dialog = new AlertDialog.Builder(context).create();
        final View panel = View.inflate(context, R.layout.dialog_addnumber, null);
        // Suggests the next channel number from a per-device-type stored value. A stored 5 fills
        // in 6, and a stored -1 fills in 1. With nothing stored, the default 0 also gives 1.
        final int num = PreferenceStore.getInstance().getInt(PreferenceKeys.autoAddNumber
                + DeviceManager.getInstance().getOrCreateDevice().getType(), 0);

        TextView title = (TextView) panel.findViewById(R.id.title);
        final EditText input = (EditText) panel.findViewById(R.id.edit_number);
        CheckBox checkBox = (CheckBox) panel.findViewById(R.id.hd);
        Button confirmButton = (Button) panel.findViewById(R.id.adddata);

        title.setText(TmApp.getInstance().getResources().getString(R.string.content_text_added) + channel.name);
        if (num != -1) {
            input.setText((num + 1) + "");
        } else {
            input.setText("1");
        }
        // The cursor goes to the end of the filled-in number, so typing appends to it.
        input.setSelection(input.getText().length());
        checkBox.setOnCheckedChangeListener(new CheckBoxListener(this, channel));
        confirmButton.setOnClickListener(new AddChannelClickListener(this, input, channel, callback, num));
        dialog.setView(panel);
        dialog.show();
    }
}
