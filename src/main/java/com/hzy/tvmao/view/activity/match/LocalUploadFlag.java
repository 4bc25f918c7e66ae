/*
 * Boolean DataStoreHelper keyed by the constructor's argument, with no added behaviour.
 */
package com.hzy.tvmao.view.activity.match;

class LocalUploadFlag extends DataStoreHelper<Boolean> {
    LocalUploadFlag(String key) {
        super(key);
    }
}
