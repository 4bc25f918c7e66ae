/*
 * Starts a background socket server on creation that turns received numbers into key sends. The
 * server thread sets running once it is listening, onDestroy clears it, and the handler carries
 * codes back to the main thread.
 */
package com.hzy.tvmao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.hzy.tvmao.utils.Logger;

/**
 * 这个服务不需要本地 bind，只需要把信号指令通过socket发送过来
 */
public class IRSendService extends Service {


    boolean running = false;
    Handler handler = new SendHandler(this);

    @Override
    public void onCreate() {
        Logger.logDebug("----");
        super.onCreate();
        startServer();
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("----");
        running = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startServer() {
        // Stays false until the server thread has opened its socket.
        running = false;
        new Thread(new SocketServerTask(this)).start();
    }
}
