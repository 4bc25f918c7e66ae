/*
 * Contract for binding a key panel view to IR key data. It holds keys by fkey along with the
 * position, view mode, tap listener, icon mapper and data manager, and performClick triggers one
 * of the Action values.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.listener.OnTapListener;

import java.util.List;

public interface IViewBinder {

    boolean hasKeyEnable();

    boolean hasFkey(String fkey);

    /**
     * The current key list controlled by UI
     */
    List<String> getCurGroupkeys();

    /**
     * The key list without considering UI styles
     */
    List<String> getNoGroupKeys();

    void setPosition(int position);

    int getPosition();

    void setOnTapListener(OnTapListener onTapListener);

    boolean performClick(Action action);

    void setMode(IrViewMode mode);

    IrViewMode getMode();

    boolean isSupportAddMinus();

    void onUpdateIcon();

    void setMapper(KeyInfoQueryer mapper);

    IrViewInfo getKey(String fkey);

    IrViewInfo addKey(IrViewInfo key);

    void replaceKey(String oldKey, String newKey);

    void clearKeys();

    void setIrDataWrapper(IrDataManager dataWrapper);

    /**
     * Kinds of action that performClick accepts.
     */
    enum Action {
        Add,
        Minus,
        AutoSwitch
    }

}
