/*
 * Enables or disables a view, dimming it to 30% alpha and hiding it from accessibility when
 * disabled.
 */
package com.seldeno.app.view.panel.util;

import android.view.View;

public class EnableUtil {

    public static void setEnableWithAlpha(boolean enable, View btn) {
        btn.setAlpha(enable ? 1 : 0.3f);
        btn.setEnabled(enable);
        btn.setImportantForAccessibility(enable ?
                View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
