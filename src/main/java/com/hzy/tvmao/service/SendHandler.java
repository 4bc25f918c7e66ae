/*
 * Runs on the thread that built it, the service's main thread. Each message with what 0x10 from
 * the socket task becomes a key send and a toast; for example, obj 12 sends key "12".
 */
package com.hzy.tvmao.service;

import android.os.Handler;
import android.os.Message;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.ui.DialogUtils;

class SendHandler extends Handler {
    final IRSendService service;

    SendHandler(IRSendService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x10) {
            int code = (int) msg.obj;
            DeviceManager.getInstance().getPannel().sendKey(String.valueOf(code));
            DialogUtils.showToast("sending " + code);
        }
    };
}
