package com.seldeno.app.utils.ble;

import android.util.Log;

/**
 * Builds one HID report descriptor with mouse, keyboard and consumer collections, each tagged with
 * its own report ID so a single device can send all three kinds of report.
 */
public class HidDescriptor {
    public static final String TAG = "HidDescriptor";

    public static final int TYPE_MOUSE = 1;
    public static final int TYPE_KEYBOARD = 2;
    public static final int TYPE_MEDIA = 3;

    /**
     * The IDs here must match the Report ID items in getDescriptor: mouse 1, keyboard 2, consumer
     * 3. Any other type returns -1.
     */
    public int getReportId(int type){
        int reportId = -1;
        switch (type) {
            case TYPE_MOUSE:
                reportId = 1;
                break;
            case TYPE_KEYBOARD:
                reportId = 2;
                break;
            case TYPE_MEDIA:
                reportId = 3;
        }
        return reportId;
    }

    public byte[] getDescriptor(){
        // Each call builds a new array, so a caller can change it without affecting later calls.
        // Values above 0x7f need the (byte) cast. As the item comments give, the mouse input after
        // its ID is 3 button bits plus 5 constant bits (1 byte) and then X, Y and wheel at 8 bits
        // each (3 bytes), so 4 bytes in all. The keyboard input is 8 modifier bits plus one 8-bit
        // key code, so 2 bytes.
        final byte[] descriptor = {
                //mouse
                // 	(byte)	Usage	Page	(Generic	Desktop	Ctrls)
                (byte) 0x05, (byte) 0x01,
                // 	(byte)	Usage	(Mouse)
                (byte) 0x09, (byte) 0x02,
                // 	(byte)	Collection	(Application)
                (byte) 0xa1, (byte) 0x01,
                // 	(byte)	Usage	(Pointer)
                (byte) 0x09, (byte) 0x01,
                //(byte)	Collection	(Physical)
                (byte) 0xa1, (byte) 0x00,

                // 	(byte)	Report	ID	(1)
                (byte) 0x85, (byte) 0x01,
                // 	(byte)	Usage	Page	(Button)
                (byte) 0x05, (byte) 0x09,
                // 	(byte)	Usage	Minimum	(Button	1)
                (byte) 0x19, (byte) 0x01,
                // 	(byte)	Usage	Maximum	(Button	3)
                (byte) 0x29, (byte) 0x03,
                // 	(byte)	Logical	Minimum	(0)
                (byte) 0x15, (byte) 0x00,
                // 	(byte)	Logical	Maximum	(1)
                (byte) 0x25, (byte) 0x01,

                // 	(byte)	Report	Count	(3)
                (byte) 0x95, (byte) 0x03,
                // 	(byte)	Report	Size	(1)
                (byte) 0x75, (byte) 0x01,
                // 	(byte)	Input	(Data,Var,Abs,No	Wrap,Linear,Preferred	State,No	Null	Position)
                (byte) 0x81, (byte) 0x02,
                // 	(byte)	Report	Count	(1)
                (byte) 0x95, (byte) 0x01,
                // 	(byte)	Report	Size	(5)
                (byte) 0x75, (byte) 0x05,
                //(byte)	Input (Const,Var,Abs,No	Wrap,Linear,Preferred	State,No	Null	Position)
                (byte) 0x81, (byte) 0x03,

                // 	(byte)	Usage	Page	(Generic	Desktop	Ctrls)
                (byte) 0x05, (byte) 0x01,
                // 	(byte)	Usage	(X)
                (byte) 0x09, (byte) 0x30,
                // 	(byte)	Usage	(Y)
                (byte) 0x09, (byte) 0x31,
                // 	(byte)	Usage	(Wheel)
                (byte) 0x09, (byte) 0x38,
                // 	(byte)	Logical	Minimum	(-127)
                (byte) 0x15, (byte) 0x81,
                // 	(byte)	Logical	Maximum	(127)
                (byte) 0x25, (byte) 0x7f,

                // 	(byte)	Report	Size	(8)
                (byte) 0x75, (byte) 0x08,
                // 	(byte)	Report	Count	(3)
                (byte) 0x95, (byte) 0x03,
                // 	(byte)	Input	(Data,Var,Rel,No	Wrap,Linear,Preferred	State,No	Null	Position)
                (byte) 0x81, (byte) 0x06,
                // 	(byte)	End	Collection
                (byte) 0xc0,
                // 	(byte)	End	Collection
                (byte) 0xc0,

                //keyboard
                // 	(byte)	Usage	Page	(Generic	Desktop	Ctrls)
                (byte) 0x05, (byte) 0x01,
                // 	(byte)	Usage	(Keyboard)
                (byte) 0x09, (byte) 0x06,
                //  	(byte)	Collection	(Application)
                (byte) 0xA1, (byte) 0x01,
                // 	(byte)	Report	ID	(2)
                (byte) 0x85, (byte) 0x02,

                // 	(byte)	Usage	Page	(Keyboard/Keypad)
                (byte) 0x05, (byte) 0x07,
                // 	(byte)	Usage	Minimum	(Keyboard LeftControl)
                (byte) 0x19, (byte) 0xe0,
                // 	(byte)	Usage	Maximum	(Keyboard Right GUI)
                (byte) 0x29, (byte) 0xe7,

                // 	(byte)	Logical	Minimum	(0)
                (byte) 0x15, (byte) 0x00,
                // 	(byte)	Logical	Maximum	(1)
                (byte) 0x25, (byte) 0x01,
                // 	(byte)	Report	Size	(1)
                (byte) 0x75, (byte) 0x01,

                // 	(byte)	Report	Count	(8)
                (byte) 0x95, (byte) 0x08,
                (byte) 0x81, (byte) 0x02,
                //8个bit位保存了功能按键状态

                // 	(byte)	Report	Count	(1)
                (byte) 0x95, (byte) 0x01,
                // 	(byte)	Report	Size	(8)
                (byte) 0x75, (byte) 0x08,
                (byte) 0x15, (byte) 0x00,
                (byte) 0x25, (byte) 0xe7,
                (byte) 0x19, (byte) 0x00,
                (byte) 0x29, (byte) 0xe7,
                //  	(byte)	Input (Data,Ary,Abs,No	Wrap,Linear,Preferred	State,No	Null	Position)
                (byte) 0x81, (byte) 0x00,

                // 	(byte)	Usage	Page	(LEDs)
                (byte) 0x05, (byte) 0x08,
                // 	(byte)	Report	Count	(5)
                (byte) 0x95, (byte) 0x05,
                // 	(byte)	Report	Size	(1)
                (byte) 0x75, (byte) 0x01,
                (byte) 0x19, (byte) 0x01,
                (byte) 0x29, (byte) 0x05,
                // 	(byte)	Output
                (byte) 0x91, (byte) 0x02,
                (byte) 0x95, (byte) 0x01,
                (byte) 0x75, (byte) 0x03,
                (byte) 0x91, (byte) 0x03,
                // 	(byte)	End	Collection
                (byte) 0xc0,

                //consumer
                // 	(byte)	Usage	Page	(Consumer)
                (byte) 0x05, (byte) 0x0c,
                // 	(byte)	Usage	(Consumer	Control)
                (byte) 0x09, (byte) 0x01,
                // 	(byte)	Collection	(Application)
                (byte) 0xa1, (byte) 0x01,

                (byte) 0x85, (byte) 0x03,//report 3
                (byte) 0x09, (byte) 0x02,
                // 	(byte)	Collection	(Logical)
                (byte) 0xa1, (byte) 0x02,
                // 	(byte)	Usage	Page	(Button)
                (byte) 0x05, (byte) 0x09,
                (byte) 0x19, (byte) 0x01,
                (byte) 0x29, (byte) 0x0a,
                (byte) 0x15, (byte) 0x01,//logic min
                (byte) 0x25, (byte) 0x0a,//logic max
                (byte) 0x75, (byte) 0x04,
                (byte) 0x95, (byte) 0x01,
                (byte) 0x81, (byte) 0x00,
                (byte) 0xc0,

                (byte) 0x05, (byte) 0x0c,
                (byte) 0x09, (byte) 0x86,
                (byte) 0x09, (byte) 0xe0,
                (byte) 0x15, (byte) 0xff,
                (byte) 0x25, (byte) 0x01,
                (byte) 0x75, (byte) 0x02,
                (byte) 0x95, (byte) 0x02,
                (byte) 0x81, (byte) 0x46,

                (byte) 0x09, (byte) 0xe2,
                (byte) 0x09, (byte) 0x30,
                (byte) 0x09, (byte) 0x34,
                (byte) 0x09, (byte) 0x60,
                (byte) 0x09, (byte) 0x64,
                (byte) 0x09, (byte) 0x83,
                (byte) 0x09, (byte) 0x81,
                (byte) 0x15, (byte) 0x01,
                (byte) 0x25, (byte) 0x07,
                (byte) 0x75, (byte) 0x04,
                (byte) 0x95, (byte) 0x01,
                (byte) 0x81, (byte) 0x00,

                (byte) 0x09, (byte) 0x80,
                (byte) 0xa1, (byte) 0x02,
                (byte) 0x05, (byte) 0x09,
                (byte) 0x19, (byte) 0x01,
                (byte) 0x29, (byte) 0x03,
                (byte) 0x15, (byte) 0x01,
                (byte) 0x25, (byte) 0x03,
                (byte) 0x75, (byte) 0x02,
                (byte) 0x81, (byte) 0x00,
                (byte) 0xc0,

                (byte) 0x15, (byte) 0x02,
                (byte) 0x81, (byte) 0x03,
                (byte) 0xc0};

        return descriptor;
    }

    /**
     * Prints the descriptor as hex for debugging, usually two bytes per line.
     */
    public void log(){
        byte[] b=getDescriptor();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<b.length;i++) {
            // Negative bytes widen to ints with a sign-extended hex form, e.g. (byte) 0xc0 is -64,
            // giving "ffffffc0". Stripping "ffffff" leaves "c0".
            String s=Integer.toHexString(b[i]).toLowerCase().replace("ffffff", "");
            // Pads single digits so 0x5 prints as 0x05.
            if(s.length()==1) s="0"+s;
            sb.append("0x"+s);
            if(i!=b.length-1) sb.append(",");
            // A new line follows every odd index and every c0. A c0 at an even index shifts the
            // later pairs, so lines no longer line up with items.
            if(i%2==1 || s.equals("c0")) sb.append("\n");
        }
        Log.d(TAG, "getDescriptor: "+sb);
    }
}
