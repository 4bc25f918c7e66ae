package com.hzy.tvmao.service;

class ProxyStub extends IRSender.IRSenderStub {
    final IRProxyService service;

    ProxyStub(IRProxyService service) {
        this.service = service;
    }

    @Override
    public int sendCode(int frequency, int[] pattern) {
        return service.sendCode(frequency, pattern);

    }

    @Override
    public int getStatus() {
        return service.getStatus();
    }

    @Override
    public String getName() {
        return service.getName();
    }

    @Override
    public void start() {
        service.start();
    }

    @Override
    public void stop() {
        service.stop();
    }
}
