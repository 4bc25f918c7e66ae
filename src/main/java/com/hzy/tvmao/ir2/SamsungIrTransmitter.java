/*
 * Sends IR by calling the public write_irsend(String) method of the "irda" system service through
 * reflection. The constructor fails with NoClassDefFoundError when the service is absent and with
 * NoSuchMethodException when the method is missing. sendIr builds a text command from the
 * frequency and pulses and invokes that method with it.
 */
package com.hzy.tvmao.ir2;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;

import java.lang.reflect.Method;

/***
 *
 * support samsung built-in IR device
 *
 */
public class SamsungIrTransmitter implements IrTransmitter {

    public static String NAME = "SamsungIR";

    private Object service = null;
    private Method irsendMethod = null;

    public SamsungIrTransmitter() throws NoSuchMethodException {
        service = TmApp.getContext().getSystemService("irda");
        if (service == null) {
            throw new NoClassDefFoundError();
        } else {
            if (service != null) {
                Class clazz = service.getClass();
                irsendMethod = clazz.getMethod("write_irsend", String.class);
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void sendIr(int fre, int[] pulse) {
        // Each pulse in microseconds is divided by one period and truncated, the reverse of
        // LearnResultRunnable's conversion. At 40000 Hz the period is 25.0, so 9000 becomes 360
        // and the command starts 40000,360, with the trailing comma kept.
        double tmpD = 1000000.0 / fre; // a period in uS
        double tmpD2;
        StringBuilder sb = new StringBuilder(128);
        sb.append(fre);
        sb.append(",");
        for (int tmpI : pulse) {
            tmpD2 = tmpI / tmpD;
            // Reassigning the loop variable leaves the pulse array unchanged.
            tmpI = (int) tmpD2;
            sb.append(tmpI);
            sb.append(',');
        }
        try {
            Logger.logInfo("sending IR :" + sb.toString());
            irsendMethod.invoke(service, sb.toString());
        } catch (Exception e) {
            // Reflection failures, including exceptions thrown by write_irsend itself, are logged
            // and not rethrown.
            Logger.logInfo("SamsungIR" + e.toString());
        }
    }

    @Override
    public String getName() {
        return NAME;
    }


}
