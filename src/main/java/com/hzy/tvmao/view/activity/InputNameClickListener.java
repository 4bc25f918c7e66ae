/*
 * Confirms the name typed for a learned IR key in a dialog. A non-empty name becomes the result's
 * label, and StringUtils.md5Of of that name is stored as rawCode. The result is then passed to the
 * activity's registerResultListener, the key list refreshes and the dialog closes.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir2.IrLearner;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class InputNameClickListener
        implements View.OnClickListener
{
    InputNameClickListener(LearnIRActivity learnIRActivity,
                           EditText editText,
                           IrLearner.LearnResult learnResult,
                           Dialog dialog)
    {
        activity = learnIRActivity;
        nameInput = editText;
        deviceInfo = learnResult;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        String text = nameInput.getText().toString();

        if (!TextUtils.isEmpty(text))
        {
            deviceInfo.label = text;

            deviceInfo.rawCode = StringUtils.md5Of(text);

            activity.registerResultListener(deviceInfo);

            activity.keyAdapter.notifyDataSetChanged();

            dialog.dismiss();
        } else
        {
            // An empty field keeps the dialog open and shows a toast asking for a name, leaving
            // the learn result unchanged.
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_learnir_inputname));
        }
    }

    final LearnIRActivity activity;

    final EditText nameInput;

    final IrLearner.LearnResult deviceInfo;

    final Dialog dialog;
}
