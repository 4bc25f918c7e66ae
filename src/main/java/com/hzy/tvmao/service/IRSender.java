/*
 * Defines the binder contract for an infrared sender: status, sending a pattern at a frequency,
 * name, start and stop. IRSenderStub runs on the service side and decodes each transaction code
 * into a call on itself. Its Proxy runs on the client side and encodes the same calls. Both sides
 * must use the same descriptor, codes and argument order, or calls fail or read the wrong values.
 */
package com.hzy.tvmao.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRSender extends IInterface {

    abstract class IRSenderStub extends Binder implements IRSender {

        public IRSenderStub() {
            // Registering the descriptor lets queryLocalInterface return this stub to callers in
            // the same process, so they skip parceling.
            this.attachInterface(this, "com.hzy.tvmao.service.IIRSender");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the proxy writes
                // as its token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.hzy.tvmao.service.IIRSender");
                    return true;
                }
                case 1: {
                    // Throws SecurityException when the caller's token differs from this
                    // descriptor, so a mismatched client is rejected before any argument is read.
                    data.enforceInterface("com.hzy.tvmao.service.IIRSender");
                    int status = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.hzy.tvmao.service.IIRSender");
                    // Arguments are read in the order the proxy wrote them: the frequency int
                    // first, then the pattern array.
                    int frequency = data.readInt();
                    int[] pattern = data.createIntArray();
                    int result = this.sendCode(frequency, pattern);
                    // writeNoException goes before the result so the proxy's readException finds a
                    // clean header and then reads the int.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.hzy.tvmao.service.IIRSender");
                    String name = this.getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.hzy.tvmao.service.IIRSender");
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.hzy.tvmao.service.IIRSender");
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall to Binder's default handling, which serves the
                    // framework's own codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The sender behind a bound service's binder: the stub itself in this process, else a
         * proxy that calls it through the binder (a service of another package).
         */
        public static IRSender asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.hzy.tvmao.service.IIRSender");
            if (iin instanceof IRSender) {
                return (IRSender) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IRSender {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hzy.tvmao.service.IIRSender");
                    // Flag 0 makes the call synchronous: transact returns only after the stub has
                    // written its reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side wrote in place of writeNoException;
                    // otherwise it skips that header so the result int comes next.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendCode(int frequency, int[] pattern) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hzy.tvmao.service.IIRSender");
                    data.writeInt(frequency);
                    // A null pattern is written as length -1, which createIntArray on the stub
                    // side reads back as null.
                    data.writeIntArray(pattern);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hzy.tvmao.service.IIRSender");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hzy.tvmao.service.IIRSender");
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hzy.tvmao.service.IIRSender");
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    int getStatus() throws RemoteException;

    /**
     * 发送
     */
    int sendCode(int frequency, int[] pattern) throws RemoteException;

    String getName() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

}
