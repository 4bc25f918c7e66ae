/*
 * Shared click handling for the remote panels. A click's view tag names the key, which is recorded
 * and, when data is loaded, sent as an infrared pattern. Each click is also announced to listeners
 * with the running click count. Subclasses supply irData through setIrData and override refresh to
 * bind their views.
 */
package com.hzy.tvmao.g.remote;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.control.ClickListener;
import com.seldeno.app.data.IrData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BaseRemoteFragment implements ClickListener {

    protected IrData irData;
    private int clickCount;
    private int powerRepeatCount;
    private Set<String> pressedKeys = new HashSet<String>();

    @Override
    public void onClick(View view) {
        // The view's tag must be a String key name such as "power".
        String tag = (String) view.getTag();
        onKeyPressed(tag);
    }

    public void onKeyPressed(String key) {
        if (TextUtils.equals(key, "power")) {
            // A power press counts as a repeat only if power is already in the set; pressing power
            // three times after a reset gives powerRepeatCount 2.
            if (pressedKeys.contains("power")) {
                powerRepeatCount++;
            }
        }

        pressedKeys.add(key);
        clickCount++;

        // The pattern is looked up by key name in irData.keys and sent at frequency irData.fre.
        // With no data or an empty key nothing is sent, but the click is still counted and
        // broadcast.
        if (irData != null && !TextUtils.isEmpty(key)) {
            IrManager.getInstance().sendPattern(irData.fre, DeviceManager.findPulse(irData.keys, key));
        }

        postClickEvent();
    }

    // Broadcasts the running number of key clicks
    private void postClickEvent() {
        ReceiverRegistry.getInstance().dispatch(new ReceiverRegistry.Message2(
                NotificationType.REMOTE_KEY_CLICK, clickCount));
    }

    /**
     * Set order is undefined, so {power, mute} may give "power,mute" or "mute,power". At least one
     * key is needed: with an empty set lastIndexOf returns -1 and substring throws.
     */
    public String joinPressedKeys() {
        StringBuffer sb = new StringBuffer();
        Iterator<String> iter = pressedKeys.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            sb.append(",");
        }
        return sb.substring(0, sb.lastIndexOf(","));
    }


    /**
     * clickCount is left untouched, so the broadcast count keeps rising across resets.
     */
    public void reset() {
        pressedKeys.clear();
        powerRepeatCount = 0;
    }

    public void setIrData(IrData irData) {
        // Reset comes first so keys pressed under the old data are dropped before the new data is
        // bound.
        this.reset();
        this.irData = irData;
        this.refresh();
    }

    /**
     * Hook for subclasses; the base panel binds nothing.
     */
    public void refresh() {
    }
}
