/*
 * Sends IR through an external bound service in the package checked at construction, making the
 * binder call by hand through HonorRemoteProxy. start binds with a HonorServiceConnection, which
 * creates the proxy once the service connects; until then sendIr does nothing. After each send,
 * the calling thread sleeps for whatever remains of the pattern's length, so this call blocks.
 */
package com.hzy.tvmao.ir2;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.Logger;

public class HonorIrDriver implements IrTransmitter {
    public static String deviceName = "Honor";
    HonorRemoteProxy proxy;
    ServiceConnection connection = new HonorServiceConnection(this);

    public HonorIrDriver() {
        // If the package is not installed, NoClassDefFoundError marks this hardware as absent.
        boolean exists = AppUtils.isPackageInstalled(TmApp.getContext(), "com.uei.quicksetsdk.huawei");
        if (!exists) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @Override
    public void start() {
        Intent Intent = new Intent("com.uei.control.IControl");
        Intent.setClassName("com.uei.quicksetsdk.huawei", "com.uei.control.Service");
        TmApp.getContext().bindService(Intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void stop() {
        TmApp.getContext().unbindService(connection);
    }

    @Override
    public void sendIr(int frequency, int[] pattern) {
        try {
            // proxy is null until onServiceConnected has run, and a send made before then is
            // dropped without notice.
            if (proxy != null) {
                long start = System.currentTimeMillis();
                proxy.sendIr(frequency, pattern);
                long end = System.currentTimeMillis();
                int duration = 0;
                // duration sums the pattern in microseconds, and dividing by 1000 gives
                // milliseconds. Example: a pattern summing 67500 µs with a transact taking 20 ms
                // sleeps 67 − 20 = 47 ms. If the transact took longer, max keeps the sleep at 0.
                for (int i = 0; i < pattern.length; i++) {
                    duration += pattern[i];
                }
                // wait out the rest of the pattern's duration
                Thread.sleep(Math.max(0L, duration / 1000L - (end - start)));
                Logger.logDebug("sendIR spend time " + (duration));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the raw binder call: an interface token, the frequency, then the pattern array. Both
     * parcels are recycled in finally on every path.
     */
    public class HonorRemoteProxy {
        private IBinder binder = null;

        public HonorRemoteProxy(IBinder binder) {
            this.binder = binder;
        }

        public int sendIr(int carrierFrequency, int[] pattern) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IBinder b = binder;
            try {
                data.writeInterfaceToken("com.uei.control.IControl");
                data.writeInt(carrierFrequency);
                data.writeIntArray(pattern);
                // readException rethrows any exception the service wrote into the reply, and the
                // catch turns it, like any local failure, into -1.
                binder.transact(18, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
