/*
 * Fills in the driver's proxy when the bound service connects, which is what lets
 * HonorIrDriver.sendIr transmit. A disconnect is only logged and leaves the existing proxy in
 * place.
 */
package com.hzy.tvmao.ir2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class HonorServiceConnection implements ServiceConnection {
    final HonorIrDriver owner;

    HonorServiceConnection(HonorIrDriver owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        System.out.println("Honor.onServiceConnected");
        owner.proxy = owner.new HonorRemoteProxy(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        System.out.println("Honor.onServiceDisconnected");
    }
}
