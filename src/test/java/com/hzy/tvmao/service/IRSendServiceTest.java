package com.hzy.tvmao.service;

import static org.junit.Assert.assertEquals;

import com.seldeno.app.R;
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
 * J22: the IR send service (declared in the manifest) listens on a local socket; a client that says
 * "connect" gets the service's reply text back.
 */
@RunWith(RobolectricTestRunner.class)
public class IRSendServiceTest {

    @Before
    public void setUp() {
        TestServer.ensureStarted();
    }

    @Test
    public void aClientOnTheLocalSocketIsAnsweredByTheService() throws Exception {
        ServiceController<IRSendService> c = Robolectric.buildService(IRSendService.class).create();
        IRSendService service = c.get();
        for (int i = 0; i < 250 && !service.running; i++) {
            Thread.sleep(20);
        }
        String reply;
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 8881)) {
            OutputStream out = socket.getOutputStream();
            out.write("connect".getBytes(StandardCharsets.UTF_8));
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
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_irsendservice_tips), reply);
        c.destroy();
    }
}
