/*
 * Forwards every IPanelView call to a wrapped panel that may be null. With no panel, queries
 * return null or false and actions do nothing.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewMode;

public class IPanelView2 implements IPanelView {

    /**
     * A null panelView is accepted and leaves the wrapper inert rather than throwing.
     */
    public IPanelView2(IPanelView panelView) {
        this.panelView = panelView;
    }

    private IPanelView panelView;

    @Override
    public String[] getGroupKey() {
        return panelView != null ? panelView.getGroupKey() : null;
    }

    @Override
    public IViewBinder getViewBinder() {
        return panelView != null ? panelView.getViewBinder() : null;
    }

    @Override
    public boolean isEnabled(String fkey) {
        // Short-circuits to false before the delegate is touched, so a missing panel reads as
        // disabled.
        return panelView != null && panelView.isEnabled(fkey);
    }

    @Override
    public void postInvalidate() {
        if (panelView != null) {
            panelView.postInvalidate();
        }
    }

    @Override
    public void setEnabled(String fkey, boolean enabled) {
        if (panelView != null) {
            panelView.setEnabled(fkey, enabled);
        }
    }

    @Override
    public void setTextIcon(IconInfo icon) {
        if (panelView != null) {
            panelView.setTextIcon(icon);
        }
    }

    @Override
    public boolean supportMode(IrViewMode mode) {
        return panelView != null && panelView.supportMode(mode);
    }
}
