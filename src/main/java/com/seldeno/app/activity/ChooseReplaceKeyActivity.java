/*
 * Lets the user pick a replacement for one panel key. The static starter narrows the full key list
 * to keys whose fkey is not already on the main panel, then passes them and the panel position as
 * intent extras. initData reads both back, and the adapter lists each key by its fname. A tap
 * returns the chosen key's fkey and fname together with the unchanged position. The caller reads
 * the result through the three static getters, which use the same extra names as the starter and
 * the click handler.
 */
package com.seldeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.model.entity.RemoteKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the keys of the remote that are not on the main panel; the one chosen goes back to the
 * caller, which puts it in place of the key at the given panel position.
 */
public class ChooseReplaceKeyActivity extends BaseActivity {

    /**
     * Serves as both input extra and result extra, so getActivityResultPosition reads back the
     * value echoed in the click handler.
     */
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_KEYS = "keys";
    private static final String RESULT_FKEY = "fkey";
    private static final String RESULT_NAME = "fname";

    /**
     * Panel slot passed in by the caller, or -1 when the extra is absent; it is only carried
     * through to the result.
     */
    private int position;

    private final KKSimpleListAdapter<RemoteKey> adapter = new KKSimpleListAdapter<RemoteKey>() {
        @Override
        public String getString(RemoteKey key, int position) {
            return key.getFname();
        }
    };

    /**
     * The candidates are allKeys without those already on the main panel (same fkey).
     */
    public static void startForResult(Activity activity, int requestCode, int position,
                                      List<RemoteKey> mainKeys, List<RemoteKey> allKeys) {
        // Typed as Parcelable because putParcelableArrayListExtra takes that element type; adding
        // a RemoteKey compiles only because it is Parcelable.
        ArrayList<Parcelable> keys = new ArrayList<>();
        if (allKeys != null) {
            for (RemoteKey key : allKeys) {
                // Example: main keys power and vol_up and all keys power, vol_up and mute offer
                // only mute; a key whose fkey is null is always offered.
                if (!containsFkey(mainKeys, key.getFkey())) {
                    keys.add(key);
                }
            }
        }
        Intent intent = new Intent(activity, ChooseReplaceKeyActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putParcelableArrayListExtra(EXTRA_KEYS, keys);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Linear scan comparing fkeys with equals; a null list or null fkey counts as not contained.
     */
    private static boolean containsFkey(List<RemoteKey> keys, String fkey) {
        if (keys == null || fkey == null) {
            return false;
        }
        for (RemoteKey key : keys) {
            if (fkey.equals(key.getFkey())) {
                return true;
            }
        }
        return false;
    }

    public static String getActivityResult(Intent data) {
        return data.getStringExtra(RESULT_FKEY);
    }

    public static String getActivityResultName(Intent data) {
        return data.getStringExtra(RESULT_NAME);
    }

    public static int getActivityResultPosition(Intent data) {
        // -1 when the result carries no position.
        return data.getIntExtra(EXTRA_POSITION, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_replace_key;
    }

    @Override
    public void initView() {
        setTitle(R.string.menu_replace);
        RecyclerView lv = findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        ArrayList<RemoteKey> keys = getIntent().getParcelableArrayListExtra(EXTRA_KEYS);
        adapter.refresh(keys);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                RemoteKey key = adapter.getItem(index);
                Intent data = new Intent();
                data.putExtra(RESULT_FKEY, key.getFkey());
                data.putExtra(RESULT_NAME, key.getFname());
                // Echoing the position lets the caller find the slot to replace without keeping
                // its own state across the activity call.
                data.putExtra(EXTRA_POSITION, position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
