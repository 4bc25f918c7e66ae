/*
 * Handles CIRControl's messages on the main looper. A message whose what is 2 has its request UUID
 * logged; every other message goes to the default Handler handling.
 */
package com.hzy.tvmao.ir2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hzy.tvmao.utils.Logger;

import java.util.UUID;

class HtcIrHandler extends Handler {
    final HtcIrDriver owner;

    HtcIrHandler(HtcIrDriver owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // transmit finished
            case 2:
                Bundle bundle = msg.getData();
                // The "RID" entry is read as a serializable UUID; if the entry is missing, null is
                // logged.
                UUID rid = (UUID) bundle.getSerializable("RID");
                Logger.logInfo("Send IR Returned UUID: " + rid);
                int sendLen = msg.arg1;
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
