/*
 * Lets the user see which IR engine is in use and switch to another. The registered engine names
 * are read into one sorted list, and the current engine's name goes into a label. A single-choice
 * dialog is built on that same list and hands the picked row to separate listener classes.
 * Refreshing reads both the names and the current engine again, so onBindViews must have set
 * currentText before any refresh runs.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.DeviceTypeRegistry;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the IR engine in use and lets the user pick another of the registered engines (by name,
 * DeviceTypeRegistry.typeClassMap), or go back to the automatic choice (reset).
 */
public class ChooseIREngineActivity extends BaseActivity {

    /**
     * Shared with the dialog's ArrayAdapter, so it must be filled by refreshEngines before the
     * choose button is tapped, or the dialog lists nothing.
     */
    List<String> engineNames = new ArrayList<String>();
    private TextView currentText;
    private View chooseButton;
    private View resetButton;
    private View refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ir_engine);
    }

    @Override
    public void onBindViews() {
        currentText = (TextView) findViewById(R.id.choose_ir_engine_current);
        chooseButton = findViewById(R.id.choose_ir_engine_choose);
        resetButton = findViewById(R.id.choose_ir_engine_reset);
        refreshButton = findViewById(R.id.choose_ir_engine_refresh);
    }

    @Override
    public void onSetListeners() {
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEngineDialog();
            }
        });
        resetButton.setOnClickListener(new ChooseIREngineResetClickListener(this));
        refreshButton.setOnClickListener(new ChooseIREngineRefreshClickListener(this));
    }

    @Override
    public void onLoadData() {
        refreshEngines();
    }

    /**
     * Reads the registered engine names again and shows the engine in use.
     */
    final void refreshEngines() {
        // Cleared first, so pressing refresh again does not add the names a second time.
        engineNames.clear();
        engineNames.addAll(DeviceTypeRegistry.typeClassMap.keySet());
        // Natural String order, which is case-sensitive: keys "b", "A", "c" come out as "A", "b",
        // "c".
        Collections.sort(engineNames);
        // Asked of IrManager on every refresh, so the label shows whatever engine IrManager holds
        // at that moment.
        currentText.setText(IrManager.getInstance().getEngineName());
    }

    /**
     * Called after the saved engine name changed (IrManager has reloaded its engine).
     */
    final void onEngineChanged() {
        refreshEngines();
    }

    private void showEngineDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_common_transparent);
        View dialogView = UiUtils.inflateFromContext(R.layout.dialog_choose_ir_engine, this);
        ListView listView = (ListView) dialogView.findViewById(R.id.dialog_choose_ir_engine_list);
        Button ok = (Button) dialogView.findViewById(R.id.dialog_choose_ir_engine_ok);
        Button cancel = (Button) dialogView.findViewById(R.id.dialog_choose_ir_engine_cancel);
        // The tag holds the chosen row, -1 until a row is tapped.
        listView.setTag(Integer.valueOf(-1));
        // Rows are the current engineNames in sorted order, so a tag value n stands for
        // engineNames.get(n).
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.common_dialog_single_choice_item, engineNames));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Each listener gets the ListView itself so it can reach the row held in its tag.
        listView.setOnItemClickListener(new ChooseIREngineItemClickListener(this, listView));
        ok.setOnClickListener(new ChooseIREngineConfirmClickListener(this, listView, dialog));
        cancel.setOnClickListener(new ChooseIREngineCancelClickListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
