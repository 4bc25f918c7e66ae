/*
 * Looks up the icon to show for a key, given its fkey.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.uikit.data.IconInfo;

public interface KeyInfoQueryer {

    IconInfo getIcon(String fkey);
}
