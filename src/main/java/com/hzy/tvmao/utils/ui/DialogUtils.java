/*
 * Builds the app's toasts, progress dialogs and two- or three-button message dialogs. Every
 * message dialog goes through DialogBuilder.create, which inflates one shared layout and hides the
 * title, content and each button whose text is empty. It wires the positive button to
 * DialogConfirmClickListener, and both the cancel button and a dialog cancel to the builder's
 * cancelListener. It then sizes the window to 90% of the display width and shows it. Most toast
 * helpers hand a ToastRunnable to AppExecutor instead of showing on the calling thread.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

public class DialogUtils {
    static Toast lastToast;
    /**
     * One key listener, built once in the static block and shared by every dialog from
     * createProgressDialog.
     */
    private static DialogInterface.OnKeyListener keyListener;

    static {
        keyListener = new DialogBackKeyDismisser();
    }

    /**
     * Null-safe and idempotent: shows the dialog only when it exists and isn't already showing.
     */
    public static void showProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Returns a centred toast, not yet shown, whose custom view holds the title; the view is
     * inflated from the application instance while the Toast itself uses the given context.
     */
    static Toast createToast(Context context, String title, int duration) {
        LayoutInflater inflates = LayoutInflater.from(TmApp.getInstance());
        View toastView = inflates.inflate(R.layout.dialog_toast_view, null);
        TextView mTextView = (TextView) toastView.findViewById(R.id.show_toast_title);
        mTextView.setText(title);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(toastView);
        return toast;
    }

    public static void showToast(String message) {
        postToast(TmApp.getInstance(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns a configured but hidden progress dialog; callers show and hide it with
     * showProgressDialog and dismissProgressDialog.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.new_circle_progress);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Showing first runs ProgressDialog's onCreate, which installs its own content; setting
        // the custom layout after that keeps it from being replaced.
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog_show);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(keyListener);
        // Dismissed straight away, so the dialog comes back already created but hidden.
        progressDialog.dismiss();
        return progressDialog;
    }

    /**
     * The toast work happens when AppExecutor runs the ToastRunnable, not during this call.
     */
    public static void postToast(final Context context, final String title, final int duration) {
        AppExecutor.post(new ToastRunnable(context, title, duration));
    }

    /**
     * The negative button only closes this dialog, since no cancel listener is set.
     */
    public static void showEmailServiceDialog(Context context) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitleRes(R.string.customer_service_email);
        dialogBuilder.setContentRes(R.string.customer_service_emailadd);
        dialogBuilder.setNegativeTextRes(R.string.dialog_cancel);
        dialogBuilder.setPositiveTextRes(R.string.copy);
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setPositiveListener(new CopyEmailClickListener());
        dialogBuilder.show();
    }

    /**
     * Null-safe counterpart of showProgressDialog: dismisses only a dialog that is currently
     * showing.
     */
    public static void dismissProgressDialog(ProgressDialog mProgressDialog) {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * The empty middle text counts as empty for TextUtils.isEmpty, so the third button is not made
     * visible.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence title,
                                           CharSequence content, View.OnClickListener listener) {
        String is_positive = TmApp.getInstance().getResources().getString(
                R.string.is_positive);
        String is_negative = TmApp.getInstance().getResources().getString(
                R.string.is_negative);
        return createDialog(context, title, content, is_positive, "", is_negative, listener, null, null);
    }

    /**
     * dismissListener runs both on a negative-button click and when the dialog is cancelled.
     */
    public static Dialog showConfirmDialogWithCancel(Context context, CharSequence title,
                                                     CharSequence content,
                                                     View.OnClickListener listener, View.OnClickListener dismissListener) {
        String is_positive = TmApp.getInstance().getResources().getString(
                R.string.is_positive);
        String is_negative = TmApp.getInstance().getResources().getString(
                R.string.is_negative);
        return createDialog(context, title, content, is_positive, "", is_negative, listener, null, dismissListener);
    }

    public static void showConfirmDialogWithText(Context context, CharSequence title,
                                                 CharSequence content,
                                                 String left, String right,
                                                 View.OnClickListener listener, View.OnClickListener dismissListener) {
        // left and right become the positive and negative texts, and a null or empty one hides its
        // button; the created dialog is not returned.
        createDialog(context, title, content, left, null, right, listener, null, dismissListener);
    }


    /**
     * left goes to the positive button with listener, middle to the optional third button with
     * middleListener, and right to the negative button. The returned dialog is already showing,
     * because create shows it.
     */
    public static Dialog createDialog(Context context, CharSequence title, CharSequence content,
                                      String left, String middle, String right,
                                      View.OnClickListener listener, View.OnClickListener middleListener,
                                      View.OnClickListener dismissListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setContent(content);
        dialogBuilder.setPositiveText(left);
        dialogBuilder.setMiddleText(middle);
        dialogBuilder.setNegativeText(right);
        dialogBuilder.setCancelListener(dismissListener);
        dialogBuilder.setMiddleListener(middleListener);
        dialogBuilder.setPositiveListener(listener);
        return dialogBuilder.create();
    }

    public static void showToastWithDuration(String message, int duration) {
        postToast(TmApp.getInstance(), message, duration);
    }

    /**
     * Resolves the string on the calling thread, then posts a long toast.
     */
    public static void showToastResId(int resId) {
        postToast(TmApp.getInstance(), TmApp.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Builds the same view as createToast, but shows it at once on the calling thread instead of
     * posting through AppExecutor.
     */
    public static void showToastText(String msg) {

        LayoutInflater inflates = LayoutInflater.from(TmApp.getInstance());
        View toastView = inflates.inflate(R.layout.dialog_toast_view, null);
        TextView mTextView = (TextView) toastView.findViewById(R.id.show_toast_title);
        mTextView.setText(msg);
        Toast toast = new Toast(TmApp.getInstance());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Back-key cancelling follows cancelable, and outside touches never cancel. The confirm button
     * gets a TipKnowClickListener carrying type and this dialog, and the dialog is returned
     * already showing.
     */
    public static Dialog showTestGuideDialog(Context context, boolean cancelable, int type) {
        Dialog toastDialog = new Dialog(context, R.style.CustomDialog);
        toastDialog.setCancelable(cancelable);
        toastDialog.setCanceledOnTouchOutside(false);
        View view = UiUtils.inflateFromContext(R.layout.dialog_test_guide, context);
        Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        toastDialog.setContentView(view);
        toastDialog.getWindow().setGravity(Gravity.CENTER);

        confirmBtn.setOnClickListener(new TipKnowClickListener(type, toastDialog));
        toastDialog.show();
        return toastDialog;
    }

    /**
     * DismissClickListener and CancelDialogListener keep this builder and read cancelListener only
     * when they fire, so setting it after create still takes effect.
     */
    public static class DialogBuilder {
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence content;
        private CharSequence title;
        private Context context;
        View.OnClickListener positiveListener;
        View.OnClickListener cancelListener;
        private CharSequence middleText;
        private View.OnClickListener middleListener;
        /**
         * -1 leaves the content view's gravity as the layout defines it; any other value is
         * applied in create.
         */
        private int gravity = -1;

        /**
         * Both button texts start as the is_positive and is_negative strings, so both buttons show
         * unless they are set to null or empty.
         */
        public DialogBuilder(Context context) {
            this.positiveText = TmApp.getInstance().getString(R.string.is_positive);
            this.negativeText = TmApp.getInstance().getString(R.string.is_negative);
            this.context = context;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setMiddleText(CharSequence middleText) {
            this.middleText = middleText;
            return this;
        }

        /**
         * The Res setters resolve strings through the builder's context at call time, while the
         * constructor defaults come from the application instance.
         */
        public DialogBuilder setPositiveTextRes(int positiveTextRes) {
            this.positiveText = context.getResources().getString(positiveTextRes);
            return this;
        }

        public DialogBuilder setTitleRes(int titleRes) {
            this.title = context.getResources().getString(titleRes);
            return this;
        }

        public DialogBuilder setNegativeTextRes(int negativeTextRes) {
            this.negativeText = context.getResources().getString(negativeTextRes);
            return this;
        }

        public DialogBuilder setContentRes(int contentRes) {
            this.content = context.getResources().getString(contentRes);
            return this;
        }

        public DialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }


        public DialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }


        public DialogBuilder setMiddleListener(View.OnClickListener middleListener) {
            this.middleListener = middleListener;
            return this;
        }


        public Dialog create() {
            final Dialog dialog = new Dialog(context, R.style.dialog_common_transparent);
            View view = UiUtils.inflateFromContext(R.layout.dialog_view_common_base, context);
            TextView title_view = (TextView) view.findViewById(R.id.dialog_view_common_title);
            TextView content_view = (TextView) view.findViewById(R.id.dialog_view_common_context);
            // mid_btn is bound to the ok id and carries positiveText and the confirm listener,
            // while ok_btn is bound to the mid id and carries the optional middle text.
            Button mid_btn = (Button) view.findViewById(R.id.dialog_view_common_ok);
            Button ok_btn = (Button) view.findViewById(R.id.dialog_view_common_mid);
            Button cancel_btn = (Button) view.findViewById(R.id.dialog_view_common_cancel);

            // A hidden title or content view is GONE, so it takes no space.
            if (TextUtils.isEmpty(title)) {
                title_view.setVisibility(View.GONE);
            } else {
                title_view.setText(title);
            }
            if (TextUtils.isEmpty(content)) {
                content_view.setVisibility(View.GONE);
            } else {
                content_view.setText(content);
            }
            if (-1 != gravity) {
                content_view.setGravity(gravity);
            }

            if (!TextUtils.isEmpty(middleText)) { //如果弹框有条目三个则显示,默认为两个
                ok_btn.setVisibility(View.VISIBLE);
                ok_btn.setText(middleText);
                ok_btn.setOnClickListener(middleListener);
            }

            if (!TextUtils.isEmpty(positiveText)) { //如果左侧为空条目 则默认隐藏
                mid_btn.setText(positiveText);
            } else {
                mid_btn.setVisibility(View.GONE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mid_btn.getLayoutParams();  //取控件当前的布局参数
                // cancel_btn takes mid_btn's layout params with a 10 dp left margin, for example
                // 28 px at density 2.75.
                param.leftMargin = UiUtils.dpToPx(10);
                cancel_btn.setLayoutParams(param);
            }

            if (!TextUtils.isEmpty(negativeText)) {  //如果有直接显示就好,默认为两个
                cancel_btn.setText(negativeText);
            } else {
                cancel_btn.setVisibility(View.GONE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mid_btn.getLayoutParams();  //取控件当前的布局参数
                // mid_btn keeps its own params with a 10 dp right margin added.
                param.rightMargin = UiUtils.dpToPx(10);
                mid_btn.setLayoutParams(param);
            }
            mid_btn.setOnClickListener(new DialogConfirmClickListener(this, dialog));
            cancel_btn.setOnClickListener(new DismissClickListener(this, dialog));
            // Cancelling calls cancelListener with cancel_btn as the view; dismiss in
            // DismissClickListener does not trigger this, so a button click reports only once.
            dialog.setOnCancelListener(new CancelDialogListener(this, cancel_btn));
            dialog.setContentView(view);
            //设置窗口大小
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams parmas = dialog.getWindow()
                    .getAttributes();
            // 90% of the display's pixel width, truncated to an int: a 1080 px display gives 972
            // px.
            parmas.width = (int) (display.getWidth() * 0.90);
            dialog.getWindow().setAttributes(parmas);
            dialog.show();
            return dialog;
        }

        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }

    }


}
