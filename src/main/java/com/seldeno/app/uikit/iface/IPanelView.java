/*
 * Contract for a panel view: its binder and group keys, per-key enabled state, supported view
 * modes, a redraw request and the text icon.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewMode;

public interface IPanelView {

    IViewBinder getViewBinder();

    String[] getGroupKey();

    boolean isEnabled(String fkey);

    void setEnabled(String fkey, boolean enabled);

    boolean supportMode(IrViewMode mode);

    void postInvalidate();

    void setTextIcon(IconInfo icon);
}
