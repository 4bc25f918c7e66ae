/*
 * Click handler that gives focus back to its EditText, which ChannelWatchListener clears after
 * each watch click.
 */
package com.hzy.tvmao.utils;

import android.view.View;
import android.widget.EditText;

class InputFocusListener implements View.OnClickListener {

    final EditText input;
    final DialogHelper owner;

    InputFocusListener(final DialogHelper owner, final EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.requestFocus();
    }
}
