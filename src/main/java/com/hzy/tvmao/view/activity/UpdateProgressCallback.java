/*
 * Receives the update check outcome for the About screen: closes the progress dialog if showing,
 * then shows the new-version badge when the result is true, or hides it and shows a toast
 * otherwise.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.update.UpdateChecker;

class UpdateProgressCallback implements UpdateChecker.UpdateCallback {
    final AboutUpdateClickListener holder;

    UpdateProgressCallback(AboutUpdateClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(boolean result) {
        if (this.holder.activity.progressDialog4.isShowing()) {
            this.holder.activity.progressDialog4.dismiss();
        }
        if (result) {
            this.holder.activity.newVersionBadge.setVisibility(View.VISIBLE);
        } else {
            this.holder.activity.newVersionBadge.setVisibility(View.INVISIBLE);
            this.holder.activity.showToastView();
        }
    }

    @Override
    public void onFailure() {
        // On failure only the dialog is closed; the badge is left as it was.
        if (this.holder.activity.progressDialog4.isShowing()) {
            this.holder.activity.progressDialog4.dismiss();
        }
    }
}
