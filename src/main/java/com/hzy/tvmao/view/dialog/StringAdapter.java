/*
 * Spinner adapter for plain strings, labelled by TextSpinnerAdapter's default toString.
 */
package com.hzy.tvmao.view.dialog;

import com.hzy.tvmao.view.adapter.b.TextSpinnerAdapter;

class StringAdapter extends TextSpinnerAdapter<String> {
    final LearnRemoteSaveDialog owner;

    StringAdapter(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }
}
