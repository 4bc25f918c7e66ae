/*
 * Integer DataStoreHelper bound to the given key, with no added behaviour.
 */
package com.hzy.tvmao.view.activity.match;

class SizeModeFlag extends DataStoreHelper<Integer> {
    SizeModeFlag(String key) {
        super(key);
    }
}
