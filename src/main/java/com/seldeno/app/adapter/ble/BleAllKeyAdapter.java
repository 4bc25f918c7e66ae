/*
 * Shows every HID key of every key group as one flat list of text rows and turns touches on a row
 * into key presses through the BleHidUtil passed in. getItem and getItemCount walk the groups in
 * list order, so a flat position maps to one group and an index inside it. A press sends keyDown
 * with the key's type and id, and a release sends keyUp with its type. The row named all_send
 * instead starts a background run that presses many ids in turn through the same BleHidUtil.
 */
package com.seldeno.app.adapter.ble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.AdapterHelper;
import com.seldeno.app.constants.ble.BleHidKey;
import com.seldeno.app.constants.ble.BleHidKeyUtil;
import com.seldeno.app.constants.ble.BleKeyGroup;
import com.seldeno.app.utils.ble.BleHidUtil;
import com.seldeno.app.utils.task.KKBaseTask;
import com.seldeno.app.utils.task.KKTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleAllKeyAdapter extends RecyclerView.Adapter<BleAllKeyAdapter.VH> {
    private AdapterHelper<BleKeyGroup> helper = new AdapterHelper<>(this);
    private BleHidUtil bleHidUtil;

    public BleAllKeyAdapter(BleHidUtil bleHidUtil) {
        // The group list is filled once here from the values of the key util's map, in the order
        // that map returns them; nothing in this class changes it later.
        helper.setList(new ArrayList<>());
        BleHidKeyUtil keyUtil = new BleHidKeyUtil(-123);
        helper.getList().addAll(keyUtil.getMap().values());
        this.bleHidUtil = bleHidUtil;
    }

    public AdapterHelper<BleKeyGroup> getHelper() {
        return helper;
    }

    /**
     * Subtracts each group's size until the position falls inside a group. Example: groups of
     * sizes 3 and 5, position 4: the first group gives 4, which is not below 3, so offset becomes
     * 3; the second gives 1 and returns its key at index 1. A position at or past the total
     * returns null.
     */
    public BleHidKey getItem(int position) {
        if (helper.getList() == null) {
            return null;
        }
        int offset = 0;
        for (BleKeyGroup g : helper.getList()) {
            int newPosition = position - offset;
            if (newPosition < g.size()) {
                return g.keyAt(newPosition);
            }
            offset += g.size();
        }
        return null;
    }


    @Override
    public int getItemCount() {
        if (helper.getList() == null) {
            return 0;
        }
        int offset = 0;
        for (BleKeyGroup g : helper.getList()) {
            offset += g.size();
        }
        return offset;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // The listener below captures item, so each row sends the key it showed when it was last
        // bound.
        BleHidKey item = getItem(position);
        vh.tv.setText(item.name[0]);
        vh.tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For all_send, ACTION_DOWN only starts the test run and returns before any
                // keyDown; other actions fall through to the common branch below.
                if (item.name[0].equals("all_send")) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startTestThread(v.getContext());
                        return false;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bleHidUtil.keyDown(item.ktype, item.kid);
                    Log.d("BleHidUtil", "down: " + item.name[0] + "," + item.kid);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // keyUp gets only the key type, not the id.
                    bleHidUtil.keyUp(item.ktype);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Sends the key ids 1..199 one after another as a test run.
     *
     * @param context
     */
    private void startTestThread(Context context) {
        // The context is cast to FragmentActivity, so the list must sit in one or the cast throws.
        new KKTask<>((FragmentActivity) context).setTask(
                new KKBaseTask<Object>() {
                    @Override
                    public Object doInBackgroud() {
                        try {
                            List<Integer> unUsed = Arrays.asList(
                            );
                            // Each id is held for 100 ms and followed by a 1000 ms pause, so a
                            // full run over 199 ids takes about 219 seconds. The catch sits
                            // outside the loop, so an interrupt ends the whole run.
                            for (int i = 1; i < 200; i++) {
                                if (!unUsed.contains(i)) {
                                    bleHidUtil.keyDown(2, i);
                                    Log.e("TestHid", "run: " + i);
                                    Thread.sleep(100);
                                    bleHidUtil.keyUp(2);
                                    Thread.sleep(1000);
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onPostUI(Object result) {
                    }
                }
        ).exec();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = helper.inflate(R.layout.item_ble_all_key, parent);
        return new VH(v);
    }


    public static class VH extends RecyclerView.ViewHolder {
        TextView tv;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
