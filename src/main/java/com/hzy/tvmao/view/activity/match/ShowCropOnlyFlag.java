/*
 * DataStoreHelper of Boolean for the key passed in; it adds nothing to its parent.
 */
package com.hzy.tvmao.view.activity.match;

class ShowCropOnlyFlag extends DataStoreHelper<Boolean> {
    ShowCropOnlyFlag(String key) {
        super(key);
    }
}
