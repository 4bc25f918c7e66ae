/*
 * Shown when matching fails, with a close icon, a re-shoot button and a manual-add button. Close
 * and re-shoot only dismiss it. Manual-add calls the cancel listener with null and leaves the
 * dialog open, so closing it is up to that listener.
 */
package com.hzy.tvmao.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;

/**
 * 匹配失败Dialog
 */
public class MatchFailedDialog extends BaseDialog {
    private TextView reShotButton;
    private TextView manualButton;
    private ImageView closeButton;

    public MatchFailedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_match_failed);

        reShotButton = (TextView) findViewById(R.id.btn_re_shot);
        manualButton = (TextView) findViewById(R.id.btn_add_mannually);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new MatchFailedCloseListener(this));
        reShotButton.setOnClickListener(new MatchFailedReShotListener(this));
        manualButton.setOnClickListener(new MatchFailedManualListener(this));

        // Same background drawable as AlterNameDialog, set after the content view.
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_match);
    }
}
