/*
 * Notified when a key is tapped, with its binder, fkey and typed key object.
 */
package com.seldeno.app.uikit.listener;

import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IViewBinder;

public interface OnTapListener<T extends IKKIrKey> {

    boolean onTap(IViewBinder viewBinder, String fkey, T key);

}
