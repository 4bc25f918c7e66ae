/*
 * Shows the key picked for repair, a tip and a start button. onBindViews reads the key, name,
 * custom position, rid and replacement rid list from the intent. onLoadData fills the tip's format
 * string with the number of replacement rids and the key name. The start button goes to
 * ReplaceTestClickListener, which forwards the same values.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.hzy.tvmao.view.activity.BaseActivity;
import com.seldeno.app.R;

import java.util.ArrayList;

public class ReplaceBrokenKeyActivity extends BaseActivity {
    private TextView titleText;
    private TextView tipText;
    private Button startButton;
    /**
     * These fields are package-visible so ReplaceTestClickListener can copy them into the next
     * intent.
     */
    String keyKey;
    String keyName;
    String customKeyPosition;
    int rid;
    ArrayList<Integer> replaceRids;

    @Override
    public void onLoadData() {
        // Without the rid list, the tip keeps its layout text unformatted. With three rids, the
        // format gets 3 as its first argument and keyName as its second.
        if (this.replaceRids != null) {
            String format = this.tipText.getText().toString();
            String tip = String.format(format, new Object[]{Integer.valueOf(this.replaceRids.size()), this.keyName});
            this.tipText.setText(tip);
        }

    }

    @Override
    public void onBindViews() {
        // Reads the intent extras and looks up the views. tipText must be found here before
        // onLoadData formats it.
        this.keyKey = this.getIntent().getStringExtra("key_key");
        this.keyName = this.getIntent().getStringExtra("key_name");
        this.customKeyPosition = this.getIntent().getStringExtra("key_custom_key_position");
        // rid is -1 when the extra is absent.
        this.rid = this.getIntent().getIntExtra("key_rid", -1);
        this.replaceRids = this.getIntent().getIntegerArrayListExtra("key_replace_rid_list");
        Log.d("Test", "key:" + this.keyKey + ",name:" + this.keyName);
        this.setTitle(this.keyName);
        this.titleText = (TextView)this.findViewById(R.id.iv_test_broken_key);
        this.titleText.setText(this.keyName);
        this.tipText = (TextView)this.findViewById(R.id.tv_test_broken_key);
        this.startButton = (Button)this.findViewById(R.id.btn_start_test);
    }

    @Override
    public void onSetListeners() {
        // The start button is wired up here, after onBindViews has found it.
        this.startButton.setOnClickListener(new ReplaceTestClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_replace_broken_key);
    }

}
