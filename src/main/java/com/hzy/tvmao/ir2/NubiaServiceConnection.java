/*
 * Receives bind callbacks for NubiaIrTransmitter.start. On connect it wraps the IBinder in the
 * owner's inner IControlBinder and stores it in owner.binder, which lets sendIr transmit; on
 * disconnect it only prints a line.
 */
package com.hzy.tvmao.ir2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class NubiaServiceConnection implements ServiceConnection {

    final NubiaIrTransmitter owner;

    NubiaServiceConnection(NubiaIrTransmitter owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        System.out.println("Honor.onServiceConnected");
        owner.binder = owner.new IControlBinder(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        System.out.println("Honor.onServiceDisconnected");
    }
}
