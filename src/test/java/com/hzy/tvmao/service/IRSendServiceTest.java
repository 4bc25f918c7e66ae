/*
 * Starts IRSendService through Robolectric and talks to it over a real TCP socket on loopback port
 * 8881. A saved set-top box remote is first added and selected in DeviceManager, because the
 * service sends key codes through the current device. Each client connection writes its text,
 * half-closes and reads the whole reply. The test expects the tips string for any input and one IR
 * transmission for the digit key.
 */
package com.hzy.tvmao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hzy.tvmao.ir.DeviceManager;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.testing.SavedRemotes;
import com.seldeno.app.testing.ShadowIrEmitter;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The IR send service (declared in the manifest) listens on a local socket; each client gets the
 * service's reply text, and a key code it sends is sent as IR by the current device.
 */
@RunWith(RobolectricTestRunner.class)
public class IRSendServiceTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        ShadowIrEmitter.reset();
        IrScanner.getInstance().autoChoose();
    }

    /**
     * shutdownOutput marks the end of input so the service can finish reading. The reply is then
     * read until the service closes its side, and try-with-resources closes the socket even if
     * reading throws.
     */
    private static String send(String text) throws Exception {
        String reply;
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 8881)) {
            OutputStream out = socket.getOutputStream();
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[256];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            reply = buf.toString("UTF-8");
        }
        return reply;
    }

    @Test
    public void aClientOnTheLocalSocketIsAnsweredAndItsKeyCodesAreSent() throws Exception {
        // the current device of the older device list: a set-top box with digit keys
        IrData box = SavedRemotes.fetchIrData(1011, 1);
        // The device is selected before any key arrives, since the service sends through whichever
        // device is current.
        int id = DeviceManager.getInstance().addDevice(box, "Box", 1);
        DeviceManager.getInstance().selectDevice(id);

        ServiceController<IRSendService> c = Robolectric.buildService(IRSendService.class).create();
        IRSendService service = c.get();
        // The service opens its socket on another thread; this waits up to 5 seconds (250 x 20 ms)
        // for running to turn true.
        for (int i = 0; i < 250 && !service.running; i++) {
            Thread.sleep(20);
        }
        assertTrue("the service is not listening on its port 8881 (taken by another process?)", service.running);
        String tips = RuntimeEnvironment.getApplication().getString(R.string.text_irsendservice_tips);
        // A plain word and a key code both get the same tips text back.
        assertEquals(tips, send("connect"));
        assertEquals(tips, send("5"));
        // The IR send happens after the reply, so this waits up to 5 seconds while idling the main
        // looper.
        for (int i = 0; i < 100 && ShadowIrEmitter.transmitCount == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowIrEmitter.transmitCount);
        assertEquals(box.fre, ShadowIrEmitter.lastFrequency);
        // The pattern length must equal the number of pulses in the box's code for key 5, e.g. a
        // code "9000,4500,560" would give 3.
        assertEquals(DeviceManager.findPulse(box.keys, "5").split(",").length, ShadowIrEmitter.lastPattern.length);
        c.destroy();
    }
}
