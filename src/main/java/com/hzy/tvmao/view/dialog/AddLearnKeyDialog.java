/*
 * Collects a name for a new learned key and adds it straight into the shared KeyAdapter, marking
 * the adapter modified. LearnKeyTextWatcher enables the finish button only while the input is
 * non-empty. FinishClickListener then calls saveLearnKey, passes the typed text to the confirm
 * listener and dismisses.
 */
package com.hzy.tvmao.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.hzy.tvmao.view.adapter.KeyAdapter;
import com.seldeno.app.R;

/**
 * 添加学习键Dialog
 */
public class AddLearnKeyDialog extends BaseDialog<String> {
    /**
     * Package-private so FinishClickListener and the text watcher can read the typed name.
     */
    EditText inputEdit;

    protected Button finishButton;
    private KeyAdapter adapter;

    public AddLearnKeyDialog(Context context, KeyAdapter adapter) {
        super(context);

        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_learn_key);
        inputEdit = (EditText) findViewById(R.id.et_input_learn_key);
        inputEdit.addTextChangedListener(new LearnKeyTextWatcher(this));
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * 自学遥控器添加红外按钮
     */
    public void saveLearnKey(String fname) {
        // The item id joins the fixed prefix with adapter.findModifiedIndex(), so an index of 3
        // gives learn_remote_key_3.
        RemoteKeyItem item = new RemoteKeyItem(
                "learn_remote_key_" + adapter.findModifiedIndex(), fname, 0, true);
        adapter.addItem(item);
        adapter.setModified(true);
    }
}
