/*
 * Confirmation dialog fragment whose texts and options arrive as a Bundle of arguments and whose
 * buttons report to optional listeners. Builder gathers ResText values and the confirm-only flag
 * and writes them under the keys "confirm", "cancel", "message", "check" and "title". It then
 * attaches the listeners and shows the fragment. onCreateView reads the same keys back onto the
 * views, and each listener's boolean result decides whether a click dismisses the dialog.
 */
package com.seldeno.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.seldeno.app.R;
import com.seldeno.app.dialog.base.BaseDialogFrament;
import com.seldeno.app.uikit.data.ResText;

public class ConfirmDialogFragment extends BaseDialogFrament {

    private TextView tv_title;
    private EditText et;
    private FrameLayout fl_content;

    /**
     * Holds a listener given before the view exists; onCreateView attaches it to the checkbox.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    private TextView cbText;
    private CheckBox cb;
    private View v_v_line;


    private View v_h_line;

    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_msg;

    private OnConfrimListener onConfrimListener;
    private OnCancelListener onCancelListener;

    private void setText(Bundle arg, String key, TextView tv) {
        int res = arg.getInt(key, -1);
        if (res > 0) {
            tv.setText(res);
        }
    }

    private void switchTo(int type) {
        if (tv_msg == null) {
            return;
        }
        tv_msg.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        et.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
    }

    @Override public @NonNull CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * False before the view is built, as well as when the box is unchecked.
     */
    public boolean isExtraChecked() {
        return cb != null && cb.isChecked();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        fl_content = view.findViewById(R.id.fl_content);
        et = view.findViewById(R.id.et_input);
        tv_msg = view.findViewById(R.id.tv_msg);
        cb = view.findViewById(R.id.cb);
        // CheckBox is a TextView, so the "check" text is written onto the checkbox itself rather
        // than a separate label.
        cbText = cb;
        v_v_line = view.findViewById(R.id.v_v_line);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        v_h_line = view.findViewById(R.id.v_h_line);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // Without arguments every view keeps its layout text and the checkbox stays hidden.
        Bundle arg = getArguments();
        if (arg != null) {


            ResText.setToView(arg, "confirm", tv_confirm);
            ResText.setToView(arg, "cancel", tv_cancel);
            ResText.setToView(arg, "message", tv_msg);

            ResText.setToView(arg, "title", tv_title);

            // A missing "confirmOnly" reads as false, so cancel stays visible.
            if (arg.getBoolean("confirmOnly")) {
                tv_cancel.setVisibility(View.GONE);
            }

        }

        boolean isCbCreate = false;
        if (arg != null) {

            int checkResult = ResText.setToView(arg, "check", this.cbText);
            if (checkResult > 0) {
                isCbCreate = true;
            }
        }


        // The checkbox shows only when setToView returned a positive value for "check".
        cb.setVisibility(isCbCreate ? View.VISIBLE : View.GONE);
        // Attaches whatever reached setOnCheckedChangeListener before this point, or null if
        // nothing did.
        cb.setOnCheckedChangeListener(onCheckedChangeListener);


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no confirm listener the click does nothing. A listener returning true keeps
                // the dialog open; false dismisses it.
                if (onConfrimListener != null) {
                    if (!onConfrimListener.onDlgConfirm(ConfirmDialogFragment.this)) {
                        dismiss();
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel works the other way round: no listener, or a listener returning false,
                // dismisses; only true keeps the dialog open.
                if (onCancelListener != null) {
                    if (onCancelListener.onDlgCancel(ConfirmDialogFragment.this)) {
                        return;
                    }
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The window takes 88% of the display width; e.g. 1080 px gives (int) 950.4 = 950.
        lp.width = (int) (windowWidth * 0.88f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialog.getWindow().setAttributes(lp);
    }

    public ConfirmDialogFragment setOnCancelListener(OnCancelListener l) {
        onCancelListener = l;
        return this;
    }

    /**
     * Once onCreateView has run, the listener goes straight to the box and the stored field is
     * left as it was.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        if (cb != null) {
            cb.setOnCheckedChangeListener(l);
        } else {
            onCheckedChangeListener = l;
        }
    }

    public ConfirmDialogFragment setOnConfrimListener(OnConfrimListener l) {
        onConfrimListener = l;
        return this;
    }

    public interface OnCancelListener {

        boolean onDlgCancel(ConfirmDialogFragment fragment);
    }

    public interface OnConfrimListener {

        boolean onDlgConfirm(ConfirmDialogFragment fragment);
    }

    public static class Builder {

        private ResText confirm = new ResText();
        private ResText message = new ResText();
        private ResText check = new ResText();
        private ResText cancel = new ResText();

        private boolean confirmOnly;

        private ResText title = new ResText();
        private OnCancelListener onCancelListener;
        private OnConfrimListener onConfrimListener;


        /**
         * Private and reached only through show, so each show creates a new fragment with the
         * Builder's current values.
         */
        private ConfirmDialogFragment build() {
            ConfirmDialogFragment df = new ConfirmDialogFragment();

            Bundle arg = new Bundle();

            // Each ResText writes itself under the key that onCreateView later passes to
            // ResText.setToView.
            confirm.put(arg, "confirm");
            cancel.put(arg, "cancel");
            message.put(arg, "message");
            check.put(arg, "check");

            title.put(arg, "title");

            arg.putBoolean("confirmOnly", confirmOnly);

            // Listeners go onto the instance, not into the Bundle.
            df.setOnCancelListener(onCancelListener);
            df.setOnConfrimListener(onConfrimListener);
            df.setArguments(arg);
            return df;
        }

        public void setCancelText(int res) {
            // Cancel text can only be set as a resource id and check text only as a string; the
            // other ResText fields keep their defaults.
            cancel.res = res;
        }

        public void setCheckText(String text) {
            check.text = text;
        }

        public void setConfirmText(int res) {
            confirm.res = res;
        }

        public void setConfirmText(String text) {
            confirm.text = text;
        }

        /**
         * Also installs a confirm listener that dismisses and returns false, even when only is
         * false. It replaces any confirm listener set earlier, and a listener set afterwards
         * replaces it.
         */
        public void setConfrimOnly(boolean only) {
            confirmOnly = only;
            setOnConfrimListener(
                    new OnConfrimListener() {
                        @Override
                        public boolean onDlgConfirm(ConfirmDialogFragment fragment) {
                            fragment.dismiss();
                            return false;
                        }
                    }
            );
        }

        public void setMessage(int res) {
            message.res = res;
        }

        public void setMessage(String text) {
            message.text = text;
        }

        public void setOnCancelListener(OnCancelListener listener) {
            onCancelListener = listener;
        }

        public void setOnConfrimListener(OnConfrimListener listener) {
            onConfrimListener = listener;
        }

        public void show(FragmentManager fm, String tag) {
            build().show(fm, tag);
        }
    }
}
