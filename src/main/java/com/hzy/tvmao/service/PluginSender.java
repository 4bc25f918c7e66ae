/*
 * Adapts IrTransmitter calls to whichever sender the manager currently holds. Each call does
 * nothing while no plugin is connected, and binder errors are printed and swallowed.
 */
package com.hzy.tvmao.service;

import android.os.RemoteException;
import android.util.Log;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.ir2.IrTransmitter;

class PluginSender implements IrTransmitter {
    final IRPluginManager manager;

    PluginSender(IRPluginManager manager) {
        this.manager = manager;
    }

    @Override
    public void sendIr(int frequency, int[] pattern) {
        if (manager.sender != null) {
            try {

                // Any non-zero status counts as failure. The service is restarted on the executor,
                // off the caller's thread, and this pattern is not resent.
                int state = manager.sender.sendCode(frequency, pattern);
                Log.d(IRPluginManager.TAG, "sendir code:" + state);
                if (state != 0) {
                    // 如果restart依然失败，已经没有什么需要做的了
                    AppExecutor.execute(new ReconnectTask(this));
                    Log.d(IRPluginManager.TAG, "sendir:发送失败，尝试重新连接服务");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        if (manager.sender != null) {
            try {
                return manager.sender.getName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Null means no plugin is connected or the remote call failed.
        return null;
    }

    @Override
    public void start() {
        if (manager.sender != null) {
            try {
                manager.sender.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        if (manager.sender != null) {
            try {
                manager.sender.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
