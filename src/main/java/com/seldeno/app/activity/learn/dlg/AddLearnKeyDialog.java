/*
 * A dialog that asks for a name and appends a new custom key with that name to a
 * LearnDeviceKeysAdapter. The finish button is enabled only while the input holds text. Pressing
 * it adds the key, passes the name to the confirm listener from BaseDialog and closes the dialog.
 */
package com.seldeno.app.activity.learn.dlg;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldeno.app.R;
import com.seldeno.app.activity.learn.adapter.LearnDeviceKeysAdapter;
import com.seldeno.app.model.entity.RemoteKey;

public class AddLearnKeyDialog extends BaseDialog<String> {


    public final static String LEARN_KEY_PREFIX = "learn_remote_key_";
    protected Button btn_finish;
    private EditText et_input_learn_key;
    private LearnDeviceKeysAdapter adapter;
    public AddLearnKeyDialog(Context context, LearnDeviceKeysAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public void addRemoteKeyByUser(String f_name) {
        RemoteKey customKey = new RemoteKey();
        customKey.setIsLearn(1);
        // The key id is the prefix plus the current item count; with three keys in the list the
        // new id is "learn_remote_key_3".
        customKey.setFkey(LEARN_KEY_PREFIX + adapter.getItemCount());
        customKey.setFname(f_name);


        adapter.add(customKey);

        // Marks the adapter edited so the owner sees that a key was added.
        adapter.setEdited(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_learn_key_dialog);

        et_input_learn_key = this.findViewById(R.id.et_input_learn_key);


        et_input_learn_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // btn_finish is assigned below, before any text can be typed, so this watcher only
                // runs once the button exists.
                btn_finish.setEnabled( !TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_finish = this.findViewById(R.id.btn_finish);

        btn_finish.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked again here because the button state only changes when the text does, so
                // an untouched empty field could still leave the button enabled.
                if (!TextUtils.isEmpty(et_input_learn_key.getText())) {

                    addRemoteKeyByUser(et_input_learn_key.getText().toString());
                    // Listeners receive the name only after the key is already in the adapter.
                    onConfirmed(et_input_learn_key.getText().toString());
                    AddLearnKeyDialog.this.dismiss();
                }
            }
        });
    }
}
