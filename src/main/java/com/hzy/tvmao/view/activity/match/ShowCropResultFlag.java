/*
 * Boolean DataStoreHelper subclass; its constructor only passes the key up.
 */
package com.hzy.tvmao.view.activity.match;

class ShowCropResultFlag extends DataStoreHelper<Boolean> {
    ShowCropResultFlag(String key) {
        super(key);
    }
}
