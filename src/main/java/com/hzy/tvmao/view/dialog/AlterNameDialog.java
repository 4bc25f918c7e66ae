/*
 * Edits a device name after matching, with the field pre-filled from the given name. The close
 * icon only dismisses. SaveNameClickListener rejects an empty name with a toast; otherwise it
 * passes the text to the confirm listener and leaves the dialog open.
 */
package com.hzy.tvmao.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.ir.DeviceManager;
import com.seldeno.app.R;

/**
 * 应用匹配保存设备名称Dialog
 */
public class AlterNameDialog extends BaseDialog {
    /**
     * Package-private so SaveNameClickListener can read the entered name.
     */
    EditText nameEdit;

    private TextView saveButton;
    private ImageView closeButton;
    private String name;

    public AlterNameDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_match_alter_name);
        nameEdit = (EditText) findViewById(R.id.et_input_name);
        saveButton = (TextView) findViewById(R.id.btn_save);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // A null or empty name leaves the field blank; otherwise the shown text is what
        // DeviceManager.uniqueName derives from it.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(DeviceManager.uniqueName(name));
        }

        closeButton.setOnClickListener(new CloseClickListener(this));
        saveButton.setOnClickListener(new SaveNameClickListener(this));

        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_match);
    }
}
