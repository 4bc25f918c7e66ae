/*
 * Returns from typed brand entry to the spinner and opens its dropdown.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class ShowBrandPickerClickListener implements View.OnClickListener {
    final LearnRemoteSaveDialog owner;

    ShowBrandPickerClickListener(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    public void onClick(View view) {
        owner.brandInputLayout.setVisibility(View.GONE);
        owner.brandSpinner.setVisibility(View.VISIBLE);
        // Moving off the last row lets a later pick of the other-brand entry count as a new
        // selection.
        owner.brandSpinner.setSelection(0);
        owner.brandSpinner.performClick();
    }
}
