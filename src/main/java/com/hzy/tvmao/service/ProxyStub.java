/*
 * Binder stub held by IRProxyService. Each transaction, once IRSenderStub has decoded it, is
 * passed straight to the service's own method with the same arguments. Results and exceptions come
 * back unchanged.
 */
package com.hzy.tvmao.service;

class ProxyStub extends IRSender.IRSenderStub {
    final IRProxyService service;

    ProxyStub(IRProxyService service) {
        this.service = service;
    }

    @Override
    public int sendCode(int frequency, int[] pattern) throws android.os.RemoteException {
        return service.sendCode(frequency, pattern);

    }

    @Override
    public int getStatus() throws android.os.RemoteException {
        return service.getStatus();
    }

    @Override
    public String getName() throws android.os.RemoteException {
        return service.getName();
    }

    @Override
    public void start() throws android.os.RemoteException {
        service.start();
    }

    @Override
    public void stop() throws android.os.RemoteException {
        service.stop();
    }
}
