/*
 * Shows the match-failed layout with a close button, a re-shoot button and a manual-add button;
 * close and re-shoot each only dismiss the dialog.
 */
package com.seldeno.app.module.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;

public class MatchFailedDialog extends Dialog {

    private ImageView iv_close;
    private TextView btn_add_mannually;
    private TextView btn_re_shot;

    public MatchFailedDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after setContentView, because findViewById finds nothing before
        // the layout is set.
        setContentView(R.layout.dialog_match_failed);
        btn_re_shot = (TextView) findViewById(R.id.btn_re_shot);
        btn_add_mannually = (TextView) findViewById(R.id.btn_add_mannually);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Re-shooting is expressed only as a dismissal; no camera call is made here.
        btn_re_shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新拍摄
                dismiss();
            }
        });
        btn_add_mannually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //设置背景
        getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent_corner);
    }


}
