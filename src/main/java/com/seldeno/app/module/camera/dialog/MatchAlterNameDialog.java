/*
 * Lets the user enter a name, and passes a non-empty entry to onConfirmed when save is tapped.
 * When the constructor is given a name, the field is prefilled asynchronously with a distinct
 * version of it. The dialog is its own LifecycleOwner, and that owner is handed to the background
 * task created in onCreate; onStop moves the registry to DESTROYED. Subclasses override
 * onConfirmed to act on the name, and the close icon only dismisses.
 */
package com.seldeno.app.module.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.seldeno.app.R;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.task.KKBaseTask;
import com.seldeno.app.utils.task.KKTask;

public class MatchAlterNameDialog extends Dialog implements LifecycleOwner {

    private EditText et_input_name;
    private TextView btn_save;
    private ImageView iv_close;
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private String name;

    public MatchAlterNameDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_remote_name);
        et_input_name = (EditText) findViewById(R.id.et_input_name);
        btn_save = (TextView) findViewById(R.id.tv_save);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        //异步设置EditText的名称，防止卡UI
        if (!TextUtils.isEmpty(name)) {
            new KKTask<String>(this)
                    .setTask(new KKBaseTask<String>() {
                        @Override
                        public String doInBackgroud() {
                            // The lookup runs in doInBackgroud, and its result reaches the field
                            // only through onPostUI.
                            return RemoteControl.getDistictName(null, name);
                        }

                        @Override
                        public void onPostUI(String distinctName) {
                            et_input_name.setText(distinctName);
                        }
                    }).exec();
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty entry is rejected with a toast; whitespace-only text
                // counts as a name and is passed on unchanged.
                if (et_input_name.getText().toString().isEmpty()) {
                    TipsUtil.toast(v.getContext().getString(R.string.tip_name_cannot_be_null));
                } else {
                    //命名
                    onConfirmed(et_input_name.getText().toString());
                }
            }
        });
        //设置背景
        getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent_corner);
    }

    /**
     * The base body does nothing, and save does not dismiss the dialog, so an override decides
     * whether to close it after using the name.
     */
    public void onConfirmed(String controlName) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the registry destroyed when the dialog stops, so anything observing this owner's
        // lifecycle receives ON_DESTROY; no earlier event is sent anywhere in this class.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
