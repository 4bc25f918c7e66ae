/*
 * Base for sender services: a subclass implements the IRSender methods, and the binder it hands
 * out forwards every incoming call to them.
 */
package com.hzy.tvmao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

public abstract class IRProxyService extends Service implements IRSender {
    private IRSenderStub binder = new ProxyStub(this);

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
