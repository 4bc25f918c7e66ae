/*
 * Drives an IR emitter exposed by a bound remote service through a hand-written Binder proxy.
 * start binds with BIND_AUTO_CREATE, and onServiceConnected wraps the IBinder in HonorIControl.
 * From then on sendIr transmits and blocks for the signal time left after the call. Disconnection
 * is only logged, and stop unbinds.
 */
package com.seldeno.sdk.ircompat.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

public class Nubia implements BaseIR {

    public static String NAME = "Nubia";

    /**
     * Null until the first connection; sendIr is a no-op until then.
     */
    private HonorIControl mControl;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void sendIr(int frequency, int[] patterns) {

        if(mControl==null)
            return;

        try {
            long start = System.currentTimeMillis();
            int ret = mControl.transmit(frequency, patterns);
            // Elapsed milliseconds times 1000, so cost is in the same microsecond unit as the
            // pattern sum. A cost above the sum clamps the sleep to 0; for example, a sum of 10
            // 000 with a cost of 20 000 sleeps 0 ms.
            long cost = (System.currentTimeMillis() - start) * 1000;
            // -1 is the proxy's failure result, so no sleep follows.
            if (ret == -1) {
                return;
            }

            int sum = 0;
            for (int i=0; i<patterns.length; i++) {
                sum += patterns[i];
            }

            // Blocks the caller after transmitting for (sum - cost) / 1000 ms, with cost in
            // microseconds. For example, a sum of 100 000 with a cost of 20 000 sleeps 80 ms.
            Thread.sleep(Math.max(0, sum - cost) / 1000);

            LogUtil.d("sendIR spend time " + sum);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void start() {
        Intent intent = new Intent("com.uei.control.IControl");
        intent.setClassName("com.uei.quicksetsdk.zte","com.uei.control.Service");
        // Binding completes asynchronously, so sends made before onServiceConnected are dropped.
        TmApp.getContext().bindService(intent,_controlServiceConnection,Context.BIND_AUTO_CREATE);
    }

    @Override
    public void stop() {
        TmApp.getContext().unbindService(_controlServiceConnection);
    }

    ServiceConnection _controlServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            System.out.println("Honor.onServiceConnected");
            mControl = new HonorIControl(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            System.out.println("Honor.onServiceDisconnected");
        }

    };

    /**
     * Writes the interface token, the frequency and the int array in that order, then transacts
     * with flags 0, waiting for the reply.
     */
    public class HonorIControl {
        private IBinder _controlService = null;
        static final int TRANSACTION_transmit = 18;
        public static final String DESCRIPTOR = "com.uei.control.IControl";

        public HonorIControl(IBinder service) {
            _controlService = service;
        }

        /**
         * Returns the service's int, or -1 on any exception, including remote ones surfaced by
         * readException. The finally block recycles both parcels on both paths.
         */
        public int transmit(int frequency,int[] pattern)
        {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            int _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(frequency);
                _data.writeIntArray(pattern);
                _controlService.transact(TRANSACTION_transmit, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }
    }
}
