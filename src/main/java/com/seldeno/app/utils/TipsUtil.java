/*
 * Shows short user messages and dialogs: centered custom toasts that can be requested from any
 * thread, a confirm-only dialog, a two-button confirm dialog that forwards to click listeners, a
 * feedback notice, a remote-ID dialog that can report the current device, and a dialog that copies
 * the client UUID. Every toast passes through toast(String, int), which hops to the main looper
 * when needed, then through toastRaw and makeText. Dialogs are built with the app's dialog
 * builders and shown through the activity's support FragmentManager under a fixed or derived tag.
 */
package com.seldeno.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.callback.UICallback;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.help.FeedbackListActivity;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.model.control.ReportControl;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.config.SDKConfig;

public class TipsUtil {

  private static Toast makeText(Context context, String text, int duration) {
    // The layout is inflated with the application context while the Toast itself uses the passed
    // context; toastRaw passes the application context for both.
    LayoutInflater inflate = LayoutInflater.from(MyApp.getContext());
    View layout = inflate.inflate(R.layout.toast_layout, null);
    TextView tv = (TextView) layout.findViewById(R.id.text);
    tv.setText(text);
    Toast t = new Toast(context);
    // Centers the toast on screen instead of the default bottom position.
    t.setGravity(Gravity.CENTER, 0, 0);
    t.setDuration(duration);
    t.setView(layout);
    return t;
  }

  private static void markRead(Context c) {
    // Both outcomes are ignored, so the user gets no feedback on whether marking the notice read
    // succeeded.
    KookongSDK.markFeedbackRead(null, new KKRequestListener(c) {
      @Override
      public void onSuccess(String msg, Object data) {

      }

      @Override
      public void onFail(Integer code, String msg) {

      }
    });
  }

  public static void showConfirmDialog(FragmentActivity c, int msg, String tag) {
    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
    builder.setMessage(msg);
    builder.setConfrimOnly(true);
    // The fragment tag is "cfm_dlg_" followed by the caller's tag, so different tags give
    // different fragment tags.
    builder.show(c.getSupportFragmentManager(), "cfm_dlg_" + tag);
  }

  //提示反馈
  public static void showFeedbacdNotice(FragmentActivity activity) {
    BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(activity);
    builder.setConfirmText(R.string.detail);
    builder.setCancelText(R.string.thanks);
    builder.setMessage(R.string.msg_feedback_notice);
    builder.setExtraText(R.string.msg_feedback_notice_title);
    // Not cancelable, so the user must press one of the two buttons, and each button marks the
    // feedback notice read.
    builder.setCancelable(false);

    builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
      @Override
      public boolean onDlgConfirm(BottomDlgFragment dlgFragment) {
        // Only the confirm button opens the feedback list before marking the notice read.
        activity.startActivity(new Intent(activity, FeedbackListActivity.class));
        markRead(activity);
        return false;
      }
    });

    builder.setOnCancelListener(new BottomDlgFragment.OnCancelListener() {
      @Override
      public boolean onDlgCancel(BottomDlgFragment mBottomDlgFragment) {
        markRead(activity);
        return false;
      }
    });

    builder.show(activity.getSupportFragmentManager(), "feddback_notice");

  }

  public static void showRid(final RemoteActivity c, int remoteId, int lineupId) {
    // In test mode only the remote ID is toasted, and no dialog or report is shown.
    if (c.isInTestMode()) {
      toast(remoteId + "");
      return;
    }

    BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(c);
    builder.setConfirmText(R.string.report);
    // For remoteId 123 and lineupId 45 the message is "Remote ID:123", a blank line, then "Lineup
    // ID:45"; a lineupId of 0 or less leaves the lineup part out.
    builder.setMessage("Remote ID:" + remoteId + (lineupId > 0 ? "\n\nLineup ID:" + lineupId : ""));

    builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
      @Override
      public boolean onDlgConfirm(BottomDlgFragment mBottomDlgFragment) {
        //上报设备
        ReportControl reportUtil = new ReportControl();
        // Reports the activity's current device. The value handed to onPostUI is ignored, and the
        // follow-up dialog shows the download message with the client UUID on a new line.
        reportUtil.reportRemote(c.getShareData().getDevice(), new UICallback() {
          @Override
          public void onPostUI(Object code) {
            ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
            builder.setConfrimOnly(true);
            builder.setMessage(c.getResources().getString(R.string.can_download_new_remote) +
                    "\n" + SDKConfig.getClientUUID());
            builder.show(c.getSupportFragmentManager(), "feedback_suc");
          }
        });

        return false;
      }
    });

    builder.show(c.getSupportFragmentManager(), "showRid");
  }

  public static void showUid(final FragmentActivity c) {
    final StringBuilder sb = new StringBuilder();
    sb.append(SDKConfig.getClientUUID());

    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
    builder.setMessage(sb.toString());
    builder.setConfirmText("Copy");
    builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener() {
      @Override
      public boolean onDlgConfirm(ConfirmDialogFragment	d) {
        ClipboardManager cmb = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the same client UUID string the dialog shows, under the clipboard label "kklog".
        cmb.setPrimaryClip(ClipData.newPlainText("kklog", sb.toString()));
        toast("Copy success");
        return false;
      }
    });
    builder.show(c.getSupportFragmentManager(), "copylog");
  }

  public static void toast(final String s, final int duration) {
    // Building and showing a Toast needs a Looper thread, so calls from other threads are posted
    // to a new main-looper Handler and shown asynchronously.
    if (Looper.getMainLooper().equals(Looper.myLooper())) {
      toastRaw(s, duration);
    } else {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          toastRaw(s, duration);
        }
      });
    }
  }

  public static void toastLong(String s) {
    toast(s, Toast.LENGTH_LONG);
  }

  private static void toastRaw(String s, int duration) {
    makeText(MyApp.getContext(), s, duration).show();
  }

  public static void toast(String s) {
    toast(s, Toast.LENGTH_SHORT);
  }

  public static void toast(int id) {
    // Resolves the resource with the application context, so no Activity is needed.
    String s = MyApp.getContext().getResources().getString(id);
    toast(s);
  }

  //用户确认提示
  public static void showConfirmDialog(final FragmentActivity fa, int msg_id,
                                       ResText img, int confirm_res_id, int cancel_res_id,
                                       final View.OnClickListener okListener, final View.OnClickListener cancleListener) {
    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();

    // The dialog text comes from img; msg_id is used only to build the fragment tag.
    builder.setMessage(img.getText(fa));
    builder.setConfirmText(confirm_res_id);
    builder.setCancelText(cancel_res_id);

    builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener() {
      @Override
      public boolean onDlgConfirm(ConfirmDialogFragment d) {
        // Both listeners are called with a null View, so they must not rely on the argument.
        if (okListener != null)
          okListener.onClick(null);
        return false;
      }
    });
    builder.setOnCancelListener(new ConfirmDialogFragment.OnCancelListener() {
      @Override
      public boolean onDlgCancel(ConfirmDialogFragment d) {
        if (cancleListener != null)
          cancleListener.onClick(null);
        return false;
      }
    });
    builder.show(fa.getSupportFragmentManager(), "cfm_dlg_" + msg_id);
  }
}
