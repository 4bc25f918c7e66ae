package com.seldeno.app.testing;

import java.io.IOException;
import java.net.BindException;

import stubserver.StubServer;

/**
 * Test helper: starts the stand-in server (stubs/java/stubserver) once per test JVM, on the port of the
 * setting stub.port; the program finds it through its own host setting (SDK_HOST, set beside stub.port
 * in the pom's surefire configuration).
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        try {
            server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
        } catch (BindException e) {
            // already serving: another Robolectric sandbox of this JVM started it
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
