/*
 * Binds the OPPO IR service in start and sends each pattern as a raw binder transaction; sendIr
 * returns without sending until onServiceConnected has stored the binder. After a transmit that
 * does not fail, the caller is held for the rest of the pattern's duration, and stop unbinds.
 */
package com.seldeno.sdk.ircompat.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

/**
 * OPPO phones: sends through the bound com.uei.quicksetsdk.oppo service. The constructor throws
 * NoClassDefFoundError when that package is not installed; start must bind before sendIr does
 * anything.
 */
public class OPPO implements BaseIR {

    public static String NAME = "OPPO";

    private static final String PACKAGE = "com.uei.quicksetsdk.oppo";
    private static final String DESCRIPTOR = "com.uei.control.IControl";
    /**
     * Transaction code passed to transact for sending.
     */
    private static final int TRANSACTION_transmit = 18;

    /**
     * Set only by onServiceConnected; null until the first connection.
     */
    private IBinder mService;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("OPPO.onServiceConnected");
            mService = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d("OPPO.onServiceDisconnected");
        }
    };

    public OPPO() {
        try {
            // Only checks that the package is installed; binding waits for start.
            TmApp.getContext().getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void start() {
        // DESCRIPTOR serves as the intent action here and as the interface token in transmit.
        Intent intent = new Intent(DESCRIPTOR);
        intent.setClassName(PACKAGE, "com.uei.control.Service");
        TmApp.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void stop() {
        TmApp.getContext().unbindService(mConnection);
    }

    @Override
    public void sendIr(int frequency, int[] pulses) {
        if (mService == null) {
            return;
        }
        long start = System.currentTimeMillis();
        int ret = transmit(frequency, pulses);
        long cost = System.currentTimeMillis() - start;
        // A failed transmit returns at once, without the wait.
        if (ret == -1) {
            return;
        }

        int sum = 0;
        for (int pulse : pulses) {
            sum += pulse;
        }
        try {
            // Pulses are microseconds, so sum / 1000 is milliseconds: a 67500 µs pattern that took
            // 20 ms to send waits 47 ms more.
            long sleep = sum / 1000 - cost;
            if (sleep > 0) {
                Thread.sleep(sleep);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.d("sendIR spend time " + sum);
    }

    /**
     * Raw binder call: interface token, frequency, pattern, in the order the service reads them.
     * Returns the service's reply, or -1 on any failure.
     */
    private int transmit(int frequency, int[] pattern) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(frequency);
            data.writeIntArray(pattern);
            mService.transact(TRANSACTION_transmit, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; the catch below turns it
            // into -1.
            reply.readException();
            return reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Both parcels go back to the pool on every path, including failures.
            reply.recycle();
            data.recycle();
        }
    }
}
