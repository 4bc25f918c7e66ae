/*
 * Identifies the infrared chip by reading up to 20 characters from a sysfs node and splitting them
 * on commas. Two known three-field ids yield type 2 or 1 and call RemoteCore.IRinit; anything else
 * yields 0.
 */
package com.pelsanix.ircore;

import com.hzy.tvmao.utils.Logger;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class RemoteUtils {

    private static final String TAG = "RemoteUtils";
    private static final String ET_IR_SEND = "/sys/class/etek/sec_ir/ir_send";


    public static int getICType() {
        int ICType = 0;
        File file = new File(ET_IR_SEND);
        char[] buff = new char[20];
        FileReader fReader;
        try {
            fReader = new FileReader(file);
            fReader.read(buff);
            fReader.close();
        } catch (IOException e) {
            Logger.logWarn(e);
        }

        // If reading fails, buff holds only zero chars, which trim removes; split then gives one
        // empty field, so 0 is returned.
        String strBuff = String.valueOf(buff).trim();
        String[] fields = strBuff.split(",");
        // unreadable or unexpected chip id
        if (fields.length < 3) {
            return ICType;
        }

        if (fields[0].equalsIgnoreCase("0X28") && fields[1].equalsIgnoreCase("0X07") && fields[2].equalsIgnoreCase("0X08")) {
            ICType = 2;
            RemoteCore.IRinit();
        } else if (fields[0].equalsIgnoreCase("0X0e") && fields[1].equalsIgnoreCase("0X03") && fields[2].equalsIgnoreCase("0X03")) {
            ICType = 1;
            RemoteCore.IRinit();
        }
        return ICType;
    }
}
