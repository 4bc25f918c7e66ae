/*
 * Sends IR through a bound service in the com.uei.quicksetsdk.letv package. start binds to it, and
 * LetvServiceConnection stores an IControlBinder in binder once the system connects. sendIr goes
 * through that binder, so calls made before the connection completes send nothing. stop unbinds
 * the same connection object.
 */
package com.hzy.tvmao.ir2;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.Logger;

public class LetvIrTransmitter implements IrTransmitter {

    public static String NAME = "LetvIR";

    /**
     * Null until LetvServiceConnection.onServiceConnected runs; sendIr checks it on every call.
     */
    IControlBinder binder;

    ServiceConnection connection = new LetvServiceConnection(this);

    /**
     * Throws NoClassDefFoundError when the service package is not installed, so construction also
     * serves as a presence check.
     */
    public LetvIrTransmitter() {
        if (!AppUtils.isPackageInstalled(TmApp.getContext(), "com.uei.quicksetsdk.letv"))
            throw new NoClassDefFoundError();
    }

    @Override
    public void start() {
        Intent qszs = new Intent("com.uei.control.IControl");
        qszs.setClassName("com.uei.quicksetsdk.letv", "com.uei.control.Service");
        TmApp.getContext().bindService(qszs, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Android's unbindService throws IllegalArgumentException for a connection that is not bound,
     * so stop should follow a start.
     */
    @Override
    public void stop() {
        TmApp.getContext().unbindService(connection);
    }

    @Override
    public void sendIr(int fre, int[] pulse) {
        long currentTimeMillis;
        if (binder != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                currentTimeMillis = System.currentTimeMillis();
                binder.sendIrRemote(fre, pulse);

                long elapsed = System.currentTimeMillis() - currentTimeMillis;

                int pulseSum = 0;
                // The pulse values are summed, then the thread sleeps sum / 1000 minus elapsed
                // ms, never less than 0. Example: 68000 with 8 ms elapsed sleeps 60 ms.
                for (int i = 0; i < pulse.length; i++) {
                    pulseSum += pulse[i];
                }

                // The caller is held for the whole sleep; an interruption ends it early and is
                // only printed.
                Thread.sleep(Math.max(0, pulseSum / 1000 - elapsed));
                Logger.logDebug("sendIR spend time " + pulseSum);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Writes the request by hand: interface token, frequency, then the pulse array, sent with
     * transaction code 18.
     */
    public class IControlBinder {
        private IBinder remoteBinder = null;

        public IControlBinder(IBinder binder) {
            remoteBinder = binder;
        }

        public int sendIrRemote(int freq, int[] pulse) {
            int result = -1;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uei.control.IControl");
                data.writeInt(freq);
                data.writeIntArray(pulse);
                // Flags 0 makes transact wait for the reply; readException rethrows an exception
                // reported by the service, and any exception here makes the method return -1.
                remoteBinder.transact(18, data, reply, 0);
                reply.readException();
                result = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both parcels go back to the pool whether the call succeeded or not.
                reply.recycle();
                data.recycle();
            }
            return result;
        }
    }
}
