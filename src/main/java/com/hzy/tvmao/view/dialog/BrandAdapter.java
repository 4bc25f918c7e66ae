/*
 * Text adapter that labels each brand by its cname field instead of toString, and keeps a
 * reference to its dialog.
 */
package com.hzy.tvmao.view.dialog;

import com.hzy.tvmao.view.adapter.b.TextSpinnerAdapter;
import com.seldeno.app.data.BrandList;

class BrandAdapter extends TextSpinnerAdapter<BrandList.Brand> {
    final LearnRemoteSaveDialog owner;

    BrandAdapter(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    protected String getLabel(BrandList.Brand item) {
        return item.cname;
    }
}
