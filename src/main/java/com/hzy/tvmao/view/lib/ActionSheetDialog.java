/*
 * ActionSheetBuilder collects the titles, the outside-touch flag and the listener, and its show()
 * copies them into a new sheet and adds that sheet to the given FragmentManager under one fixed
 * tag. When the framework asks for the dialog, onCreateDialog builds the button column in code and
 * places the window at the bottom of the screen. The cancelled field links the button handlers to
 * onDismiss: a handler sets it before it dismisses the sheet, and onDismiss passes it on to the
 * listener.
 */
package com.hzy.tvmao.view.lib;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons that slides up from the bottom of the screen: the "other" buttons on top and
 * a cancel button below them. A tap on an other button reports its index to the listener; every
 * way of closing the sheet reports onDismiss, with isCancel true unless an other button closed it.
 */
public class ActionSheetDialog extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheetDialog actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheetDialog actionSheet, int index);
    }

    /**
     * Every sheet is shown under this one tag, and dismiss(FragmentManager) looks it up to find
     * out whether this sheet is the one being shown.
     */
    private static final String TAG = "actionSheet";

    private String cancelTitle;
    private String[] otherTitles;
    private boolean cancelableOnTouchOutside = true;
    private ActionSheetListener listener;
    /**
     * Starts true, so a close by the back key or an outside touch, which runs no button handler,
     * is reported as a cancel.
     */
    private boolean cancelled = true;

    public static ActionSheetBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ActionSheetBuilder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        // 10 dp turned into pixels, used for the sheet's padding and for the gap above the cancel
        // button; at density 2.0 it is 20 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        sheet.setPadding(pad, pad, pad, pad);
        // With no other titles, only the cancel button is built.
        if (otherTitles != null) {
            for (int i = 0; i < otherTitles.length; i++) {
                // A final copy of the loop index, so each handler reports its own button's
                // position.
                final int index = i;
                Button button = new Button(context);
                button.setText(otherTitles[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismissing, so that onDismiss reports this close as not
                        // cancelled.
                        cancelled = false;
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheetDialog.this, index);
                        }
                    }
                });
                sheet.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        Button cancel = new Button(context);
        cancel.setText(cancelTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to true again, so the report stays a cancel even though this button is the
                // one that closed the sheet.
                cancelled = true;
                dismissAllowingStateLoss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        sheet.addView(cancel, cancelParams);

        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background, so only the buttons' own backgrounds show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    /**
     * Closes the sheet shown through the given manager.
     */
    public void dismiss(FragmentManager fragmentManager) {
        // Acts only when the fragment under the shared tag is this very sheet; a different sheet,
        // or no sheet, is left as it is.
        if (fragmentManager.findFragmentByTag(TAG) == this) {
            dismissAllowingStateLoss();
        }
    }

    public static class ActionSheetBuilder {
        private final Context context;
        private final FragmentManager fragmentManager;
        /**
         * Defaults used when the setters are not called: a cancel button titled Cancel, and a
         * sheet that closes on an outside touch.
         */
        private String cancelTitle = "Cancel";
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        ActionSheetBuilder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public ActionSheetBuilder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public ActionSheetBuilder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public ActionSheetBuilder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public ActionSheetBuilder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new sheet; the returned sheet is what a caller later passes
         * to dismiss it.
         */
        public ActionSheetDialog show() {
            ActionSheetDialog sheet = new ActionSheetDialog();
            sheet.cancelTitle = cancelTitle;
            sheet.otherTitles = otherTitles;
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            sheet.listener = listener;
            sheet.show(fragmentManager, TAG);
            return sheet;
        }
    }
}
