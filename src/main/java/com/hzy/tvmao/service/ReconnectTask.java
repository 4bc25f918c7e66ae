/*
 * Restarts the connected sender by calling stop and then start, in that order. A binder failure in
 * either is printed and ends the attempt.
 */
package com.hzy.tvmao.service;

import android.os.RemoteException;

class ReconnectTask implements Runnable {
    final PluginSender sender;

    ReconnectTask(PluginSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        try {
            sender.manager.sender.stop();
            sender.manager.sender.start();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
