/*
 * Clickable text span in the privacy dialog that starts PrivacyActivity from the dialog's context;
 * the dialog itself is not dismissed.
 */
package com.hzy.tvmao.view.dialog;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hzy.tvmao.view.activity.PrivacyActivity;

class PrivacySpan extends ClickableSpan {
    final PrivacyDialog owner;

    PrivacySpan(PrivacyDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(owner.getContext(), PrivacyActivity.class);
        owner.getContext().startActivity(intent);
    }
}
