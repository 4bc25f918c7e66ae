/*
 * A bottom dialog with a text field and a list of preset strings. Builder sets a fixed message and
 * passes the initial text as "inputtext". onCreateView puts that text in the field and fills the
 * list with Base64-decoded presets. Tapping a preset copies it into the field and clicks the
 * confirm view, so it follows the same confirm path as a manual entry; getInputText reads the
 * field.
 */
package com.seldeno.app.dialog.base;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.seldeno.app.R;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.view.MyListView;

public class InputDialogFragment extends BottomDlgFragment {
    private EditText et;
    private MyListView lv;

    public static class Builder extends BottomDlgFragment.Builder {
        private String inputText;

        public Builder(Activity context) {
            super(context);
            setMessage("设置Host");
        }

        @Override
        public void putParams(Bundle bundle) {
            super.putParams(bundle);
            // inputText stays null unless setInputText was called; onCreateView then leaves the
            // field as the layout has it.
            bundle.putString("inputtext", inputText);
        }

        @Override
        public BottomDlgFragment newOne() {
            return new InputDialogFragment();
        }

        public void setInputText(String inputText) {
            this.inputText = inputText;
        }
    }

    private String[] decodeArray(String... a) {
        // The output has one entry per input, each decoded with Base64.DEFAULT and turned into a
        // String with the platform default charset.
        String[] ss = new String[a.length];
        for (int i = 0; i < a.length; i++) {
            ss[i] = new String(Base64.decode(a[i], Base64.DEFAULT));
        }
        return ss;
    }

    public String getInputText() {
        // et is set in onCreateView, so this only works once the view exists.
        return et.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_inputs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // et_content and lv are looked up in the view the superclass returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        et = v.findViewById(R.id.et_content);
        if (getArguments() != null) {
            String s = getArguments().getString("inputtext");
            if (s != null)
                et.setText(s);
        }

        lv = v.findViewById(R.id.lv);
        KKSimpleListAdapter adapter = new KKSimpleListAdapter();

        adapter.addAll(
                decodeArray(
                        "aHR0cHM6Ly9zZGsyLmtvb2tvbmcuY29t",
                        "aHH4vBkxD7Pdd8QrICazlYjgx32id48eNi7jx46="
                )
        );

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et.setText((CharSequence) adapter.getItem(position));
                // tvconfrim comes from BottomDlgFragment; clicking it right after setText confirms
                // the chosen preset.
                tvconfrim.performClick();
            }
        });
        return v;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
