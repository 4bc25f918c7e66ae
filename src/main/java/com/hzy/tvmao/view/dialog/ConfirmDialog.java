/*
 * Shows a two-button dialog with a text, custom button labels and an optional checkbox. Its result
 * is a ConfirmResult carrying the checkbox state. Each setter stores its value and also updates
 * the view if onCreate has already looked it up, so callers can configure the dialog before or
 * after showing it. onCreate replays the stored values onto the new views, then wires tv_cancel to
 * the cancel listener and tv_confirm to the confirm listener.
 */
package com.hzy.tvmao.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldeno.app.R;

/**
 * 自定义标题、详情和按钮的Dialog
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog.ConfirmResult> {
    /**
     * 标题
     */
    String title;
    private TextView titleView;
    String contentText;
    private TextView confirmView;
    /**
     * 关闭按钮
     */
    String cancelText;
    private TextView cancelView;

    String checkBoxText;
    boolean checkBoxVisible;
    CheckBox extraCheckBox;

    CompoundButton.OnCheckedChangeListener checkedListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Sets the label of confirmView, the tv_confirm button; before onCreate the view is null, so
     * the value is applied there instead.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
        if (confirmView != null) {
            confirmView.setText(contentText);
        }
    }

    public void setCheckBoxText(String checkBoxText) {
        this.checkBoxText = checkBoxText;
        if (extraCheckBox != null) {
            extraCheckBox.setText(checkBoxText);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_dialog);

        // The title is rendered in the tv_content view.
        titleView = (TextView) findViewById(R.id.tv_content);
        extraCheckBox = (CheckBox) findViewById(R.id.cb_extra);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        // Values set before show() found null views, so they are replayed here; cancel and content
        // text are applied only when non-null, otherwise the layout's own labels stay.
        setCheckBoxVisible(checkBoxVisible);
        setCheckedListener(checkedListener);
        setTitle(title);
        if (cancelText != null) {
            setCancelText(cancelText);
        }
        if (contentText != null) {
            setContentText(contentText);
        }
        // Applied even when null, unlike the two labels above.
        setCheckBoxText(checkBoxText);

        cancelView.setOnClickListener(new ConfirmClickListener(this));
        confirmView.setOnClickListener(new CancelClickListener(this));
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
        if (extraCheckBox != null) {
            extraCheckBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
        if (extraCheckBox != null) {
            extraCheckBox.setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * Result passed to both listeners; checked is the checkbox state at click time and is read
     * even when the checkbox is hidden.
     */
    @SuppressWarnings("unused")
    public static class ConfirmResult {
        public final boolean checked;

        public ConfirmResult(boolean checked) {
            this.checked = checked;
        }
    }
}
