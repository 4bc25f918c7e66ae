/*
 * Sends IR through a system service looked up by name, calling its write_irsend(String) method by
 * reflection. The constructor throws NoClassDefFoundError when the service is missing and
 * NoSuchMethodException when the method is absent, so a built instance holds both.
 */
package com.seldeno.sdk.ircompat.engine;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import java.lang.reflect.Method;

public class SamsungIR implements BaseIR {
    public static String NAME = "SamsungIR";

    private final static String IRDASERVICENAME = "irda";
    private Object irdaManager;
    private Method irsendMethod;

    public SamsungIR() throws NoSuchMethodException {
        irdaManager = null;
        irsendMethod = null;

        irdaManager = TmApp.getContext().getSystemService(IRDASERVICENAME);
        if (irdaManager == null) {
            throw new NoClassDefFoundError();
        }

        if (irdaManager != null) {
            irsendMethod = irdaManager.getClass().getMethod("write_irsend",
                    String.class);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void sendIr(int frequency, int[] patterns) {
        // Carrier period in microseconds. At 38 000 Hz a 560 duration gives "21," after the
        // leading "38000,", and the text ends with a comma.
        final double factor = 1000000.0 / frequency;

        StringBuilder builder = new StringBuilder(128);
        builder.append(frequency).append(",");

        for (int data : patterns) {
            builder.append((int) (data / factor)).append(',');
        }

        // Exceptions from the reflective call, including a service error wrapped in
        // InvocationTargetException, are logged and dropped, so the caller is not told.
        try {
            LogUtil.i("sending IR :" + builder.toString());
            irsendMethod.invoke(irdaManager, builder.toString());
        } catch (Exception e) {
            LogUtil.i("SamsungIR" + e.toString());
        }


    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }


}
